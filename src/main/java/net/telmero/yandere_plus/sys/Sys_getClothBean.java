package net.telmero.yandere_plus.sys;

/**
 * One tb_sysGetCloth row; the client looks rows up by clothID, not by id.
 */
public class Sys_getClothBean {
	public int id;			//空のキー
	public int clothID;		//何番目の服を持っているか
	public int stateFlg;	//フラグ		//1で課金前,2で購入済み。
}
