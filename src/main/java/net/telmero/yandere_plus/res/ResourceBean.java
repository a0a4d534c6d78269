package net.telmero.yandere_plus.res;

/**
 * Shared row shape for eyebrow, head and mouth parts. getFlg is not read from the database.
 */
public class ResourceBean {
	public int id;	//メインID
	public int category; //カテゴリ
	public String imgPath; //画像パス	
	public String imgNM; //画像名称
	public String iconPath; //画像アイコンパス
	public int getFlg; //取得フラグ
}
