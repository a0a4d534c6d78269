/*
 * Tracks clothing ownership in tb_sysGetCloth, where each row pairs a clothID with a stateFlg: 1
 * means not yet paid and 2 means purchased. selectGeneral turns query results into
 * Sys_getClothBean lists for the lookup methods. finishIAP combines a lookup, insertGetData and
 * setState to mark an item purchased. insertGetData calls checkState first, so it never adds a
 * state-1 row for an item already at state 2.
 */
package net.telmero.yandere_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.MyLog;

public class Sys_getClothClient {
	private Context g_context;
	//------------------------------------
	// constructor
	//------------------------------------
	public Sys_getClothClient(Context context){
		g_context = context;
	}
	//------------------------------------
	// 汎用select文.
	// 引数：select文.
	// 戻り値：Sys_getClothBean格納list.
	//------------------------------------
	public ArrayList<Sys_getClothBean> selectGeneral(String sql){
		// Beanの受け皿
		ArrayList<Sys_getClothBean> array = new ArrayList<Sys_getClothBean>();
		
		// select結果を取得
		Cursor rs = A_DB.return_cursor(g_context, sql);

		// 取得結果の分だけ回る
		while (!rs.isAfterLast()) 
		{
			Sys_getClothBean Bean = new Sys_getClothBean();
			
			// 取得した項目でBeanに詰める
			Bean.id = rs.getInt(rs.getColumnIndex("id")); //空のキー
			Bean.clothID = rs.getInt(rs.getColumnIndex("clothID")); //何番目の服を所持しているか
			Bean.stateFlg = rs.getInt(rs.getColumnIndex("stateFlg")); //1が課金前、2が購入済み
			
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
	// 戻り値：Sys_getClothBeanがリターンされる. (無ければnull)
	//------------------------------------
	public Sys_getClothBean getAllData(int clothID){
		
		// When several rows share the clothID, the last one the cursor returned is the one handed
		// back.
		String sqlQuery = "SELECT * FROM tb_sysGetCloth WHERE clothID = "+clothID;
		ArrayList<Sys_getClothBean> ary = selectGeneral(sqlQuery);
		if(ary.size() < 1){
			//0件の場合はそのまま終わる
			return null;
		}
		//レコードがある場合は最後の1件を返す
		return ary.get(ary.size()-1);
	}
	//------------------------------------
	// 課金を終えた段階で、フラグを2にします
	// 引数:clothID 
	// 引数:stateFlg
	//------------------------------------
	public void finishIAP(int clothID, int stateFlg){
		// Looks for a row with exactly this clothID and stateFlg. When none exists, one is
		// inserted first so that the update below has a row to change.
		String sqlQuery = "SELECT * FROM tb_sysGetCloth WHERE clothID = "+clothID+" AND stateFlg = "+stateFlg;
		ArrayList<Sys_getClothBean> ary = selectGeneral(sqlQuery);
		if(ary.size() < 1){
			insertGetData(clothID, stateFlg);
		}
		// This runs whether or not a row was found, so every row for the clothID ends at stateFlg
		// 2. For example, finishIAP(4, 1) with no rows for 4 inserts (4, 1) and then updates it to
		// (4, 2).
		setState(clothID, 2);
	}

	//------------------------------------
	// DBにデータを詰めます
	// 引数:clothID 
	// 引数:stateFlg
	//------------------------------------
	public void insertGetData(int clothID, int stateFlg){
		
		//購入済みのものを課金前に戻す場合は何もしない
		if(checkState(clothID) == 2){
			// checkState gives -1 when no row exists, so this guard only stops a state-1 insert
			// for an item already at state 2; every other pair goes on to the insert.
			if(stateFlg == 1){
				MyLog.show(this, "not_update");
				return;
			}
		}
		
		// OR IGNORE makes SQLite skip the row instead of failing when the row breaks a constraint
		// of the table.
		String sql = "INSERT OR IGNORE INTO tb_sysGetCloth (clothID,stateFlg) VALUES("+clothID+","+stateFlg+") ";
		
		// The checkState call here runs one more query and logs the state as it was before this
		// insert.
		MyLog.show(this, "sql:"+sql+"   "+checkState(clothID));
		A_DB.execute_sql(g_context, sql);
	}
	//------------------------------------
	// DBからデータを取得します
	// 戻り値：int = StateFlgの値を返します。 1 = 課金前、2 = 購入済、-1 = データなし
	//------------------------------------
	private  int checkState(int clothID){
		
		// A null result is taken to mean that no row has this clothID.
		String ret = A_DB.return_sql_result(g_context, "tb_sysGetCloth", "stateFlg", "clothID = "+clothID);
		if(ret == null){
			//DBにデータがないでござる
			return -1;
		}else{
			// Integer.parseInt throws NumberFormatException if the stored text is not a whole
			// number.
			return Integer.parseInt(ret);
		}
	}

	//------------------------------------
	// DBにフラグをセットします
	// 引数:clothID 
	// 引数:stateFlg
	//------------------------------------
	public void setState(int clothID, int stateFlg){
		// Changes every row with this clothID; if there are none, nothing changes.
		String sql = "UPDATE tb_sysGetCloth SET stateFlg = "+stateFlg+" WHERE clothID = "+clothID;
		A_DB.execute_sql(g_context, sql);
	}
	
	//------------------------------------
	// 判定用データがDBに存在するかを判定する
	// 戻り値：boolean
	//------------------------------------
	public boolean chkGetData(int clothID){
		String sqlQuery = "SELECT * FROM tb_sysGetCloth WHERE clothID = "+clothID;
		ArrayList<Sys_getClothBean> ary = selectGeneral(sqlQuery);
		return (ary.size() >= 1); //1件以上見つかれば true
	}
	public boolean chkPurchasedData(int clothID){
		// Unlike chkGetData, only rows already at state 2 count.
		String sqlQuery = "SELECT * FROM tb_sysGetCloth WHERE clothID = "+clothID+" AND stateFlg = 2";
		ArrayList<Sys_getClothBean> ary = selectGeneral(sqlQuery);
		return (ary.size() >= 1); //1件以上見つかれば true
	}

	//------------------------------------
	// DBの指定カラムにIDを登録します
	// 引数:String DBのカラム名 
	// 引数:int IDの値
	//------------------------------------
	public void setData(String parts, int value){
		
		// Writes to tb_sysChara, updating the named column in every row of that table.
		String sql = "UPDATE tb_sysChara SET "+parts+" = '"+value+"'";
		A_DB.execute_sql(g_context, sql);
	}

	//------------------------------------
	// DBのレコードを削除します。
	//------------------------------------
	public void deleteData(int clothID){
		// Removes every row for this clothID.
		String sql = "DELETE FROM tb_sysGetCloth WHERE clothID = '"+clothID+"'";
		A_DB.execute_sql(g_context, sql);
	}
}
