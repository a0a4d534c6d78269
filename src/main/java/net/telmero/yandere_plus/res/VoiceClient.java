/*
 * Loads voice lines, with their text, file paths and eyebrow, eye and mouth values, from a table
 * named by the caller into VoiceBean objects. Each query method builds SQL and passes it to
 * selectGeneral, which copies every column of each cursor row and closes the cursor through A_DB.
 * getVoice picks one random line that matches the filters. allSelect lists every line for a
 * character and mode and marks ownership and play state through Sys_getVoiceClient. trackSelect
 * loads one line by NO and records it as played when it is held.
 */
package net.telmero.yandere_plus.res;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.sys.Sys_getVoiceBean;
import net.telmero.yandere_plus.sys.Sys_getVoiceClient;

public class VoiceClient {
	 /**
	  * Context used for the A_DB queries and for the Sys_getVoiceClient made by allSelect and
	  * trackSelect.
	  */
	 private Context g_context;

	 public VoiceClient(Context context){
		this.g_context = context;
	  }

	 /*
	  * SELECT使用時、カーソルをグループ化関数	Param sql: SQL文
	  * 戻り値　データ復帰クラス
	  * SELECT statmtで一般SQL使用時に実行
	  */
	 public ArrayList<VoiceBean> selectGeneral(String sql)
	 {
		 ArrayList<VoiceBean> array = new ArrayList<VoiceBean>();
		 		Cursor rs;
		       //結果テーブルへのカーソルを戻す
				rs = A_DB.return_cursor( this.g_context,sql);
				// Expects the cursor on its first row; an empty result leaves the list empty.
				while( !rs.isAfterLast())	//最終行か？
				{
					//１行目を後読みし、結果セットDataに入れる
					VoiceBean Bean = new VoiceBean();
					Bean.no 				= rs.getInt( rs.getColumnIndex("NO"));				/* テーブル指定番号 */
					Bean.charaBase          = rs.getInt  ( rs.getColumnIndex("charaBase"));		/* キャラクター指定 */
					Bean.mode 				= rs.getInt  ( rs.getColumnIndex("mode"));			/* ボイスタイプ */
					Bean.category			= rs.getInt(rs.getColumnIndex("category"));			/* ボイスカテゴリ  */
					Bean.addFlg				= rs.getInt(rs.getColumnIndex("addFlg"));			/* 表示フラグ */
					Bean.voicetext  		= rs.getString(rs.getColumnIndex("voicetext"));		/* セリフテキスト */
					Bean.patterm			= rs.getInt(rs.getColumnIndex("patterm"));			/* パターン数 */
					Bean.filePath1			= rs.getString(rs.getColumnIndex("filePath1"));		/* ボイス１格納先 */
					Bean.filePath2			= rs.getString(rs.getColumnIndex("filePath2"));		/* ボイス２格納先  */
					Bean.filePath3			= rs.getString(rs.getColumnIndex("filePath3"));		/* ボイス３格納先 */
					Bean.eyebrow1			= rs.getInt(rs.getColumnIndex("eyebrow1"));			/* 眉毛指定値１ */
					Bean.eyebrow2			= rs.getInt(rs.getColumnIndex("eyebrow2"));			/* 眉毛指定値２  */
					Bean.eyebrow3			= rs.getInt(rs.getColumnIndex("eyebrow3"));			/* 眉毛指定値３ */
					Bean.eye1				= rs.getInt(rs.getColumnIndex("eye1"));				/* 目指定値１ */
					Bean.eye2				= rs.getInt(rs.getColumnIndex("eye2"));				/* 目指定値２  */
					Bean.eye3				= rs.getInt(rs.getColumnIndex("eye3"));				/* 目指定値３ */
					Bean.mouth1				= rs.getInt(rs.getColumnIndex("mouth1"));			/* 口指定値１ */
					Bean.mouth2				= rs.getInt(rs.getColumnIndex("mouth2"));			/* 口指定値２  */
					Bean.mouth3				= rs.getInt(rs.getColumnIndex("mouth3"));			/* 口指定値３ */
					
					array.add(Bean);
					rs.moveToNext();		//次へ行く
				}
		 //カーソルを閉じる
				A_DB.close_db(rs);
		return array;
	 }

	 /**
	  * 引数指定でボイスデータをランダムに1件取得 条件は第一引数でテーブル名、第二引数でキャラクター指定
	  * 第三引数でボイスタイプ、第四引数でボイスカテゴリ、第五引数で開放済み表示フラグの上限を指定
	  * @param tableName,charaBase,mode,category,addFlg
	  */
	 public ArrayList<VoiceBean> getVoice(final String tableName,final int charaBase, final int mode, final int category,final int addFlg){
		 int mode1;
		 int mode2;		 

		 // Modes below 3 always search modes 1 and 2 together; from 3 up, mode 3 is paired with
		 // the requested mode. For example, mode 0 gives 1 or 2, mode 5 gives 3 or 5, and mode 3
		 // gives 3 or 3.
		 if(mode < 3){
		    mode1 = 1;
		 	mode2 = 2;
		 } else{
		    mode1 = 3;
		 	mode2 = mode;
		 }
		 
		 /* select文の生成 */
		 String querySQL =  "SELECT * FROM "+ tableName +" where charaBase = " + charaBase
	      + " AND (mode = " + mode1 + " OR mode = " + mode2
		  + ") AND category = " + category
	      + " AND addFlg BETWEEN  0 AND " + addFlg + " ORDER BY RANDOM() LIMIT 1";

		 // addFlg is an inclusive upper bound starting at 0, so a negative addFlg matches nothing.
		 // ORDER BY RANDOM() LIMIT 1 means the list holds at most one bean.
		 return this.selectGeneral(querySQL);
	  }

	  /**
	   * 全ボイスデータを呼び出す
	   * @param tbName, charaBase, mode
	   * 所持フラグとプレイフラグをセットする
	   */
	  public ArrayList<VoiceBean>allSelect(final String tbName ,final int charaBase, final int mode) {
		 
	   /* select文の生成 */
	    String querySQL =  "SELECT * FROM "+ tbName + " WHERE charaBase = " + charaBase
		+ " AND mode = " + mode; 

		ArrayList<VoiceBean> mainAry =  this.selectGeneral(querySQL);
		 // One client serves every lookup in the loop below.
		 Sys_getVoiceClient  voiceClient = new Sys_getVoiceClient(this.g_context);
		 
		 for(int i = 0; i < mainAry.size(); i++){
			VoiceBean Vbean;
			Sys_getVoiceBean getBean;
		
			Vbean = mainAry.get(i);
			getBean = voiceClient.selectUserDataNo(charaBase,mode,Vbean.no); 
			// A null from selectUserDataNo means the charaBase, mode and NO combination is not
			// held. getFlg is then 0 and playFlg is not looked up, so it stays at its default 0.
			if( getBean == null ){
				Vbean.getFlg = 0;			
			}else{
				Vbean.getFlg = 1;
				// Only held lines check play state: a null from chkPlayFlg gives playFlg 0,
				// anything else gives 1.
				if (voiceClient.chkPlayFlg(charaBase,mode,Vbean.no) == null){
					Vbean.playFlg = 0;
				}else{
					Vbean.playFlg = 1;
				}
			}
			mainAry.set(i,Vbean);
		 }

		return mainAry;
	  }

	  /**
	   * 引数指定でボイストラックデータを呼び出す
	   * @param tbName, charaBase, mode, voiceNo
	   * 所持済みのボイスならプレイフラグを記録する
	   */
	  public ArrayList<VoiceBean>trackSelect(final String tbName ,final int charaBase, final int mode, final int voiceNo) {

	   /* select文の生成 */
	  String querySQL =  "SELECT * FROM "+ tbName + " where charaBase = " + charaBase
					  + " AND mode = " + mode
					  + " AND NO = " + voiceNo ; 

	   ArrayList<VoiceBean> mainAry =  this.selectGeneral(querySQL);
	   Sys_getVoiceClient  voiceClient = new Sys_getVoiceClient(this.g_context);
	   
	   for(int i = 0; i < mainAry.size(); i++){
			VoiceBean Vbean;
			Sys_getVoiceBean getBean;
			
			Vbean = mainAry.get(i);
			getBean = voiceClient.selectUserDataNo(charaBase,mode,Vbean.no);
			// Only a held line is recorded as played through setPlayFlg. getFlg and playFlg are
			// never assigned in this method, so the returned beans keep 0 in both.
			if(getBean != null){
				voiceClient.setPlayFlg(charaBase,mode,Vbean.no);		
			} 
			mainAry.set(i,Vbean);
	   }
	   return mainAry;
	 }
	 
 }
