/*
 * Loads colour range rows from tb_store_color into StoreColorBean objects. getAllData builds a
 * query for one itemNO and passes it to selectGeneral. selectGeneral copies NO, itemNO, clothIDSt
 * and clothIDEd from each cursor row and closes the cursor through A_DB.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class StoreColorClient {
	 private Context g_context;

	 public StoreColorClient(Context context){
		this.g_context = context;
	  }

	 /*
	  * SELECT使用時、カーソルをグループ化関数	Param sql: SQL文
	  * 戻り値　データ復帰クラス
	  * SELECT statmtで一般SQL使用時に実行
	  */
	 public ArrayList<StoreColorBean> selectGeneral(String sql)
	 {
		 ArrayList<StoreColorBean> array = new ArrayList<StoreColorBean>();
		 		Cursor rs;
		       //結果テーブルへのカーソルを戻す
				rs = A_DB.return_cursor( this.g_context,sql);
				// Reads before advancing, so the cursor must start on its first row; an empty
				// result yields an empty list.
				while( !rs.isAfterLast())	//最終行か？
				{
					//１行目を後読みし、結果セットDataに入れる
					StoreColorBean Bean = new StoreColorBean();
					Bean.no 				= rs.getInt( rs.getColumnIndex("NO"));				/* テーブルNo. */
					Bean.itemNO             = rs.getInt  ( rs.getColumnIndex("itemNO")); /* 色グループ番号 */
					Bean.clothIDSt 			= rs.getInt  ( rs.getColumnIndex("clothIDSt"));			/* 開始ID */
					Bean.clothIDEd			= rs.getInt(rs.getColumnIndex("clothIDEd"));			/* 終了ID  */
					
					array.add(Bean);
					rs.moveToNext();		//次へ行く
				}
		 //カーソルを閉じる
				A_DB.close_db(rs);
		return array;
	 }

	 /**
	  * 引数指定で色データをすべて取得  条件は有効無効問わない
	  * @return ArrayList<StoreColorBean>
	  */
	 public ArrayList<StoreColorBean> getAllData(final int itemNo){

		 /* select文の生成 */
		 String querySQL =  "SELECT * FROM tb_store_color WHERE itemNO = " + itemNo ;

		 // Every row for the item is returned, possibly none, in the order the database gives
		 // them.
		 ArrayList<StoreColorBean> mainAry =  this.selectGeneral(querySQL);
		return mainAry ;
	 }
 }
