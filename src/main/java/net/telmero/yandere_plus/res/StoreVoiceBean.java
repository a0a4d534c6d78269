package net.telmero.yandere_plus.res;

/**
 * One row of tb_store_voice, as filled by StoreVoiceClient.selectGeneral.
 */
public class StoreVoiceBean {
	public int no;				/* テーブル指定番号 */
	public int itemNO;				/* アイテム番号 */
	public int charaBase;			/* キャラクター区分 */
	public int addFlg;	/* 指定フラグ */
}
