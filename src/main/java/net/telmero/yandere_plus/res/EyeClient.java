/*
 * Reads eye image rows from tb_cloth_eye into EyeBean lists. Each public getter builds one SELECT
 * and passes it to selectGeneral, which copies every cursor row into a bean, advancing with
 * moveToNext until past the last row, and then hands the cursor to A_DB.close_db.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class EyeClient {
	
	//クラス内オブジェクト
	private Context g_context = null;
	
	//コンストラクタ
	public EyeClient(Context context){
	//DBオブジェクト化
		g_context = context;
	}
	
	/*
	 * 取得メソッド
	 *	引数：sql
	 */
	public  ArrayList<EyeBean> selectGeneral(String sql) {
		ArrayList<EyeBean> array = new ArrayList<EyeBean>(); 
		Cursor rs = A_DB.return_cursor(g_context, sql); 
		while (!rs.isAfterLast()) {
			EyeBean Bean = new EyeBean();
			Bean.id = rs.getInt(rs.getColumnIndex("id"));
			Bean.category = rs.getInt(rs.getColumnIndex("category"));
			Bean.imgPath1 = rs.getString(rs.getColumnIndex("imgPath1"));
			Bean.imgPath2 = rs.getString(rs.getColumnIndex("imgPath2"));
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
	public ArrayList<EyeBean> getAllData(){
		String sqlQuery = "SELECT * FROM tb_cloth_eye";
		ArrayList<EyeBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
		
	/*
	 * 個別指定取得メソッド
	 *	引数：int no
	 */
	public ArrayList<EyeBean> getData(int no){
		String sqlQuery = "SELECT * FROM tb_cloth_eye WHERE id = " + no;
		ArrayList<EyeBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	/*
	 * 個別指定取得メソッド
	 *	引数：int ID
	 *	引数：int category
	 */
	public ArrayList<EyeBean> getDataFromMode(int ID,int category){
		// Both id and category must match, so a known id under a different category yields an
		// empty list.
		String sqlQuery = "SELECT * FROM tb_cloth_eye WHERE id = " + ID + " AND category = " + category;
		ArrayList<EyeBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	/*
	 * クローゼットから入出データ取得
	 * 引数：なし
	 */
	public ArrayList<EyeBean> getDataFromClothVC(){
		// In LIKE each underscore matches any single character, and the doubled percent acts like
		// one. So this keeps rows whose iconPath starts with 02, one character, color and one more
		// character, which includes every iconPath beginning 02_color_.
		String sqlQuery = "SELECT * FROM tb_cloth_eye WHERE iconPath LIKE '02_color_%%'" ;
		ArrayList<EyeBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
}
