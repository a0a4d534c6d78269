/*
 * Plain mutable holder for one tb_getVoiceAdd row, filled field by field by
 * Sys_getVoiceAddClient.selectGeneral.
 */
package net.telmero.yandere_plus.sys;

//--------------------------------------------------------------
// Sysテーブル用クラス.
// システムに使う各項目を定義
//--------------------------------------------------------------
public class Sys_getVoiceAddBean {
	public int id;			//空のキー
	public int itemNO;		//アイテム番号
	public int charaBase;	//キャラベース
	public int addFlg;		//フラグ
	public int getFlg;
}
