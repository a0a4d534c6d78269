/*
 * Looks up the date-select voice line in tb_sel_date_voice. getSelVoice folds the mode into one of
 * two values and builds the query, then selectGeneral reads the cursor from A_DB.return_cursor
 * into beans and hands the cursor to A_DB.close_db.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class DateSelectVoiceClient {
	//クラス内オブジェクト	
	private Context g_context = null;
	
	
	
	//コンストラクタ
	public DateSelectVoiceClient(Context context){
	//DBオブジェクト化
		g_context = context;
	}
	
	/*
	 * 取得メソッド
	 *	引数：sql
	 */
	public ArrayList<DateSelectVoiceBean> selectGeneral(String sql) {
		Cursor rs = A_DB.return_cursor(g_context,sql);
		ArrayList<DateSelectVoiceBean> arr = new ArrayList<DateSelectVoiceBean>();
		while (!rs.isAfterLast()) {
			DateSelectVoiceBean Bean = new DateSelectVoiceBean();
			Bean.no = rs.getInt(rs.getColumnIndex("no"));
			Bean.charaBase = rs.getInt(rs.getColumnIndex("charaBase"));
			Bean.mode = rs.getInt(rs.getColumnIndex("mode"));
			Bean.category = rs.getInt(rs.getColumnIndex("category"));
			Bean.voicetext = rs.getString(rs.getColumnIndex("voicetext"));
			Bean.voicepath = rs.getString(rs.getColumnIndex("voicepath"));
			Bean.eyebrow = rs.getInt(rs.getColumnIndex("eyebrow"));
			Bean.eye = rs.getInt(rs.getColumnIndex("eye"));
			Bean.mouth = rs.getInt(rs.getColumnIndex("mouth"));
			arr.add(Bean);
			// Stops after the first row, so the list holds at most one bean and moveToNext is
			// never called. Any further matching rows are ignored.
			break; //１件しかない
		}
		A_DB.close_db(rs);
		return arr;
	}
	

	
	/*
	 * 指定ボイス取得
	 * 引数：int charaBase
	 * 引数：int mode
	 * 引数：int category
	 */	
	public ArrayList<DateSelectVoiceBean> getSelVoice(int charaBase,int mode,int category){
		// Modes below 3 query mode 1 and modes 3 and above query mode 2. For example, mode 4
		// queries mode = 2 and mode 0 queries mode = 1.
		int modeChk = 1;
		if(mode >= 3){
			modeChk = 2;
		}
		String sqlQuery = "SELECT * FROM tb_sel_date_voice WHERE charaBase = " + charaBase + " AND mode = " + modeChk + " AND category = " + category + ";";
		ArrayList<DateSelectVoiceBean> ary = selectGeneral(sqlQuery);
		return ary;
	}

}
