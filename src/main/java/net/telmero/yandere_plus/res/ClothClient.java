/*
 * Reads cloth entries from tb_cloth_cloth. getAllData returns purchase-side Sys_getClothBean
 * objects, one per cloth ID, while getData returns the raw table rows as ResourceBean objects.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.sys.Sys_getClothBean;
import net.telmero.yandere_plus.sys.Sys_getClothClient;

public class ClothClient
{
private Context g_context;

// コンストラクタ
public ClothClient(Context context){
  this.g_context = context;
 }

	
	public  ArrayList<ResourceBean> selectGeneral(String sql)
	{
		ArrayList<ResourceBean> array = new ArrayList<ResourceBean>();

		Cursor rs = A_DB.return_cursor(this.g_context, sql );

		while (rs.isAfterLast() == false) {
			ResourceBean Bean = new ResourceBean();

        Bean.id   = rs.getInt(rs.getColumnIndex("id"));
        Bean.category = rs.getInt(rs.getColumnIndex("category"));
        Bean.imgPath = rs.getString(rs.getColumnIndex("imgPath"));
        Bean.imgNM   = rs.getString(rs.getColumnIndex("imgNM"));
        Bean.iconPath = rs.getString(rs.getColumnIndex("iconPath"));

			array.add(Bean);
			rs.moveToNext();
		}
		
	
		A_DB.close_db(rs);

		return array;

	}

 public ArrayList<Sys_getClothBean> getAllData()
 {
  String sqlQuery = "SELECT * FROM tb_cloth_cloth";

  ArrayList<Sys_getClothBean> mainAry = new ArrayList<Sys_getClothBean>();
  ArrayList<ResourceBean> ary = selectGeneral(sqlQuery);
  // A single Sys_getClothClient serves every lookup in the loop below.
  Sys_getClothClient client = new Sys_getClothClient( this.g_context );

	 for( int ii = 0; ii < ary.size(); ii++ ){

		 ResourceBean bean = ary.get(ii);
		 // A null result leaves that cloth out, so the output can be shorter than the table; the
		 // kept entries stay in table order.
		 Sys_getClothBean getBean  = client.getAllData( bean.id );

		 if( getBean != null ) {
			 mainAry.add(getBean);
		 }

	 }

  return mainAry;
 }

 /**
  * Unlike getAllData, this returns the tb_cloth_cloth rows directly, with no purchase lookup.
  */
 public ArrayList<ResourceBean> getData( int no )
 {

  String sqlQuery = "SELECT * FROM tb_cloth_cloth WHERE id = " + no;
  return selectGeneral(sqlQuery);

 }
}
