/*
 * Translates between character bases and cloth IDs using tb_charaBase. selectGeneral loads the
 * rows, and each lookup takes the last bean in the returned list.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class CharaBaseClient
{
private Context g_context;

// コンストラクタ
public CharaBaseClient(Context context){
  this.g_context = context;
 }

	
	public  ArrayList<CharaBaseBean> selectGeneral(String sql)
	{
		ArrayList<CharaBaseBean> array = new ArrayList<CharaBaseBean>();

		Cursor rs = A_DB.return_cursor(this.g_context, sql );

		while (rs.isAfterLast() == false) {
			CharaBaseBean Bean = new CharaBaseBean();

        // charaID is filled from the "charaBase" column, since the table has no charaID column
        // read here.
        Bean.charaID   = rs.getInt(rs.getColumnIndex("charaBase"));
        Bean.clothID   = rs.getInt(rs.getColumnIndex("clothID"));


        
			array.add(Bean);
			rs.moveToNext();
		}
		
	
		A_DB.close_db(rs);

		return array;

	}

  /**
   * With several rows for one cloth, the last one returned wins. With none, get(-1) throws, so the
   * clothID must exist in the table.
   */
  public int getCharaBase(int clothID)
  {

		  String sqlQuery = "SELECT * FROM tb_charaBase WHERE clothID = " + clothID;
		  ArrayList<CharaBaseBean> ary =  this.selectGeneral( sqlQuery );

		  CharaBaseBean bean = ary.get( ary.size() - 1 );

			return bean.charaID;
  }


  public int getClothID(int charaBase)
  {

		  // LIMIT 1 leaves at most one row, so size-1 picks that row; the charaBase must have an
		  // entry.
		  String sqlQuery = "SELECT * FROM tb_charaBase WHERE charaBase = " + charaBase + " LIMIT 1";
		  ArrayList<CharaBaseBean> ary =  this.selectGeneral( sqlQuery );

		  CharaBaseBean bean = ary.get( ary.size() - 1 );

			return bean.clothID;
  }

}
