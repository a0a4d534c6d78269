package net.telmero.yandere_plus.res;

/**
 * One mode row; minLoveCnt to maxLoveCnt is its inclusive love range.
 */
public class ModeBean {
	public int mode;	//モード
	public int category; //カテゴリ
	public int BG; //背景ID
	public int head; //頭ID
	public int maxLoveCnt; //maxLove好感度
	public int minLoveCnt; //minLove好感度
}
