/*
 * Finds the event text for a calendar day in tb_event. getEvent builds a month-and-day query,
 * selectGeneral turns every cursor row into an EventBean, and getEvent keeps one of them.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.MyLog;

public class EventClient {
	//クラス内オブジェクト
	
	private Context g_context = null;
	
	//コンストラクタ
	public EventClient(Context context){
	//DBオブジェクト化
		g_context = context;
	}
	
	/*
	 * 取得メソッド
	 *	引数：sql
	 */
	public  ArrayList<EventBean> selectGeneral(String sql) {
		ArrayList<EventBean> array = new ArrayList<EventBean>();
		Cursor rs = A_DB.return_cursor(g_context, sql);
		while (!rs.isAfterLast()) {
			EventBean Bean = new EventBean();
			Bean.no = rs.getInt(rs.getColumnIndex("NO"));
			Bean.month = rs.getInt(rs.getColumnIndex("month"));
			Bean.day = rs.getInt(rs.getColumnIndex("day"));
			Bean.eventText = rs.getString(rs.getColumnIndex("eventText"));
			array.add(Bean);
			rs.moveToNext();
		}
		A_DB.close_db(rs);
		return array;
	}
	
	/*
	 * 個別指定取得メソッド
	 *	引数：int month
	 *	引数：int day
	 */
	public EventBean getEvent(int month,int day){
		// For month 12 and day 24 this yields WHERE month = 12 AND day = 24.
		String sqlQuery = "SELECT * FROM tb_event WHERE month = " + month + " AND day = " + day;
		
		ArrayList<EventBean> ary = selectGeneral(sqlQuery);
		MyLog.show(this, sqlQuery);
		EventBean retBean = null;
		// With no row the result stays null, so callers must check it. With several rows for the
		// same day, the last one read is returned.
		if(ary.size() < 1){
			
		}else{
			retBean = ary.get(ary.size() - 1);
		}
		return retBean;
	}

}
