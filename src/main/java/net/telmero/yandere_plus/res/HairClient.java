/*
 * Reads hair rows from tb_cloth_hair into HairBean lists, and for the full list maps each hair id
 * to a Sys_getClothBean. selectGeneral copies every cursor row into a bean and hands the cursor to
 * A_DB.close_db. getData and getCategoryData return those beans directly, while getAllData runs
 * one Sys_getClothClient lookup per hair row.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.sys.Sys_getClothBean;
import net.telmero.yandere_plus.sys.Sys_getClothClient;

public class HairClient {
	//クラス内オブジェクト	
	private Context g_context = null;
	
			
	//コンストラクタ
	public HairClient(Context context){
		//DBオブジェクト化
		g_context = context;
	}
	
	/*
	 * 取得メソッド
	 * 引数：sql文
	 */
	public  ArrayList<HairBean> selectGeneral(String sql) {
		ArrayList<HairBean> array = new ArrayList<HairBean>(); 
		Cursor rs = A_DB.return_cursor(g_context,sql); 
		while (!rs.isAfterLast()) { 
			// getFlg is not filled from the cursor, so it stays 0 on every bean.
			HairBean Bean = new HairBean();
			
			Bean.id = rs.getInt(rs.getColumnIndex("id"));
			Bean.category = rs.getInt(rs.getColumnIndex("category"));
			Bean.flont_imgPath = rs.getString(rs.getColumnIndex("flont_imgPath"));
			Bean.back_imgPath = rs.getString(rs.getColumnIndex("back_imgPath"));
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
	 * 取得データが無いものは除く
	 */
	public ArrayList<Sys_getClothBean> getAllData(){
		String sqlQuery = "SELECT * FROM tb_cloth_hair";
		
		ArrayList<Sys_getClothBean> mainAry = new ArrayList<Sys_getClothBean>();
		ArrayList<HairBean> ary = selectGeneral(sqlQuery);
		Sys_getClothClient client = new Sys_getClothClient(g_context);
		
		for(int i = 0; i < ary.size(); i++){
			HairBean bean = ary.get(i);
			// One lookup per hair row. A null result drops that id, so the returned list can be
			// shorter than the table, and it follows the table's row order.
			Sys_getClothBean getBean = client.getAllData(bean.id);
			if(getBean != null){
				mainAry.add(getBean);
			}
		}
		return mainAry;
	}
	
	/*
	 * 個別指定取得メソッド
	 *	引数：int no
	 */
	public ArrayList<HairBean> getData(int no){
		String sqlQuery = "SELECT * FROM tb_cloth_hair WHERE id = " + no;
		ArrayList<HairBean> ary = selectGeneral(sqlQuery);
		return ary;
	}
	/*
	 * カテゴリ指定取得メソッド
	 *	引数：int cateID
	 */
	public ArrayList<HairBean> getCategoryData(int cateID){
		// Returns every hair row in the given category. An unknown category gives an empty list.
		String sqlQuery = "SELECT * FROM tb_cloth_hair WHERE category = " + cateID;
		ArrayList<HairBean> ary = selectGeneral(sqlQuery);
		return ary;
	}

}
