package net.telmero.yandere_plus.res;

/**
 * Plain field holder for one store item. Every field starts at 0 or null until a reader fills it.
 */
public class StoreBean {
	public int no;	//主キー
	public int category;  //カテゴリ
	public String storeProductID; //商品id
	public int itemNo; //個別番号
	public int achieveItemID; //アチーブスタートアイテムＩＤ
	public int addCategory; //追加カテゴリ
	public String storeName; //商品名
	public String storeDetail; //商品説明
	public String imgPath; //商品画像
	public String imgNM; //商品画像名称
	public String imgPath1; //商品画像
	public String imgPath2; //商品画像
	public String stateMsg; //状態名称
	public int state; //状態
	public String stateURL1; //状態1URL
	public String stateURL2; //状態２URL
	public String serverPath; //サーバーパス
	public int storeFlg; //ストアフラグ
	public String storeIcon; //ストアアイコン
	public String iconPath; //アイコンパス
	public int getFlg; //取得フラグ
}
