/*
 * Looks up the display name for one tb_sel_dateNM number, returning null when no row matches.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import net.telmero.yandere_plus.A_DB;

public class DateSelectNMClient
{
private Context g_context;

// コンストラクタ
public DateSelectNMClient(Context context){
  this.g_context = context;
 }
	
	public  DateSelectBean selectGeneral(String sql)
	{
		DateSelectBean Bean = null;

		Cursor rs = A_DB.return_cursor(this.g_context, sql );

		// Only the first row is read; if there is none, Bean stays null.
		if (rs.isAfterLast() == false) {
			Bean = new DateSelectBean();

			Bean.name = rs.getString(rs.getColumnIndex("name"));

		}
		
	
		A_DB.close_db(rs);

		return Bean;

	}

 public   DateSelectBean getAllData(int no)
 {
  String sqlQuery = "SELECT * FROM tb_sel_dateNM WHERE NO = " + no;
  DateSelectBean bean = selectGeneral(sqlQuery);

  return bean;
 }

}
