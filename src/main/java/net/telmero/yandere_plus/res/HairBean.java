package net.telmero.yandere_plus.res;

/**
 * One tb_cloth_hair row. HairClient never fills getFlg, so it stays 0.
 */
public class HairBean {
	public int id;	//メインID
	public int category; //カテゴリ
	public String flont_imgPath; //基本画像パス
	public String back_imgPath; //基本画像パス
	public String imgNM; //画像名称
	public String iconPath; //アイコンパス
	public int getFlg; //取得フラグ
}
