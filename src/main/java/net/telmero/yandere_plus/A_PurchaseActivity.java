package net.telmero.yandere_plus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import net.telmero.yandere_plus.res.StoreBean;
import net.telmero.yandere_plus.res.StoreClient;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

import purchase.IabHelper;
import purchase.IabResult;
import purchase.Inventory;
import purchase.Purchase;

public class A_PurchaseActivity extends MultiSceneActivity {

    /**
     * ライブラリのhelper
     */
    IabHelper mHelper;

    // 購入済みかどうか
    boolean g_is_non_consumable = false;

    /**
     * 商品リスト
     */
    private ArrayList<String> addon_productId = new ArrayList<String>();

    /**
     * ストアデータ
     */
    private HashMap<String, StoreBean> store_data = new HashMap<String, StoreBean>();

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 1234;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // amazonフラグを初期化
        A_Data.saveBooleanData(this, "amazon", false);

    }


    @Override
    protected Scene onCreateScene() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return 0;
    }


    @Override
    public void backToInitial() {

    }

    @Override
    public void appendScene(KeyListenScene scene) {

    }

    @Override
    public void refreshRunningScene(KeyListenScene scene) {

    }


    public void create_purchase(Activity _context) {

        //アイテムIDとストアデータを登録
        addon_productId.clear();
        store_data.clear();

        StoreClient client = new StoreClient(_context);


        ArrayList<StoreBean> storeAry = client.getObserverData();


        for (int i = 0; i < storeAry.size(); i++) {
            StoreBean bean = storeAry.get(i);
            String product_id = bean.storeProductID.toLowerCase();
            //プロダクトidはいるので、hashMap登録
            if (product_id != null) {
                addon_productId.add(product_id);
                store_data.put(product_id, bean);

            }

        }

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    MyLog.show(this, "アプリ内課金の設定で問題が発生しています。");
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (result.isFailure()) {
                MyLog.show(this, "ネットワークへの接続が確認できませんでした。");
                return;
            }


            for (String product_id : addon_productId) {

                // 課金済みか否かの情報を取得する
                Purchase non_consumable_purchase = inventory.getPurchase(product_id);
                g_is_non_consumable = (non_consumable_purchase != null && verifyDeveloperPayload(non_consumable_purchase));

                if (g_is_non_consumable) {

                    save_app_ok(true, product_id);

                } else {

                    save_app_ok(false, product_id);
                }

            }

            //ここでメニューのリロード画面更新する
            refresh();

        }
    };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            MyLog.show(this, "アプリ内課金が終了しました: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                MyLog.show(this, "購入に失敗いたしました。Google Playに問題が発生しています。");
                refresh();
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {

                MyLog.show(this, "Error purchasing. Authenticity verification failed.");
                return;
            }

            for (String product_id : addon_productId) {
                // 購入した商品と一致した場合
                if (purchase.getSku().equals(product_id)) {
                    save_app_ok(true, product_id);
                }
            }
            refresh();

        }
    };


    //価格をファイルへセーブ
    private void save_price(String price, String product_id) {

        MyLog.show(this, "price:" + price + "   " + product_id);

        A_Data.saveStringData(this, "addon_price_" + product_id, price);
    }


    //アドオンが購入された場合や、最初から購入済みだった場合
    public void save_app_ok(boolean flg, String product_id) {

        if (flg) {
            //アイテムをセットしてあげる
            StoreBean bean = store_data.get(product_id);
            int item_no = bean.itemNo;
            // The store's branches (voice packs: 10) go by the item's addCategory.
            int category = bean.addCategory;

            purchase_complete(product_id, item_no, category);

        }

    }

    //下記をoverrideしている具象でUI処理を行う
    public void refresh() {


    }

    //下記をoverrideしている具象でUI処理を行う
    public void purchase_complete(String productID, int itemNO, int addCategory) {


    }


    // ペイロードの検証は行わず、常にtrueを返す
    boolean verifyDeveloperPayload(Purchase p) {
        return true;
    }





    public void on_app_purchase(String item) {
        //本番での購入処理はこちら！
        String payload = "9812";
        mHelper.launchPurchaseFlow(this, item, RC_REQUEST,
                mPurchaseFinishedListener, payload);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            MyLog.show(this, "onActivityResult handled by IABUtil.");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // very important:
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;

    }


    @Override
    public EngineOptions onCreateEngineOptions() {
        return null;
    }


}
