package net.telmero.yandere_plus.res;

/**
 * One tb_cloth_eye row, with two image paths per entry.
 */
public class EyeBean {
	public int id;	//メインID
	public int category; //カテゴリ
	public String imgPath1; //画像1パス	
	public String imgPath2; //画像2パス	
	public String imgNM; //画像名称	
	public String iconPath; //アイコンパス	
}
