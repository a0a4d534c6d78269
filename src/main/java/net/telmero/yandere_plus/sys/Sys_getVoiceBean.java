package net.telmero.yandere_plus.sys;

//--------------------------------------------------------------
// Sysテーブル用クラス.
// システムに使う各項目を定義
//--------------------------------------------------------------
public class Sys_getVoiceBean {
	/**
	 * no is the row key; voice lookups match on charaBase, mode and baseNo.
	 */
	public int no;				//空のキー
	public int baseNo;			//会話番号
	public int charaBase;		//キャラベースID
	public int mode;		//ボイスモードID
	public int getFlg;			//フラグ
	public int playFlg;			//再生済みフラグ
}
