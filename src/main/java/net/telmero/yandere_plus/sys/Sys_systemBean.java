package net.telmero.yandere_plus.sys;

import java.io.Serializable;

//--------------------------------------------------------------
// Sysテーブル用クラス.
// システムに使う各項目を定義
//--------------------------------------------------------------
public class Sys_systemBean implements Serializable{
	//クラスが変更になった場合は、IDを登録すること	
	private static final long serialVersionUID = 3548929949370706422L;
	
	public int mode;				//現在のモード
	public int nextMode;			//次回モード選択された内容
	public int loveCnt;				//ライクカウント
	public int charaBase;			//キャラベースID
	public int dateFlg;				//誘い有無  0であれば誘ってない、1であれば誘った,99はお出かけ中、Hとかもここ。
	public int dateTime; 			//DB用変数は0が昼,1が夜
	/**
	 * dateSelTime, firstDay and lastDay are kept as strings, and K has no matching subcnt field.
	 */
	public String dateSelTime;		//date選択した時刻
	public int bootCnt;				//ブートカウント
	public int tapCnt;				//TAP回数
	public int dateCnt;				//デート回数 (カラオケも)  とりあえずH以外のデート全般を取得している。
	public int dateNGCnt;			//デートでNGを回数
	public int monthEVCnt;			//月のイベント回数
	public int SO_yandere_cnt;		//1人目機嫌
	public int SY_yandere_cnt;		//2人目機嫌
	public int I_yandere_cnt;		//3人目機嫌
	public int K_yandere_cnt;		//4人目機嫌
	public String firstDay;			//一日目の日付
	public String lastDay;			//最終の日付
	public int SO_yandere_subcnt;	//1人目 フラッシュ行動も加味した機嫌度合い
	public int SY_yandere_subcnt;	//2人目 フラッシュ行動も加味した機嫌度合い
	public int I_yandere_subcnt;	//3人目 フラッシュ行動も加味した機嫌度合い
}
