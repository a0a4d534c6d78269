/*
 * Reads eyebrow image rows from tb_cloth_eyebrow into ResourceBean lists. Each getter builds a
 * SELECT, and selectGeneral logs the query, copies every cursor row into a bean and hands the
 * cursor to A_DB.close_db.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.MyLog;

public class EyebrowClient {
	//クラス内オブジェクト	
	private Context g_context = null;
	
	//コンストラクタ
	public EyebrowClient(Context context){
		//DBオブジェクト化
		g_context = context;
	}
	
	/*
	 * 取得メソッド
	 *	引数：sql
	 */
	public  ArrayList<ResourceBean> selectGeneral(String sql) {
		ArrayList<ResourceBean> array = new ArrayList<ResourceBean>();
		Cursor rs = A_DB.return_cursor(g_context, sql); 
		MyLog.show(this, "sql" + sql);
		while (!rs.isAfterLast()) {
			// getFlg is not read from the cursor here, so every returned bean keeps its default 0.
			ResourceBean Bean = new ResourceBean();
			Bean.id = rs.getInt(rs.getColumnIndex("id"));
			Bean.category = rs.getInt(rs.getColumnIndex("category"));
			Bean.imgPath = rs.getString(rs.getColumnIndex("imgPath"));
			Bean.imgNM = rs.getString(rs.getColumnIndex("imgNM"));
			Bean.iconPath = rs.getString(rs.getColumnIndex("iconPath"));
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
	public ArrayList<ResourceBean> getAllData(){
		String sqlQuery = "SELECT * FROM tb_cloth_eyebrow";
		
		ArrayList<ResourceBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	
	/*
	 * 個別指定取得メソッド
	 *	引数：int no
	 */
	public ArrayList<ResourceBean> getData(int no){
		String sqlQuery = "SELECT * FROM tb_cloth_eyebrow WHERE id = " + no;
		
		ArrayList<ResourceBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	/*
	 * クローゼットから入出データ取得
	 * 引数：なし
	 */
	public ArrayList<ResourceBean> getDataFromClothVC(){
		// Uses the same LIKE filter on iconPath as EyeClient, where each underscore also matches
		// any single character, so iconPath values starting with 02_color_ are returned.
		String sqlQuery = "SELECT * FROM tb_cloth_eyebrow WHERE iconPath LIKE '02_color_%%'" ;
		ArrayList<ResourceBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
}
