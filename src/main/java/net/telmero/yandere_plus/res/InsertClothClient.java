/*
 * Maps a cloth id to another cloth id through tb_insertCloth. getData queries by clothID,
 * selectGeneral reads every row into an InsertClothBean before A_DB.close_db, and getData reduces
 * the list to one int.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class InsertClothClient {
	//クラス内オブジェクト
	
	private Context g_context = null;
	
	
	//コンストラクタ
	public InsertClothClient(Context context){
		//DBオブジェクト化
			g_context = context;
	}
	
	/*
	 * 取得メソッド
	 *	引数：sql
	 */
	public  ArrayList<InsertClothBean> selectGeneral(String sql) {
		ArrayList<InsertClothBean> array = new ArrayList<InsertClothBean>(); 
		Cursor rs = A_DB.return_cursor(g_context, sql); 
		while (!rs.isAfterLast()) {
			InsertClothBean Bean = new InsertClothBean();
			Bean.clothID = rs.getInt(rs.getColumnIndex("clothID"));
			Bean.getClothID = rs.getInt(rs.getColumnIndex("getClothID"));
			array.add(Bean); 
			rs.moveToNext();
		}
		A_DB.close_db(rs);
		return array;
	}
	
	
	/*
	 * 個別指定取得メソッド
	 *	引数：int clothID
	 */
	public int getData(int clothID){
		String sqlQuery = "SELECT * FROM tb_insertCloth WHERE clothID = " + clothID ;
		// 0 is returned when no row matches. With several matches the last row's getClothID wins;
		// for example, rows yielding 5 then 7 return 7.
		int getClothID = 0;
		ArrayList<InsertClothBean> ary = selectGeneral(sqlQuery);
		if(ary.size() > 0){
			InsertClothBean bean = ary.get(ary.size() -1);
			getClothID = bean.getClothID;
		}
		return getClothID;
	}
}
