/*
 * Reads tb_charaBaseNM into CharaBaseNMBean objects. getAllData returns every row, which the voice
 * list uses in query order. getData returns one bean for a given charaBase.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.MyLog;

public class CharaBaseNMClient
{
private Context g_context;

// コンストラクタ
public CharaBaseNMClient(Context context){
  this.g_context = context;
 }

	
	public  ArrayList<CharaBaseNMBean> selectGeneral(String sql)
	{
		ArrayList<CharaBaseNMBean> array = new ArrayList<CharaBaseNMBean>();

		// Each row is read before moveToNext, so the cursor must start on its first row.
		Cursor rs = A_DB.return_cursor(this.g_context, sql );

		while (rs.isAfterLast() == false) {
			CharaBaseNMBean Bean = new CharaBaseNMBean();

        Bean.charaBase   = rs.getInt(rs.getColumnIndex("charaBase"));
        Bean.name   = rs.getString(rs.getColumnIndex("name"));
        Bean.nameID   = rs.getString(rs.getColumnIndex("nameID"));
        Bean.achivementID   = rs.getInt(rs.getColumnIndex("achivementID"));


        
			array.add(Bean);
			rs.moveToNext();
		}
		
	
		A_DB.close_db(rs);

		return array;

	}

 public ArrayList<CharaBaseNMBean> getAllData()
 {
  String sqlQuery = "SELECT * FROM tb_charaBaseNM";
  return selectGeneral(sqlQuery);
 }

 /**
  * Logs the query, then returns the last matching bean; a charaBase with no row makes get(-1)
  * throw.
  */
 public CharaBaseNMBean getData( int no )
 {

  String sqlQuery = "SELECT * FROM tb_charaBaseNM WHERE charaBase = " + no;
  MyLog.show( this, sqlQuery );
	 ArrayList<CharaBaseNMBean> ary =  this.selectGeneral( sqlQuery );
  return ary.get( ary.size() - 1 );

 }
}
