/*
 * Holds one store row's data: the name, icon paths, button icon and visibility flags that
 * `StoreItemAdapter` turns into a list row.
 */
package net.telmero.yandere_plus;

public class StoreItem {
    public int itemNO;
    public int stateID;						//	状態（共通定数）
    public String title;					//	タイトル（アイテムの名前）
    /**
     * The adapter lowercases this and appends ".png" to it.
     */
    public String imagePath;				//	画像
    public String storeDetail;				//	テキスト詳細（オリジナル）
    public String storeDetailImg;			//	イメージ詳細（オリジナル）
    public String productID;				//	ストアアイテム（大カテゴリ）とリンクする
    public boolean storeBtn_enabled;			//	ストアボタンを有効にするかどうか
    public String stateURL1;
    public String stateURL2;
    public String stateMsg;
    public String serverFile;				//	サーバーからダウンロードしたファイルのパス
    public int addCategory;					//	プルダウンに表示する小カテゴリ
    public int achieveItemID;				//	アチーブメント達成時解除アイテムID
    /**
     * Name of the drawable that the adapter shows on the purchase button.
     */
    public String imageName;
    /**
     * By default the status label is hidden and the detail button is shown.
     */
    public boolean DLLabel_hidden = true;			//	ボタンの下のテキストのhidden（画像DL/再生/無料ボタン）
    public boolean detailBtn_hidden = false;		//	照会ボタンのhidden
}
