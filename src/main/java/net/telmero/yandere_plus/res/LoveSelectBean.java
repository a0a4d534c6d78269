package net.telmero.yandere_plus.res;

/**
 * One question row, picked at random by LoveSelectClient.getSelVoice, with three ans_sel texts.
 */
public class LoveSelectBean{//ランダム抽出
	public int seq;	//通し番号
	public int no; //番号
	public int mode; //モード
	public int pattern;
	public int charaBase; //基本キャラ
	public String voice; //ボイスファイル
	public int eyebrow; //人物画像１：眉毛
	public int eye;	//人物画像１：目
	public int mouth; //人物画像１：口
	public String voicetext;
	public String ans_sel1;
	public String ans_sel2;
	public String ans_sel3;
}
