/*
 * Stores voice add-on entries in tb_getVoiceAdd, each with an item number, a character base ID and
 * an addFlg. selectGeneral maps rows to Sys_getVoiceAddBean objects, and the lookup methods query
 * through it. insertGetData writes straight through A_DB without reading first.
 */
package net.telmero.yandere_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.MyLog;

public class Sys_getVoiceAddClient {
	private Context g_context;
	//------------------------------------
	// constructor
	//------------------------------------
	public Sys_getVoiceAddClient(Context context){
		g_context = context;
	}
	//------------------------------------
	// 汎用select文.
	// 引数：select文.
	// 戻り値：Sys_getVoiceAddBean格納list.
	//------------------------------------
	public ArrayList<Sys_getVoiceAddBean> selectGeneral(String sql){
		// Beanの受け皿
		ArrayList<Sys_getVoiceAddBean> array = new ArrayList<Sys_getVoiceAddBean>();
		
		// select結果を取得
		Cursor rs = A_DB.return_cursor(g_context, sql);

		// 取得結果の分だけ回る
		while (!rs.isAfterLast()) 
		{
			// Each pass copies the cursor's current row and then steps forward, so an empty result
			// gives an empty list.
			Sys_getVoiceAddBean Bean = new Sys_getVoiceAddBean();
			
			// 取得した項目でBeanに詰める
			Bean.id = rs.getInt(rs.getColumnIndex("id")); //空のキー
			Bean.itemNO = rs.getInt(rs.getColumnIndex("itemNO")); //アイテム番号
			Bean.charaBase = rs.getInt(rs.getColumnIndex("charaBase")); //キャラベース
			Bean.addFlg = rs.getInt(rs.getColumnIndex("addFlg")); //フラグ
			
			// Beanをlistに詰める
			array.add(Bean);
			// 次のレコードへ
			rs.moveToNext();
			
		}
		A_DB.close_db(rs);
		return array;
	}
	//------------------------------------
	// 判定用データを取得します
	// 戻り値：Sys_getVoiceAddBeanがリターンされる. (無ければnull)
	//------------------------------------
	public Sys_getVoiceAddBean getAllData(int charaBase){
		// Rows are sorted ascending by addFlg, so the last element is the row with the highest
		// addFlg. For example, rows with addFlg 0, 1 and 2 for charaBase 5 return the one with
		// addFlg 2.
		String sqlQuery = "SELECT * FROM tb_getVoiceAdd WHERE charaBase =" + charaBase + " ORDER BY addFlg ASC";
		ArrayList<Sys_getVoiceAddBean> ary = selectGeneral(sqlQuery);
		MyLog.show(this, sqlQuery);
		if(ary.size() > 0){
			return ary.get(ary.size()-1);
		}
		// Reached only when no row has this charaBase.
		return null;
	}
	
	//------------------------------------
	// 判定用データがDBに存在する場合はtrueを取得する
	// 戻り値：boolean
	//------------------------------------
	public boolean chkGetData(int charaBase, int addFlg){
		String sqlQuery = "SELECT * FROM tb_getVoiceAdd WHERE charaBase =" + charaBase +" AND addFlg = "+addFlg;
		ArrayList<Sys_getVoiceAddBean> ary = selectGeneral(sqlQuery);
		return (ary.size() >= 1); //1件以上見つかれば true
	}
	//------------------------------------
	// 購入済データとして見つかればtrue
	// 戻り値：boolean
	//------------------------------------
	public boolean chkGetData(int itemNO){
		
		//見つからない場合はfalse
		boolean ret = false;
		
		String sqlQuery = "SELECT * FROM tb_getVoiceAdd WHERE itemNO =" + itemNO;
		ArrayList<Sys_getVoiceAddBean> ary = selectGeneral(sqlQuery);	
		
		if(ary.size() > 0){
			//データが見つかった
			Sys_getVoiceAddBean bean =  ary.get(ary.size()-1); //最後の1件
			// selectGeneral only adds newly created beans, so this is true whenever at least one
			// row has the itemNO.
			if(bean != null){
				ret = true;
			}
		}
		return ret;
	}

	//------------------------------------
	// DBにデータを追加します
	// 引数:itemNO = アイテム番号 , charaBase キャラベースID
	//------------------------------------
	public void insertGetData(int itemNO, int charaBase, int addFlg){
		
		// Nothing is looked up first. OR IGNORE makes SQLite skip a row that breaks a table
		// constraint, so whether a repeat call adds a second row depends on those constraints.
		String sql = "INSERT OR IGNORE INTO tb_getVoiceAdd (itemNO,charaBase,addFlg) VALUES("+itemNO+","+charaBase+","+addFlg+") ";
		A_DB.execute_sql(g_context, sql);
	}
}
