package net.telmero.yandere_plus.sys;

/**
 * One tb_getEvent row; the four Flg/No fields together identify one event occurrence.
 */
public class Sys_getEventBean {
	public int no;				//空のキー
	public int monthFlg;		//日付
	public int dateFlg;			//発生日付
	public int yandereFlg;		//誰かyandere
	public int eventNo;			//イベント番号
}
