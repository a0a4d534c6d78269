/*
 * Reads answer rows from new_tb_sel_loveSelectAns into LoveSelectAnsBean lists. getAllData and
 * getSelVoice build the query, and selectGeneral copies all ten columns of every cursor row into a
 * bean before handing the cursor to A_DB.close_db.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class LoveSelectAnsClient {
	//クラス内オブジェクト	
	private Context g_context = null;
	
	//コンストラクタ
	public LoveSelectAnsClient(Context context){
		//DBオブジェクト化
		g_context = context;
	}
	
	/*
	 * 取得メソッド
	 *	引数：sql
	 */
	public  ArrayList<LoveSelectAnsBean> selectGeneral(String sql) {
		ArrayList<LoveSelectAnsBean> array = new ArrayList<LoveSelectAnsBean>();
		Cursor rs = A_DB.return_cursor(g_context, sql); 
		while (!rs.isAfterLast()) {
			LoveSelectAnsBean Bean = new LoveSelectAnsBean();
			Bean.seq = rs.getInt(rs.getColumnIndex("seq"));
			Bean.pattern = rs.getInt(rs.getColumnIndex("pattern"));
			Bean.selNo = rs.getInt(rs.getColumnIndex("selNo"));
			Bean.btnTag = rs.getInt(rs.getColumnIndex("btnTag"));
			Bean.ansVoice = rs.getString(rs.getColumnIndex("ansVoice"));
			Bean.ansLove = rs.getInt(rs.getColumnIndex("ansLove"));
			Bean.eyebrow = rs.getInt(rs.getColumnIndex("eyebrow"));
			Bean.eye = rs.getInt(rs.getColumnIndex("eye"));
			Bean.mouth = rs.getInt(rs.getColumnIndex("mouth"));
			Bean.voicetext = rs.getString(rs.getColumnIndex("voicetext"));
			array.add(Bean); 
			rs.moveToNext();
		}
		A_DB.close_db(rs);
		return array;
	}
	
	/*
	 * 全データ取得メソッド
	 *	引数：なし
	 */
	public ArrayList<LoveSelectAnsBean> getAllData(){
		// Every answer row, read from the same table as getSelVoice.
		String sqlQuery = "SELECT * FROM new_tb_sel_loveSelectAns";
		ArrayList<LoveSelectAnsBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	
	
	/*
	 * 指定ボイス取得
	 * 引数：int pattern
	 * 引数：int selNo
	 * 引数：int btnTag
	 */	
	public ArrayList<LoveSelectAnsBean> getSelVoice(int pattern,int selNo,int btnTag){
		// Filters on pattern, selNo and btnTag together; for example, pattern 2, selNo 1 and
		// btnTag 3 give WHERE pattern = 2 AND selNo = 1 AND btnTag = 3. Unlike LoveSelectClient
		// there is no LIMIT, so every matching row comes back, and an empty list means no match.
		String sqlQuery = "SELECT * FROM new_tb_sel_loveSelectAns WHERE pattern = " + pattern + " AND selNo = " + selNo + " AND btnTag = " + btnTag;
		ArrayList<LoveSelectAnsBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	
	


	
}
