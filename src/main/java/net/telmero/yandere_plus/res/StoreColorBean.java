package net.telmero.yandere_plus.res;

/**
 * One row of tb_store_color, as filled by StoreColorClient.selectGeneral.
 */
public class StoreColorBean {
	public int no;				/* テーブル指定番号 */
	public int itemNO;				/* 色グループ番号 */
	public int clothIDSt;			/* 開始ID */
	public int clothIDEd;	/* 終了ID */
}
