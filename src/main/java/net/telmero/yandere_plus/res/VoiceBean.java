package net.telmero.yandere_plus.res;

/**
 * getFlg and playFlg have no column of their own. Within VoiceClient only allSelect sets them;
 * otherwise they stay 0.
 */
public class VoiceBean {
	public int no;				/* テーブル指定番号 */
	public int charaBase;		/* キャラクター指定 */
	public int mode;			/* ボイスタイプ */
	public int category;		/* ボイスカテゴリ */
	public int addFlg;			/* 表示フラグ */
	public int patterm;			/* パターン数 */
	public String voicetext;	/* セリフテキスト */
	public String filePath1;	/* ボイス１格納先 */
	public String filePath2;	/* ボイス２格納先 */
	public String filePath3;	/* ボイス３格納先 */
	public int playFlg;			/* プレイフラグ */
	public int getFlg;			/* 所持フラグ */
	public int eyebrow1;		/* 眉毛指定値１ */
	public int eyebrow2;		/* 眉毛指定値２ */
	public int eyebrow3;		/* 眉毛指定値３ */
	public int eye1;			/* 目指定値１ */
	public int eye2;			/* 目指定値２ */
	public int eye3;			/* 目指定値３ */
	public int mouth1;			/* 口指定値１ */
	public int mouth2;			/* 口指定値２ */
	public int mouth3;			/* 口指定値３ */
	
}
