/*
 * Picks one random tb_sel_date row and resolves both of its option numbers to name beans through
 * DateSelectNMClient.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class DateSelectClient
{
private Context g_context;

// コンストラクタ
public DateSelectClient(Context context){
  this.g_context = context;
 }
	
	public  ArrayList<DateSelectBean> selectGeneral(String sql)
	{
		ArrayList<DateSelectBean> array = new ArrayList<DateSelectBean>();

		Cursor rs = A_DB.return_cursor(this.g_context, sql );

		while (rs.isAfterLast() == false) {
			DateSelectBean Bean = new DateSelectBean();

			// Only NO, sel1 and sel2 are read here; the name fields are filled by the second
			// client.
			Bean.No   = rs.getInt(rs.getColumnIndex("NO"));

			Bean.sel1 = rs.getInt(rs.getColumnIndex("sel1"));
			Bean.sel2 = rs.getInt(rs.getColumnIndex("sel2"));

			array.add(Bean);
			rs.moveToNext();
		}
		
	
		A_DB.close_db(rs);

		return array;

	}

 public  ArrayList<DateSelectBean> getAllData()
 {
    // ORDER BY RANDOM() LIMIT 1 yields one random row, and get(0) below needs the table to have at
    // least one.
    String sqlQuery = "SELECT * FROM tb_sel_date ORDER BY RANDOM() LIMIT 1";
    ArrayList<DateSelectBean> mainAry = selectGeneral(sqlQuery);
    DateSelectNMClient client = new DateSelectNMClient( g_context );
    // The returned list has three entries: index 0 is the chosen row, and indexes 1 and 2 are the
    // name beans for sel1 and sel2, each null when no name row matches.
    DateSelectBean bean1 = mainAry.get(0);

    DateSelectBean bean2 = client.getAllData( bean1.sel1 );
    mainAry.add(bean2);

    bean2 = client.getAllData( bean1.sel2 );
    mainAry.add(bean2);

  return mainAry;
 }

}
