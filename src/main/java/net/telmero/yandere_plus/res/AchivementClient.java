/*
 * Queries tb_achivement through selectGeneral, which turns each cursor row into an AchivementBean
 * and closes the cursor. chkData reports whether any achievement refers to an item number. getData
 * returns the achievements in a category whose count threshold has been reached.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class AchivementClient
{
private Context g_context;

// コンストラクタ
public AchivementClient(Context context){
  this.g_context = context;
 }

	
	public  ArrayList<AchivementBean> selectGeneral(String sql)
	{
		ArrayList<AchivementBean> array = new ArrayList<AchivementBean>();

		Cursor rs = A_DB.return_cursor(this.g_context, sql );

		while (rs.isAfterLast() == false) {
			AchivementBean Bean = new AchivementBean();

        // The column is read as upper-case "NO", while the field is named No.
        Bean.No   = rs.getInt(rs.getColumnIndex("NO"));
        Bean.achiveCategory = rs.getInt(rs.getColumnIndex("achiveCategory"));
        Bean.achiveCount = rs.getInt(rs.getColumnIndex("achiveCount"));
        Bean.achiveItemNO   = rs.getInt(rs.getColumnIndex("achiveItemNO"));

			array.add(Bean);
			rs.moveToNext();
		}
		
	
		A_DB.close_db(rs);

		return array;

	}


 /**
  * True as soon as at least one row carries the given achiveItemNO; the rows themselves are
  * discarded.
  */
 public  boolean  chkData(int achivetItemNO)
 {
  boolean flg = false;

  String sqlQuery = "SELECT * FROM tb_achivement WHERE achiveItemNO = " + achivetItemNO;
  ArrayList<AchivementBean> array = this.selectGeneral( sqlQuery );

  if( array.size() > 0 ) {
   flg = true;
  }

  return flg;
 }

 public  ArrayList<AchivementBean>  getData( int category, int achiveCount)
 {
  // Uses a less-than-or-equal test: passing 5 matches rows with thresholds 1, 3 and 5 but not 7.
  String sqlQuery = "SELECT * FROM tb_achivement WHERE achiveCategory = " + category + " AND achiveCount <= " + achiveCount;

  ArrayList<AchivementBean> ary =  this.selectGeneral( sqlQuery );

  return ary;
 }

}
