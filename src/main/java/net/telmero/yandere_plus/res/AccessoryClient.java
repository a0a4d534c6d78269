/*
 * Reads accessory records from tb_cloth_accessory. Each query method builds a SELECT and hands it
 * to selectGeneral. selectGeneral maps every cursor row into an AccessoryBean and closes the
 * cursor through A_DB.close_db before returning. Every method returns a list, which is empty
 * rather than null when nothing matches.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class AccessoryClient
{
private Context g_context;

// コンストラクタ
public AccessoryClient(Context context){
  this.g_context = context;
 }

	
	public  ArrayList<AccessoryBean> selectGeneral(String sql)
	{
		ArrayList<AccessoryBean> array = new ArrayList<AccessoryBean>();

		// The loop reads before calling moveToNext, so the cursor must already be positioned on
		// its first row.
		Cursor rs = A_DB.return_cursor(this.g_context, sql );

		while (rs.isAfterLast() == false) {
			AccessoryBean Bean = new AccessoryBean();

        Bean.id   = rs.getInt(rs.getColumnIndex("id"));
        Bean.category = rs.getInt(rs.getColumnIndex("category"));
        Bean.layer = rs.getInt(rs.getColumnIndex("layer"));
        Bean.imgPath = rs.getString(rs.getColumnIndex("imgPath"));
        Bean.imgNM   = rs.getString(rs.getColumnIndex("imgNM"));
        Bean.iconPath = rs.getString(rs.getColumnIndex("iconPath"));
        // getFlg is not read from the row and stays at its default of 0.
        Bean.viewFlg = rs.getInt(rs.getColumnIndex("viewFlg"));


        
			array.add(Bean);
			rs.moveToNext();
		}
		
	
		A_DB.close_db(rs);

		return array;

	}

 public ArrayList<AccessoryBean> getAllData()
 {
  String sqlQuery = "SELECT * FROM tb_cloth_accessory";
  return selectGeneral(sqlQuery);
 }

 /**
  * Matching by id still returns a list; an unknown id gives an empty list.
  */
 public ArrayList<AccessoryBean> getData(int no){

  String sqlQuery = "SELECT * FROM tb_cloth_accessory WHERE id = " + no;
  return selectGeneral(sqlQuery);

 }
 
 /**
  * Returns every accessory whose category column equals cateID, in the order the query yields
  * them.
  */
 public ArrayList<AccessoryBean> getCategoryData(int cateID){

  String sqlQuery = "SELECT * FROM tb_cloth_accessory WHERE category = " + cateID;
  return selectGeneral(sqlQuery);

 }
}
