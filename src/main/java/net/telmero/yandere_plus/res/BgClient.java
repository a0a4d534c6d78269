/*
 * Reads background entries from tb_cloth_bg into ResourceBean objects, either every row or one by
 * id. selectGeneral maps each cursor row and closes the cursor through A_DB.close_db.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class BgClient
{
private Context g_context;

// コンストラクタ
public BgClient(Context context){
  this.g_context = context;
 }

	
	public  ArrayList<ResourceBean> selectGeneral(String sql)
	{
		ArrayList<ResourceBean> array = new ArrayList<ResourceBean>();

		// Each row is read before moveToNext, so the cursor must already be on its first row.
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

 public ArrayList<ResourceBean> getAllData()
 {
  String sqlQuery = "SELECT * FROM tb_cloth_bg";
  return selectGeneral(sqlQuery);
 }

 /**
  * Returns a list; an id with no row gives an empty list rather than null.
  */
 public ArrayList<ResourceBean> getData( int no )
 {

  String sqlQuery = "SELECT * FROM tb_cloth_bg WHERE id = " + no;
  return selectGeneral(sqlQuery);

 }
}
