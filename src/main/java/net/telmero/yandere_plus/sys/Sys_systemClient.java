/*
 * Reads and writes tb_system, which holds the game's overall state: modes, counters, date settings
 * and per-character mood values. selectGeneral copies each row into a Sys_systemBean, getAllData
 * fetches the whole table through it, and getBean returns the last row after logging every field.
 * setData and setDateTime write one column by name with no WHERE clause, so every row of the table
 * gets the value.
 */
package net.telmero.yandere_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.MyLog;

//--------------------------------------------------------------
// Sysテーブル操作用クラス.
//--------------------------------------------------------------
public class Sys_systemClient{
	private Context g_context;
	//------------------------------------
	// constructor
	//------------------------------------
	public Sys_systemClient(Context context){
		g_context = context;
	}
	//------------------------------------
	// 汎用select文.
	// 引数：select文.
	// 戻り値：Sys_systemBean格納list.
	//------------------------------------
	public ArrayList<Sys_systemBean> selectGeneral(String sql){
		// Beanの受け皿
		ArrayList<Sys_systemBean> array = new ArrayList<Sys_systemBean>();
		
		// select結果を取得
		Cursor rs = A_DB.return_cursor(g_context, sql);

		// 取得結果の分だけ回る
		while (!rs.isAfterLast()) 
		{
			// Each pass copies one row, so an empty table gives an empty list.
			Sys_systemBean Bean = new Sys_systemBean();
			// 取得した項目でBeanに詰める
			Bean.mode = rs.getInt(rs.getColumnIndex("mode"));
			Bean.nextMode = rs.getInt(rs.getColumnIndex("nextMode"));
			Bean.loveCnt = rs.getInt(rs.getColumnIndex("loveCnt"));
			Bean.charaBase = rs.getInt(rs.getColumnIndex("charaBase"));
			Bean.dateFlg = rs.getInt(rs.getColumnIndex("dateFlg"));
			Bean.dateTime = rs.getInt(rs.getColumnIndex("dateTime"));
			// dateSelTime, firstDay and lastDay are read as text, and every other column as an
			// int.
			Bean.dateSelTime = rs.getString(rs.getColumnIndex("dateSelTime"));
			Bean.bootCnt = rs.getInt(rs.getColumnIndex("bootCnt"));
			Bean.tapCnt = rs.getInt(rs.getColumnIndex("tapCnt"));
			Bean.dateCnt = rs.getInt(rs.getColumnIndex("dateCnt"));
			Bean.dateNGCnt = rs.getInt(rs.getColumnIndex("dateNGCnt"));
			Bean.monthEVCnt = rs.getInt(rs.getColumnIndex("monthEVCnt"));
			// The numbered columns yandere1 to yandere4 map, in that order, to the SO_, SY_, I_
			// and K_ fields. Only the first three subcnt columns are read.
			Bean.SO_yandere_cnt = rs.getInt(rs.getColumnIndex("yandere1_cnt"));
			Bean.SY_yandere_cnt = rs.getInt(rs.getColumnIndex("yandere2_cnt"));
			Bean.I_yandere_cnt = rs.getInt(rs.getColumnIndex("yandere3_cnt"));
			Bean.K_yandere_cnt = rs.getInt(rs.getColumnIndex("yandere4_cnt"));
			Bean.firstDay = rs.getString(rs.getColumnIndex("firstDay"));
			Bean.lastDay = rs.getString(rs.getColumnIndex("lastDay"));
			Bean.SO_yandere_subcnt = rs.getInt(rs.getColumnIndex("yandere1_subcnt"));
			Bean.SY_yandere_subcnt = rs.getInt(rs.getColumnIndex("yandere2_subcnt"));
			Bean.I_yandere_subcnt = rs.getInt(rs.getColumnIndex("yandere3_subcnt"));
			
			// Beanをlistに詰める
			array.add(Bean);
			// 次のレコードへ
			rs.moveToNext();
		}
		A_DB.close_db(rs);
		return array;
	}
	//------------------------------------
	// 全レコード取得.
	// 戻り値：Sys_systemBeanのlist.
	//------------------------------------
	public ArrayList<Sys_systemBean> getAllData(){
		String sqlQuery = "SELECT * FROM tb_system";
		return selectGeneral(sqlQuery);
	}

	//------------------------------------
	// DB変数にIntで書きこみます
	// 引数:String DBに記録するカラム項目名.
	// 引数:int DBに記録するデータ.
	//------------------------------------
	public void setData(String parts, int value){
		
		// The int is written as a quoted literal. For example, setData("tapCnt", 7) runs UPDATE
		// tb_system SET tapCnt = '7' on every row.
		String sql = "UPDATE tb_system"+" SET "+parts+" = '"+value+"'";
		A_DB.execute_sql(g_context, sql);
	}

	//------------------------------------
	// DB変数にStringで書きこみます
	// 引数:String DBに記録するカラム項目名.
	// 引数:String DBに記録するデータ.
	//------------------------------------
	public void setDateTime(String parts, String value){
		
		// Builds the same statement as setData, but takes the value as a String and wraps it in
		// single quotes.
		String sql = "UPDATE tb_system"+" SET "+parts+" = '"+value+"'";
		A_DB.execute_sql(g_context, sql);
	}

	//------------------------------------
	// DBからsystemBeanのデータを取得します.
	// 戻り値：Sys_systemBean 最後のレコードをリターンします.
	//------------------------------------
	public Sys_systemBean getBean(){
		
		MyLog.show(this, ""+this.getClass().toString());
		//DBからデータを取得します.
		ArrayList<Sys_systemBean> dataAry = getAllData();
		// At least one row is needed. On an empty table, dataAry.size()-1 is -1 and ArrayList.get
		// throws IndexOutOfBoundsException. With several rows, the last one read is returned.
		Sys_systemBean bean = dataAry.get(dataAry.size()-1);
		
		// The dump below logs one line per field, in the order the bean declares its fields.
		MyLog.show(this, "--------- system DB -------------");
		MyLog.show(this, "mode:"+bean.mode);
		MyLog.show(this, "nextMode:"+bean.nextMode);
		MyLog.show(this, "loveCnt:"+bean.loveCnt);
		MyLog.show(this, "charaBase:"+bean.charaBase);
		MyLog.show(this, "dateFlg:"+bean.dateFlg);
		MyLog.show(this, "dateTime:"+bean.dateTime);
		MyLog.show(this, "dateSelTime:"+bean.dateSelTime);	
		MyLog.show(this, "bootCnt:"+bean.bootCnt);
		MyLog.show(this, "tapCnt:"+bean.tapCnt);
		MyLog.show(this, "dateCnt:"+bean.dateCnt);
		MyLog.show(this, "dateNGCnt:"+bean.dateNGCnt);
		MyLog.show(this, "monthEVCnt:"+bean.monthEVCnt);
		MyLog.show(this, "SO_yandere:"+bean.SO_yandere_cnt);		//1人目のyandereカウント.
		MyLog.show(this, "SY_yandere:"+bean.SY_yandere_cnt);		//2人目のyandereカウント.
		MyLog.show(this, "I_yandere3:"+bean.I_yandere_cnt);			//3人目のyandereカウント.
		MyLog.show(this, "K_yandere4:"+bean.K_yandere_cnt);			//4人目のyandereカウント.
		MyLog.show(this, "firstDay:"+bean.firstDay);				//最初のゲーム日付
		MyLog.show(this, "lastDay :"+bean.lastDay);					//最終ゲーム日付
		MyLog.show(this, "SO_yandere1sub:"+bean.SO_yandere_subcnt);		//1人目のyandereIndex.
		MyLog.show(this, "SY_yandere2sub:"+bean.SY_yandere_subcnt);		//2人目のyandereIndex.
		MyLog.show(this, "I_yandere3sub:"+bean.I_yandere_subcnt);		//3人目のyandereIndex.
		MyLog.show(this, "------------ EOS ----------------");	
		
		
		return bean;
	}
}
