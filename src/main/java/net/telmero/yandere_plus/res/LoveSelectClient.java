/*
 * Picks one random row from new_tb_sel_loveSelect for a mode, pattern and charaBase. getSelVoice
 * reduces the mode to one of two values and asks SQLite for a single random match. selectGeneral
 * then copies the row into a LoveSelectBean, including its three answer texts, before handing the
 * cursor to A_DB.close_db.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class LoveSelectClient {
	//クラス内オブジェクト	
	private Context g_context = null;
	
	//コンストラクタ
	public LoveSelectClient(Context context){
		//DBオブジェクト化
		g_context = context;
	}
	
	/*
	 * 取得メソッド
	 *	引数：sql
	 */
	public  ArrayList<LoveSelectBean> selectGeneral(String sql) {
		ArrayList<LoveSelectBean> array = new ArrayList<LoveSelectBean>();
		Cursor rs = A_DB.return_cursor(g_context, sql);  
		while (!rs.isAfterLast()) {
			LoveSelectBean Bean = new LoveSelectBean();
			Bean.seq = rs.getInt(rs.getColumnIndex("seq"));
			Bean.no = rs.getInt(rs.getColumnIndex("no"));
			Bean.mode = rs.getInt(rs.getColumnIndex("mode"));
			Bean.pattern = rs.getInt(rs.getColumnIndex("pattern"));
			Bean.charaBase = rs.getInt(rs.getColumnIndex("charaBase"));
			Bean.voice = rs.getString(rs.getColumnIndex("voice"));
			Bean.eyebrow = rs.getInt(rs.getColumnIndex("eyebrow"));
			Bean.eye = rs.getInt(rs.getColumnIndex("eye"));
			Bean.mouth = rs.getInt(rs.getColumnIndex("mouth"));
			Bean.voicetext = rs.getString(rs.getColumnIndex("voicetext"));
			Bean.ans_sel1 = rs.getString(rs.getColumnIndex("ans_sel1"));
			Bean.ans_sel2 = rs.getString(rs.getColumnIndex("ans_sel2"));
			Bean.ans_sel3 = rs.getString(rs.getColumnIndex("ans_sel3"));
			array.add(Bean);
			rs.moveToNext();
		}
		A_DB.close_db(rs);
		return array;
	}
	
	/*
	 * 指定ボイス取得
	 * 引数：int mode
	 * 引数：int pattern
	 * 引数：int charaBase
	 */	
	public ArrayList<LoveSelectBean> getSelVoice(int mode,int pattern,int charaBase){
		// Modes below 3 query mode 1 and modes 3 and above query mode 2. For example, mode 5
		// queries mode = 2.
		int modeChk = 1;
		if(mode >= 3){
			modeChk = 2;
		}
		// ORDER BY RANDOM() LIMIT 1 keeps the list to at most one row, which may differ on each
		// call. No match yields an empty list.
		String sqlQuery = "SELECT * FROM new_tb_sel_loveSelect WHERE mode = " + modeChk + " AND pattern = " + pattern + " AND charaBase = " + charaBase + " ORDER BY RANDOM() LIMIT 1";
		ArrayList<LoveSelectBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	
	



}
