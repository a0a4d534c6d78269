/*
 * Reads tb_mode rows into ModeBean lists, either by mode number or by the love count range that
 * contains a given value. Every method builds a SELECT and passes it to selectGeneral, which
 * copies each cursor row into a bean and hands the cursor to A_DB.close_db.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class ModeClient {
	//クラス内オブジェクト	
	private Context g_context = null;
	
	// コンストラクタ
	public ModeClient(Context context){
		//DBオブジェクト化
		g_context = context;
	}
	
	/*
	 * 取得メソッド
	 *	引数：sql
	 */
	public  ArrayList<ModeBean> selectGeneral(String sql) {
		ArrayList<ModeBean> array = new ArrayList<ModeBean>(); 
		Cursor rs = A_DB.return_cursor(g_context, sql); 
		while (!rs.isAfterLast()) {
			ModeBean Bean = new ModeBean();
			Bean.mode = rs.getInt(rs.getColumnIndex("mode"));
			Bean.category = rs.getInt(rs.getColumnIndex("category"));
			Bean.BG = rs.getInt(rs.getColumnIndex("BG"));
			Bean.head = rs.getInt(rs.getColumnIndex("head"));
			Bean.maxLoveCnt = rs.getInt(rs.getColumnIndex("maxLoveCnt"));
			Bean.minLoveCnt = rs.getInt(rs.getColumnIndex("minLoveCnt"));
			array.add(Bean); 
			rs.moveToNext();
		}
		A_DB.close_db(rs);
		return array;
	}
	
	/*
	 * 個別指定取得メソッド
	 *	引数：int mode
	 */
	public ArrayList<ModeBean> getData(int mode){
		String sqlQuery = "SELECT * FROM tb_mode WHERE mode = " + mode;
		ArrayList<ModeBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	
	/*
	 * 個別指定取得メソッド
	 *	引数：int loveCnt
	 */
	public ArrayList<ModeBean> getChgData(int loveCnt){
		// Both bounds are inclusive: loveCnt 50 matches a row with minLoveCnt 40 and maxLoveCnt 50
		// but not one with minLoveCnt 51. Among matches one is picked at random, so the list has
		// at most one entry.
		String sqlQuery = "SELECT * FROM tb_mode WHERE maxLoveCnt >= " + loveCnt + " AND minLoveCnt <= " + loveCnt + " ORDER BY RANDOM() LIMIT 1";
		ArrayList<ModeBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	
	/*
	 * 個別指定取得メソッド
	 *	引数：int loveCnt
	 */
	public ArrayList<ModeBean> chkModeChange(int loveCnt){
		// Uses the same inclusive range test without LIMIT, so every row whose range covers
		// loveCnt is returned.
		String sqlQuery = "SELECT * FROM tb_mode WHERE maxLoveCnt >= " + loveCnt + " AND minLoveCnt <= " + loveCnt ;
		ArrayList<ModeBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	
}
