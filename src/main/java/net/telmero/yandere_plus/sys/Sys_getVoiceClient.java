/*
 * Keeps the voice lines a player has obtained in tb_getVoice, keyed by character base, mode and
 * base number, with a playFlg marking lines already played. selectGetVoice turns query rows into
 * Sys_getVoiceBean objects for every lookup. insertGetData adds a line once with getFlg 1 and
 * playFlg 0. setPlayFlg later sets playFlg to 1, which is what chkPlayFlg tests.
 */
package net.telmero.yandere_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;
import net.telmero.yandere_plus.MyLog;

public class Sys_getVoiceClient {
	private Context g_context;
	//------------------------------------
	// constructor
	//------------------------------------
	public Sys_getVoiceClient(Context context){
		g_context = context;
	}
	//------------------------------------
	// 汎用select文.
	// 引数：select文.
	// 戻り値：Sys_getVoiceBean格納list.
	//------------------------------------
	public ArrayList<Sys_getVoiceBean> selectGetVoice(String sql){
		// Beanの受け皿
		ArrayList<Sys_getVoiceBean> array = new ArrayList<Sys_getVoiceBean>();
		
		// select結果を取得
		Cursor rs = A_DB.return_cursor(g_context, sql);

		// 取得結果の分だけ回る
		while (!rs.isAfterLast()) 
		{
			// An empty result skips this loop and returns an empty list.
			Sys_getVoiceBean Bean = new Sys_getVoiceBean();
			
			// 取得した項目でBeanに詰める
			Bean.no = rs.getInt(rs.getColumnIndex("no")); //空のキー
			Bean.baseNo = rs.getInt(rs.getColumnIndex("baseNo")); //会話番号
			Bean.charaBase = rs.getInt(rs.getColumnIndex("charaBase")); //キャラベースID
			Bean.mode = rs.getInt(rs.getColumnIndex("mode")); //モードID
			Bean.getFlg = rs.getInt(rs.getColumnIndex("getFlg")); //フラグ
			Bean.playFlg = rs.getInt(rs.getColumnIndex("playFlg")); //再生済みフラグ
			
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
	// 戻り値：Sys_getVoiceBeanがリターンされる. (無ければnull)
	//------------------------------------
	public Sys_getVoiceBean selectUserDataNo(int charaBase,int mode, int no){
		// The no argument is matched against the baseNo column, and the last matching row is
		// returned.
		String sqlQuery = "SELECT * FROM tb_getVoice where charaBase = "+charaBase + " AND mode = "+mode + " AND baseNo = "+no;
		ArrayList<Sys_getVoiceBean> ary = selectGetVoice(sqlQuery);
		if(ary.size() < 1){
			return null;
		}else{
			return ary.get(ary.size()-1);
		}
	}

	//------------------------------------
	// 判定用データを取得します
	// 戻り値：Sys_getVoiceBeanがリターンされる. (無ければnull)
	//------------------------------------
	public Sys_getVoiceBean chkPlayFlg(int charaBase,int mode, int no){
		// Uses the same match as selectUserDataNo plus playFlg = 1, so a line that was inserted
		// but not yet played returns null.
		String sqlQuery = "SELECT * FROM tb_getVoice where charaBase = "+charaBase + " AND mode = "+mode + " AND baseNo = "+no + " AND playFlg = 1";
		ArrayList<Sys_getVoiceBean> ary = selectGetVoice(sqlQuery);
		if(ary.size() < 1){
			return null;
		}else{
			return ary.get(ary.size()-1);
		}
	}
	
	//------------------------------------
	// 引数のcharaBaseで絞られた取得済ボイスの数を取得します
	// 戻り値：int
	//------------------------------------
	public int countGetVoice(int charaBase){
		// Counts the character's rows across all modes by reading every one of them into a bean.
		String sqlQuery = "SELECT * FROM tb_getVoice where charaBase = "+charaBase;
		ArrayList<Sys_getVoiceBean> ary = selectGetVoice(sqlQuery);
		return ary.size();
	}
	

	//------------------------------------
	// DBにデータを追加します
	// 引数:charaBase = キャラベースID ,int mode = モードID  ,int voiceNo = 会話番号
	//------------------------------------
	public void insertGetData(int charaBase, int mode, int voiceNo){
		String sqlQuery = "SELECT * FROM tb_getVoice where charaBase = "+charaBase + " AND mode = "+mode + " AND baseNo = "+voiceNo;
		ArrayList<Sys_getVoiceBean> ary = selectGetVoice(sqlQuery);
		// Any existing row for the charaBase, mode and number blocks the insert, so repeated calls
		// keep one row.
		if(ary.size() > 0){
			//もうデータがあった場合は、無視
			MyLog.show(this, "重複");
		}else{
			//データないべ
			String sql = "INSERT OR IGNORE INTO tb_getVoice (baseNo,charaBase,mode,getFlg,playFlg) VALUES("+voiceNo+","+charaBase+","+mode+",'1','0') ";
			A_DB.execute_sql(g_context, sql);
		}
	}
	
	//------------------------------------
	// DBにplayFlgをセットします
	//------------------------------------
	public void setPlayFlg(int charaBase, int mode, int voiceNo){
			
		// Only existing rows change. For a line never inserted, nothing is updated and chkPlayFlg
		// keeps returning null.
		String sql = "UPDATE tb_getVoice SET playFlg = '1'  WHERE charaBase = "+charaBase + " AND mode = "+mode + " AND baseNo = "+voiceNo;
		A_DB.execute_sql(g_context, sql);
	}
}
