/*
 * Records which events have occurred in tb_getEvent, each keyed by month, date, yandere and event
 * numbers. selectGetVoice maps query rows to Sys_getEventBean objects. selectUserDataNo and
 * insertGetData both run the same four-column match; insertGetData uses it to avoid inserting a
 * duplicate. del empties the table.
 */
package net.telmero.yandere_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.MyLog;

public class Sys_getEventClient {
	private Context g_context;
	//------------------------------------
	// constructor
	//------------------------------------
	public Sys_getEventClient(Context context){
		g_context = context;
	}
	//------------------------------------
	// 汎用select文.
	// 引数：select文.
	// 戻り値：Sys_getEventBean格納list.
	//------------------------------------
	public ArrayList<Sys_getEventBean> selectGetVoice(String sql){
		// Beanの受け皿
		ArrayList<Sys_getEventBean> array = new ArrayList<Sys_getEventBean>();
		
		// select結果を取得
		Cursor rs = A_DB.return_cursor(g_context, sql);

		// 取得結果の分だけ回る
		while (!rs.isAfterLast()) 
		{
			// If the result is empty, the loop is skipped and an empty list is returned.
			Sys_getEventBean Bean = new Sys_getEventBean();
			
			// 取得した項目でBeanに詰める
			Bean.no = rs.getInt(rs.getColumnIndex("no")); //空のキー
			Bean.monthFlg = rs.getInt(rs.getColumnIndex("monthFlg")); //日付
			Bean.dateFlg = rs.getInt(rs.getColumnIndex("dateFlg")); //発生日付
			Bean.yandereFlg = rs.getInt(rs.getColumnIndex("yandereFlg")); //誰かyandere
			Bean.eventNo = rs.getInt(rs.getColumnIndex("eventNo")); //イベント番号
			
			// Beanをlistに詰める
			array.add(Bean);
			// 次のレコードへ
			rs.moveToNext();
			
		}
		// The cursor is closed only after every row has been copied into a bean.
		A_DB.close_db(rs);
		return array;
	}
	//------------------------------------
	// 判定用データを取得します
	// 戻り値：Sys_getEventBeanがリターンされる. (無ければnull)
	//------------------------------------
	public Sys_getEventBean selectUserDataNo(int monthFlg,int dateFlg, int yandereFlg, int eventNo){
		// All four values must match, and when several rows match, the last one returned is used.
		String sqlQuery = "SELECT * FROM tb_getEvent where monthFlg = "+monthFlg + " AND dateFlg = "+dateFlg + " AND yandereFlg = "+yandereFlg +" AND eventNo = "+eventNo;
		ArrayList<Sys_getEventBean> ary = selectGetVoice(sqlQuery);
		if(ary.size() < 1){
			return null;
		}else{
			return ary.get(ary.size()-1);
		}
	}

	//------------------------------------
	// DBにデータを追加します
	// 引数:monthFlg = 日付 ,int dateFlg = 発生日付
	//------------------------------------
	public void insertGetData(int monthFlg, int dateFlg, int yandereFlg, int eventNo){
		String sqlQuery = "SELECT * FROM tb_getEvent where monthFlg = "+monthFlg + " AND dateFlg = "+dateFlg + " AND yandereFlg = "+yandereFlg +" AND eventNo = "+eventNo;
		ArrayList<Sys_getEventBean> ary = selectGetVoice(sqlQuery);
		// Any matching row blocks the insert, so calling this twice with the same four values
		// stores one row.
		if(ary.size() > 0){
			//もうデータがあった場合は、無視
			MyLog.show(this, "重複");
		}else{
			//データないべ
			String sql = "INSERT OR IGNORE INTO tb_getEvent (monthFlg,dateFlg,yandereFlg,eventNo) VALUES("+monthFlg+","+dateFlg+","+yandereFlg+","+eventNo+") ";
			A_DB.execute_sql(g_context, sql);
		}
	}

	//------------------------------------
	// tb_getEventテーブル全削除
	//------------------------------------
	public void del(){
		// There is no WHERE clause, so every recorded event is removed.
		String sql = "delete from tb_getEvent";
		A_DB.execute_sql(g_context, sql);
	}
}
