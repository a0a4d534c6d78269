package net.telmero.yandere_plus.res;

/**
 * One answer row, keyed by pattern, selNo and btnTag together.
 */
public class LoveSelectAnsBean {
	public int pattern;
	public int seq;	//連番
	public int selNo;	//選択肢番号
	public int btnTag; //ボタン
	public String ansVoice; //回答SEファイル
	public int ansLove; //回答好感度
	public int eyebrow; //人物画像１：眉毛
	public int eye;	//人物画像１：目
	public int mouth; //人物画像１：口
	public String voicetext;
}
