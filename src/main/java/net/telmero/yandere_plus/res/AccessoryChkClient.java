/*
 * Reads tb_cloth_accessoryChk rows and decides whether an accessory and hair pairing passes its
 * check. selectGeneral walks a cursor from A_DB into beans, and getData builds the query and
 * interprets the flag.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class AccessoryChkClient
{
private Context g_context;

// コンストラクタ
public AccessoryChkClient(Context context){
  this.g_context = context;
 }

	
	public  ArrayList<AccessoryChkBean> selectGeneral(String sql)
	{
		ArrayList<AccessoryChkBean> array = new ArrayList<AccessoryChkBean>();

		// The loop reads the current row before moving, so the returned cursor must already sit on
		// its first row.
		Cursor rs = A_DB.return_cursor(this.g_context, sql );

		while (rs.isAfterLast() == false) {
			AccessoryChkBean Bean = new AccessoryChkBean();

        Bean.accessoryID   = rs.getInt(rs.getColumnIndex("accessoryID"));
        Bean.hairID = rs.getInt(rs.getColumnIndex("hairID"));
        Bean.chkFlg = rs.getInt(rs.getColumnIndex("chkFlg"));


        
			array.add(Bean);
			rs.moveToNext();
		}
		
	
		A_DB.close_db(rs);

		return array;

	}

  /**
   * Returns true when no row matches; only a matching row whose chkFlg is 0 gives false. With
   * several matches the last one decides, so flags 0 then 1 give true.
   */
  public boolean getData(int accessoryID,int hairID)
  {

   String sqlQuery = "SELECT * FROM tb_cloth_accessoryChk WHERE accessoryID = " + accessoryID+" AND hairID = " + hairID;

			  boolean flg = true;
			  ArrayList<AccessoryChkBean> ary = this.selectGeneral( sqlQuery );

				if(  ary.size() > 0 ){

				 AccessoryChkBean bean = ary.get( ary.size() - 1 );

					if(  bean.chkFlg  == 0 ){
					 flg = false;
					}

				}

    return flg;
  }


}
