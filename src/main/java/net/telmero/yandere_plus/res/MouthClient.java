/*
 * Reads mouth image rows from tb_cloth_mouth into ResourceBean lists. getAllData and getData build
 * a SELECT, and selectGeneral copies every cursor row into a bean, advancing with moveToNext until
 * past the end, then hands the cursor to A_DB.close_db.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class MouthClient {
	//クラス内オブジェクト	
	private Context g_context = null;
			
	//コンストラクタ
	public MouthClient(Context context){
		//DBオブジェクト化
		g_context = context;
	}
	
	/*
	 * 取得メソッド
	 * 引数：sql文
	 */
	public  ArrayList<ResourceBean> selectGeneral(String sql) {
		ArrayList<ResourceBean> array = new ArrayList<ResourceBean>(); 
		Cursor rs = A_DB.return_cursor(g_context, sql); 
		while (!rs.isAfterLast()) { 
			// getFlg is not read from the cursor and stays 0 on each bean.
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
		String sqlQuery = "SELECT * FROM tb_cloth_mouth";
		
		ArrayList<ResourceBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	
	/*
	 * 個別指定取得メソッド
	 *	引数：int no
	 */
	public ArrayList<ResourceBean> getData(int no){
		// No matching id gives an empty list rather than null.
		String sqlQuery = "SELECT * FROM tb_cloth_mouth WHERE id = " + no;
		
		ArrayList<ResourceBean> ary = selectGeneral(sqlQuery);
		return ary;
	}

}
