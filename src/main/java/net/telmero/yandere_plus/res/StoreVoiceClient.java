/*
 * Loads rows from tb_store_voice into StoreVoiceBean objects. getAllData queries one itemNO
 * through selectGeneral and then keeps only the last row. selectGeneral copies four columns from
 * each cursor row and closes the cursor through A_DB.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class StoreVoiceClient {
	 private Context g_context;

	 public StoreVoiceClient(Context context){
		this.g_context = context;
	  }

	 /*
	  * SELECT使用時、カーソルをグループ化関数	Param sql: SQL文
	  * 戻り値　データ復帰クラス
	  * SELECT statmtで一般SQL使用時に実行
	  */
	 public ArrayList<StoreVoiceBean> selectGeneral(String sql)
	 {
		 ArrayList<StoreVoiceBean> array = new ArrayList<StoreVoiceBean>();
		 		Cursor rs;
		       //結果テーブルへのカーソルを戻す
				rs = A_DB.return_cursor( this.g_context,sql);
				// Expects the cursor on its first row; an empty result gives an empty list.
				while( !rs.isAfterLast())	//最終行か？
				{
					//１行目を後読みし、結果セットDataに入れる
					StoreVoiceBean Bean = new StoreVoiceBean();
					Bean.no 				= rs.getInt( rs.getColumnIndex("NO"));				/* テーブルNo. */
					Bean.itemNO             = rs.getInt  ( rs.getColumnIndex("itemNO")); /* アイテム番号 */
					Bean.charaBase 			= rs.getInt  ( rs.getColumnIndex("charaBase"));			/* キャラクター区分 */
					Bean.addFlg			= rs.getInt(rs.getColumnIndex("addFlg"));			/* 指定フラグ  */
					
					array.add(Bean);
					rs.moveToNext();		//次へ行く
				}
		 //カーソルを閉じる
				A_DB.close_db(rs);
		return array;
	 }

	 /**
	  * 引数指定のアイテム番号のボイスデータを取得  複数件ある場合は最後の1件
	  * @return　StoreVoiceBean
	  */
	 public StoreVoiceBean getAllData(final int itemNo){

		 /* select文の生成 */
		 String querySQL =  "SELECT * FROM tb_store_voice WHERE itemNO = "+ itemNo ;

		 ArrayList<StoreVoiceBean> mainAry =  this.selectGeneral(querySQL);
		 // With several matching rows the last one wins. With none, index -1 makes get throw
		 // IndexOutOfBoundsException.
		 StoreVoiceBean setVoice = mainAry.get(mainAry.size()-1);
		 return setVoice ;
	 }

 }
