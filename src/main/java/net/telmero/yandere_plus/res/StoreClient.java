/*
 * Reads store item rows from new_tb_store into StoreBean lists, sometimes left-joined with a table
 * named by the caller. Each query method builds an SQL string and hands it to selectGeneral.
 * selectGeneral walks the cursor from A_DB row by row and copies the fixed columns. It copies the
 * category and image columns only when the result has them, then closes the cursor through
 * A_DB.close_db. getStoreData and getVoiceData then set each bean's getFlg from
 * Sys_getClothClient, while getItemData keeps only the last matching row.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.MyLog;
import net.telmero.yandere_plus.sys.Sys_getClothClient;

public class StoreClient {
	 /**
	  * Context passed to A_DB.return_cursor on every query and to the Sys_getClothClient made for
	  * ownership checks.
	  */
	 private Context g_context;

	 public StoreClient(Context context){
		this.g_context = context;
	  }
	 
	/*
	 * SELECT使用時、カーソルをグループ化関数	Param sql: SQL文
	 * 戻り値　データ復帰クラス
	 * SELECT statmtで一般SQL使用時に実行
	 */
	 public ArrayList<StoreBean> selectGeneral(String sql)
	 {
		 ArrayList<StoreBean> array = new ArrayList<StoreBean>();
		 		Cursor rs;
		       //結果テーブルへのカーソルを戻す
				rs = A_DB.return_cursor( this.g_context,sql);
				// The body reads the current row before moving on, so the cursor from
				// A_DB.return_cursor must already sit on its first row. For an empty result
				// isAfterLast is true at once and an empty list is returned.
				while( !rs.isAfterLast())	//最終行か？
				{
					//１行目を後読みし、結果セットDataに入れる
					StoreBean Bean = new StoreBean();
					Bean.no 				= rs.getInt( rs.getColumnIndex("NO"));				/* テーブルNo. */
					Bean.addCategory       = rs.getInt  ( rs.getColumnIndex("addCategory")); /* 解禁条件  */
					Bean.itemNo 			= rs.getInt  ( rs.getColumnIndex("itemNO"));			/* アイテムNo. */
					Bean.state				= rs.getInt(rs.getColumnIndex("state"));			/* クリア状態  */
					Bean.stateMsg 			= rs.getString(rs.getColumnIndex("stateMsg"));		/* 開放条件文  */
					Bean.stateURL1 			= rs.getString(rs.getColumnIndex("stateURL1"));		/* URL1 欄  */
					Bean.stateURL2 		   	= rs.getString(rs.getColumnIndex("stateURL2"));		/* URL2 欄 */
					Bean.storeFlg 			= rs.getInt(rs.getColumnIndex("storeFlg"));			/* ストア販売フラグ */
					Bean.storeName         = rs.getString(rs.getColumnIndex("storeName"));		/* アイテム名 */
					Bean.storeIcon		   = rs.getString(rs.getColumnIndex("storeIcon"));		/* MoneyIcon  */
					Bean.storeDetail       = rs.getString(rs.getColumnIndex("storeDetail"));	/* 説明  */
					Bean.storeProductID    = rs.getString(rs.getColumnIndex("storeProductID"));	/* 商品IDURL  */
					Bean.serverPath		   = rs.getString(rs.getColumnIndex("serverPath")); 	/* サーバ格納パス */
					Bean.achieveItemID     = rs.getInt(rs.getColumnIndex("achieveItemID")); 	/* アチーブID */
					
					//結果に列がある場合のみ読み込む
					if(rs.getColumnIndex("category")>-1){
						Bean.category			= rs.getInt(rs.getColumnIndex("category"));				/* category  */
					}
					if(rs.getColumnIndex("imgPath")>-1){
						Bean.imgPath			= rs.getString(rs.getColumnIndex("imgPath"));				/* imgPath  */
					}
					
					if(rs.getColumnIndex("imgNM")>-1){
						Bean.imgNM			= rs.getString(rs.getColumnIndex("imgNM"));				/* imgNM  */
					}

					if(rs.getColumnIndex("iconPath")>-1){
						Bean.iconPath			= rs.getString(rs.getColumnIndex("iconPath"));		/* iconPath  */
					}
					
					if(rs.getColumnIndex("imgPath1")>-1){
						Bean.imgPath1			= rs.getString(rs.getColumnIndex("imgPath1"));		/* imgPath1  */
					}
					
					if(rs.getColumnIndex("imgPath2")>-1){
						Bean.imgPath2			= rs.getString(rs.getColumnIndex("imgPath2"));		/* imgPath2  */
					}
					
					
					array.add(Bean);
					rs.moveToNext();		//次へ行く
				}
		 //カーソルを閉じる
				A_DB.close_db(rs);
			
		return array;
	 }
	 
		/**
		 * 引数指定のアイテムNo.のストアデータを取得  複数件ある場合は最後の1件
		 */
		 public StoreBean getItemData(int itemNo){
			 /* select文の生成 */
			  String querySQL = "select * from new_tb_store where itemNO = " + itemNo + ";";
			  
			  ArrayList<StoreBean> ary = this.selectGeneral(querySQL);
			 // Takes the last element, so when several rows share this itemNO the last one the
			 // query returns wins. With no row, size()-1 is -1 and get throws
			 // IndexOutOfBoundsException.
			 return ary.get(ary.size()-1);
		 }
	 
		/**
		 * 引数指定でstore_outfitData取得。
		 *@param tbName, addCategory 
		 *@return ArrayList
		 */
		public ArrayList<StoreBean> getAllData(final String tbName,final int addCategory){

			/* select文の生成 */
			String querySQL = "select * from new_tb_store left outer join "+ tbName
			+ " on new_tb_store.itemNO = " + tbName +".id "
			+ "where addCategory = " + addCategory + "  AND itemNO < 10000;";
			
			// The left outer join keeps store rows that have no partner row in tbName, and only
			// itemNO values below 10000 for the given addCategory are kept.
			MyLog.show(this, querySQL);
			return this.selectGeneral(querySQL);
		}
		
		/**
		 * 引数指定でstore_accaryData取得。
		*/
		public ArrayList<StoreBean> getAccessoryData(final String tbName,final int addCategory){

			/* select文の生成 */
			String querySQL = "select * from new_tb_store left outer join "+ tbName
			+ " on new_tb_store.itemNO = " + tbName +".id "
			+ "where addCategory = " + addCategory + " AND viewFlg = 1 AND category < 10000;";
			
			// Unlike getAllData, rows are limited by viewFlg = 1 and category < 10000 instead of
			// by itemNO, with the same left join on tbName.id.
			return this.selectGeneral(querySQL);
		}
	 
		/**
		 * 引数指定でstore_eyeData取得。
		*/
		public ArrayList<StoreBean> getEyeData(final String tbName,final int addCategory){

			/* select文の生成 */
			String querySQL = "select * from new_tb_store left outer join "+ tbName
			+ " on new_tb_store.itemNO = " + tbName +".id "
			+ "where addCategory = " + addCategory + "  AND itemNO < 10000 AND category = 1;";
			
			// Same join and itemNO < 10000 limit as getAllData, narrowed further to category = 1.
			return this.selectGeneral(querySQL);
		}
	 
		 /**
		 * 引数指定でストア販売中のデータをすべて取得し、所持フラグをセットする
		 */
		 public ArrayList<StoreBean> getStoreData(final String tbName,final int addCategory){

			 /* select文の生成 */
			 String querySQL = "select * from new_tb_store left outer join "+ tbName
			 + " on new_tb_store.itemNO = " + tbName +".id "
			 + "where addCategory = " + addCategory + " AND storeFlg = 1;";

			 MyLog.show(this, querySQL);
			 // Only rows with storeFlg = 1 for the category are loaded, and the loop below marks
			 // each one.
			 ArrayList<StoreBean> mainAry =  this.selectGeneral(querySQL);
			 
			 Sys_getClothClient  clothClient = new Sys_getClothClient(this.g_context);
			 
			 int i = 0;
			 for( i = 0; i < mainAry.size(); i++){
				StoreBean item;
			
				item = mainAry.get(i);
				boolean chk;
				// getFlg becomes 1 when chkGetData returns true for the item number and 0
				// otherwise, so every returned bean has it set explicitly.
				chk = clothClient.chkGetData(item.itemNo);
				if(chk == true){
					item.getFlg = 1;
				}else{
					item.getFlg = 0;
				}
				// set stores back the same object that get returned, so the list keeps its order
				// and size.
				mainAry.set(i,item);
			 }
			 			 
			 return mainAry ;
		 }
		 
		 /**
		  * 引数指定でストアカテゴリデータをすべて取得  条件は有効無効問わない
		  */
		  public ArrayList<StoreBean> getStoreCategoryData(final int addCategory){

			  /* select文の生成 */
			  String querySQL = "select * from tb_store_category where addCategory = " + addCategory;

			  // Reads tb_store_category through the same StoreBean column mapping as the store
			  // queries, with no filter beyond addCategory.
			  MyLog.show(this, "sqlQuery:" + querySQL);
			  return this.selectGeneral(querySQL);
		  }
		  
		  
		 /**
		  * 引数指定でボイスデータをすべて取得  条件は有効無効問わない
		  */
		  public ArrayList<StoreBean> getVoiceData(final int addCategory){

			  /* select文の生成 */
			  String querySQL = "select * from new_tb_store where addCategory = " + addCategory + ";";

			  // No join and no storeFlg filter here: every new_tb_store row of the category is
			  // loaded, then getFlg is set the same way as in getStoreData.
			  ArrayList<StoreBean> mainAry =  this.selectGeneral(querySQL);
			  
			  Sys_getClothClient  clothClient = new Sys_getClothClient(this.g_context);
			  
			  int i = 0;
			  for( i = 0; i < mainAry.size(); i++){
				 StoreBean item;
			 
				 item = mainAry.get(i);
				 boolean chk;
				 chk = clothClient.chkGetData(item.itemNo);
				 if(chk == true){
					 item.getFlg = 1;
				 }else{
					 item.getFlg = 0;
				 }
				 mainAry.set(i,item);
			  }
			  			 
			  return mainAry ;
		  }
		 
		  /**
		  * ストア販売中の監視者パック配列を取得
		  */
		  public ArrayList<StoreBean> getObserverData(){

			  /* select文の生成 */
			  String querySQL = "select * from new_tb_store where storeFlg = 1 AND storeProductID LIKE '"+ "yandere%%';";

			 // The LIKE pattern matches storeProductID values starting with yandere; the doubled %
			 // is just a second wildcard and matches the same rows as one.
			 return this.selectGeneral(querySQL) ;
		  }

		  
		 
 }
