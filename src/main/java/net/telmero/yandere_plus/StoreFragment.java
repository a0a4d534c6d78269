/*
 * Shows a tabbed store of clothing, hair, accessory and voice items, starts purchases, shows
 * popups and download dialogs, and records ownership once a purchase is reported back. A tab press
 * loads beans into storeAry through StoreClient, reload_table turns them into StoreItem rows in
 * itemAry, and a new StoreItemAdapter puts them in the list. Row taps arrive through the static
 * listeners, whose view tags index itemAry. The hosting activity is reached through local
 * broadcasts: this fragment sends "main_activity" commands and handles "store_fragment" commands,
 * which it registers in viewDidLoad on the first onResume. firstViewFlg marks listings whose rows
 * are category headers; tapping a header loads that category's items.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import net.telmero.yandere_plus.res.AccessoryClient;
import net.telmero.yandere_plus.res.ClothClient;
import net.telmero.yandere_plus.res.HairClient;
import net.telmero.yandere_plus.res.StoreBean;
import net.telmero.yandere_plus.res.StoreClient;
import net.telmero.yandere_plus.res.StoreColorBean;
import net.telmero.yandere_plus.res.StoreColorClient;
import net.telmero.yandere_plus.res.StoreVoiceBean;
import net.telmero.yandere_plus.res.StoreVoiceClient;
import net.telmero.yandere_plus.sys.Sys_getClothBean;
import net.telmero.yandere_plus.sys.Sys_getClothClient;
import net.telmero.yandere_plus.sys.Sys_getVoiceAddClient;

import org.lcsky.SVProgressHUD;

public class StoreFragment extends Fragment {
	/**
	 * Tab indices, also used as the tab buttons' view tags and matched by chgFrame and doPushBtn.
	 */
	private static final int category_cloth=0;
	private static final int category_hair=1;
	private static final int category_accessory=2;
	private static final int category_voice=3;

	/**
	 * Set in onCreateView; it supplies the context for every client, broadcast, alert and popup.
	 */
	private MainActivity context = null;
	private View my_view;
	private StoreItemAdapter adapter;
	/**
	 * Rows shown in the list; a row's position is the tag that the item and help listeners parse
	 * to look it up.
	 */
	private ArrayList<StoreItem> itemAry = new ArrayList<StoreItem>();
	private Sys_getClothClient getClient;
	private Sys_getVoiceAddClient getVoiceClient;
	private StoreClient storeClient;
	/**
	 * Beans of the current listing, replaced by each StoreClient query and converted into rows by
	 * tableView_cellForRowAtIndexPath.
	 */
	private ArrayList<StoreBean> storeAry;
	/**
	 * Last bean seen while building rows; an empty listing leaves the previous value, and the
	 * state 6 branch of doStore opens the download dialog only when this is non-null.
	 */
	private StoreBean storeBean;
	private int showCategory;
	
	
	private ListView list_view = null;
	/**
	 * Reset in onCreateView so that the first onResume after a new view is inflated runs setup
	 * once.
	 */
	private boolean view_did_load = false;
	/**
	 * True while rows are category headers (tabs 1 and 3); doStore clears it when a header is
	 * tapped.
	 */
	private boolean firstViewFlg = false;
	private boolean g_first_refresh = true;
	
	private HairClient Fclient = null;
		
	private ClothClient Cclient = null;
	
	private AccessoryClient Aclient = null;
	/**
	 * Static, and replaced by every viewDidLoad, so they refer to the most recently set up
	 * fragment; they stay null until then.
	 */
	public static View.OnClickListener item_click_listener = null;
	public static View.OnClickListener help_click_listener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast throws ClassCastException unless the host activity is a MainActivity.
		context = (MainActivity)getActivity();
		view_did_load = false;
		my_view = inflater.inflate(R.layout.store_layout,container,false);

		
		return my_view;		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		MyLog.show(this, "onResume");
		// Shows the loading indicator, runs setup, then asks the activity to prepare purchasing;
		// refresh, reached by a "refresh" command, dismisses the indicator.
		if (view_did_load == false) {
			SVProgressHUD.showInView(context, "Loading...", true);
			viewDidLoad();
			view_did_load = true;
			
			Intent intent2 = new Intent("main_activity");
			intent2.putExtra("command", "create_purchase"); 
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
		}
	}
	@Override
	public void onPause(){
		super.onPause();
		MyLog.show(this, "onPause");
	}

	@Override
	public void onStop(){
		super.onStop();
        // Drops the receiver registered in viewDidLoad and tears down the banner WebView.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommandRecivier);

		WebView webview = (WebView)my_view.findViewById(R.id.web_view);
		dealloc_web_view(webview);
	}

	/**
	 * One-time setup. It registers the receiver, sends a screen event, creates the database
	 * clients, loads the default listing, installs the listeners, sizes the images, then builds
	 * the table and the banner.
	 */
	private void viewDidLoad(){
		LocalBroadcastManager.getInstance(context).registerReceiver(mCommandRecivier,new IntentFilter("store_fragment"));

		A_Util.send_analytics(context,"ストア画面");

		getClient = new Sys_getClothClient(context);
		getVoiceClient = new Sys_getVoiceAddClient(context);
		storeClient = new StoreClient(context);
		Aclient = new AccessoryClient(context);
		Cclient = new ClothClient(context);
		Fclient = new HairClient(context);
		
		
		firstViewFlg = false;
		// Same query as tab 0 in doPushBtn. storeAry must be non-null before reload_table, because
		// doPushBtn calls clear() on it before reassigning it.
		storeAry = storeClient.getStoreData("tb_cloth_cloth", category_voice);
		
		showCategory=category_cloth;
		
	    item_click_listener= new View.OnClickListener() {
	        public void onClick(View v){
	    		MyLog.show(this, "view" + v.getTag());
	    		// The tag is parsed through toString, so this works whether the adapter stored an
	    		// Integer or a String.
	    		int tag = Integer.parseInt(v.getTag().toString());
	    		doStore(tag);
	        }
	     };

		    help_click_listener= new View.OnClickListener() {
		        public void onClick(View v){
		    		int tag = Integer.parseInt(v.getTag().toString());
		    		doDetail(tag);
		        }
		     };

		ImageButton store_clothtabon = (ImageButton)my_view.findViewById(R.id.store_clothtabon);
		ImageButton store_headtabon = (ImageButton)my_view.findViewById(R.id.store_headtabon);
		ImageButton store_accessorytabon = (ImageButton)my_view.findViewById(R.id.store_accessorytabon);
		ImageButton store_voicetabon = (ImageButton)my_view.findViewById(R.id.store_voicetabon);
		
		// chgFrame, reached through reload_table below, re-enables all four tabs.
		store_clothtabon.setEnabled(false);
		A_Util.set_image_size(context,store_clothtabon, 20, 0.6287879f);
		A_Util.set_image_size(context,store_headtabon, 20, 0.6287879f);
		A_Util.set_image_size(context,store_accessorytabon, 20, 0.6287879f);
		A_Util.set_image_size(context,store_voicetabon, 20, 0.6287879f);
		
		View.OnClickListener listener = new View.OnClickListener(){
			public void onClick(View v){
			int tag = Integer.parseInt(v.getTag().toString());
			doPushBtn(tag);
			}
		};
		
		// The shared listener parses these tags and calls doPushBtn(int), which plays a sound
		// before switching tabs.
		store_clothtabon.setTag(category_cloth);
		store_headtabon.setTag(category_hair);
		store_accessorytabon.setTag(category_accessory);
		store_voicetabon.setTag(category_voice);
		
		store_clothtabon.setOnClickListener(listener);
		store_headtabon.setOnClickListener(listener);
		store_accessorytabon.setOnClickListener(listener);
		store_voicetabon.setOnClickListener(listener);


		ImageButton back = (ImageButton)my_view.findViewById(R.id.back_button);
		A_Util.set_image_size(context,back, 30, 0.37272727f);
		
		
		
		ImageView header = (ImageView)my_view.findViewById(R.id.header);
		A_Util.set_image_size(context,header, 100, 0.17578125f);
		
		// reload_table() calls doPushBtn(showCategory, true), which reloads the cloth listing and
		// background before rows are built.
		reload_table();
		web_view();
	}
		
		/**
		 * Handles a row tap. In header mode it loads the tapped category's items; otherwise it
		 * acts on the row's stateID: 2 purchase, 3 to 5 and 7 popups, 6 free unlock, 8 download.
		 */
		public void doStore(int tag_index) {
			StoreItem sender = itemAry.get(tag_index);
			  MyLog.show(this,"tag"+tag_index +"   "  +sender.serverFile+"   "+"");
	  
			  
			
			// Example: on the hair tab, tapping a header with addCategory 0 and itemNO 4 loads
			// "tb_cloth_hair" with 4. g_item_no keeps 4 so refresh can reload the same list.
			if (firstViewFlg) {

				firstViewFlg = false;
				if(sender.addCategory == 0){
					storeAry = storeClient.getStoreData("tb_cloth_hair",sender.itemNO);
					g_item_no = sender.itemNO;
					
				}else if(sender.addCategory == 1){
					storeAry = storeClient.getVoiceData(sender.itemNO);	
					g_item_no = sender.itemNO;

				}
				// false stops doPushBtn from reloading the tab's header listing over the storeAry
				// just loaded.
				reload_table(false);
				
			} else {
				hiddenBackButton();

				// A nonzero achieveItemID is a prerequisite. If no clothing record exists for it,
				// or its stateFlg is 0, the purchase is refused with stateMsg.
				if (sender.stateID == 2) {
					if (sender.addCategory == 10) {
						// For addCategory exactly 10, a voice record from chkGetData also
						// satisfies the prerequisite.
						if (!getVoiceClient.chkGetData(sender.achieveItemID) 
								&& (getClient.getAllData(sender.achieveItemID)  == null 
										|| 
										getClient.getAllData(sender.achieveItemID).stateFlg == 0
										|| getClient.getAllData(sender.achieveItemID).equals("null")
										)
										&& sender.achieveItemID != 0) {
							showBackButton();

							A_Util.tiny_alert(context, "購入できません", sender.stateMsg);
							return;
						}
					}else{
						if ((getClient.getAllData(sender.achieveItemID)  == null 
								|| 
								getClient.getAllData(sender.achieveItemID).stateFlg == 0
								|| getClient.getAllData(sender.achieveItemID).equals("null")
								)
								&& sender.achieveItemID != 0) {
							showBackButton();

							A_Util.tiny_alert(context, "購入できません", sender.stateMsg);
							
							return;
						}
					}
					
					// The result comes back as the "purchase_complete" command, carrying itemNO
					// and addCategory from the activity.
					purchase(sender.productID,sender.itemNO,sender.addCategory);


				} else if (sender.stateID == 3) {
					// State 3 passes the item number. State 4 passes -1, and the "open_url"
					// handler records only item numbers above 0.
					popup_view(sender.stateMsg, sender.itemNO, sender.stateURL1, sender.stateURL2, true);
				} else if (sender.stateID == 4) {
					MyLog.show(this, "こらぼ");
					popup_view(sender.stateMsg, -1, sender.stateURL1, sender.stateURL2, true);
				} else if (sender.stateID == 5 || sender.stateID == 7) {
					MyLog.show(this, "条件解放");

					// url2 is empty here, so popup_view uses stateURL1 only when it starts with
					// "http". enable_action is false.
					popup_view(sender.stateMsg, sender.itemNO, sender.stateURL1, "", false);
				} else if (sender.stateID == 6) {


					// Same prerequisite gate as state 2, except that the voice record counts for
					// any addCategory of 10 or more.
					if (sender.addCategory >= 10) {
						if (!getVoiceClient.chkGetData(sender.achieveItemID) 
								&& (getClient.getAllData(sender.achieveItemID)  == null 
										|| 
										getClient.getAllData(sender.achieveItemID).stateFlg == 0
										|| getClient.getAllData(sender.achieveItemID).equals("null")
										)
										&& sender.achieveItemID != 0) {
							showBackButton();

							A_Util.tiny_alert(context, "購入できません", sender.stateMsg);
							return;
						}
					}else{
						if ((getClient.getAllData(sender.achieveItemID)  == null 
								|| 
								getClient.getAllData(sender.achieveItemID).stateFlg == 0
								|| getClient.getAllData(sender.achieveItemID).equals("null")
								)
								&& sender.achieveItemID != 0) {
							showBackButton();

							A_Util.tiny_alert(context, "購入できません", sender.stateMsg);
							return;
						}
					}

					
					// A free unlock is recorded with flag 2, while purchase_complete records flag
					// 1.
					getClient.insertGetData(sender.itemNO, 2);
					if(sender.addCategory == 1){
						storeAry = storeClient.getStoreData("tb_cloth_accessory", sender.addCategory);
					}else{
						storeAry = storeClient.getStoreData("tb_cloth_hair", sender.addCategory);
					}
					MyLog.show(this, "itemNO" + sender.itemNO);
					if (storeBean !=null) {
						popup_dl(sender.serverFile, sender.itemNO);
					}

				} else if(sender.stateID == 8){
					// Owned rows are given state 8 by tableView_cellForRowAtIndexPath, so they go
					// straight to the download dialog.
					popup_dl(sender.serverFile, sender.itemNO);
				}
			}
		}
	
	/**
	 * Only the lower-cased product ID goes into the broadcast.
	 */
	private void purchase(String productID,int itemNO,int addCategory){
		Intent intent = new Intent("main_activity");
		intent.putExtra("command", "on_app_purchase"); 
		intent.putExtra("productID", productID.toLowerCase()); 
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

	} 
		/**
		 * Records the purchased item with flag 1, unlocks related ids that depend on the item
		 * number range, then reloads storeAry. It does not rebuild the rows.
		 */
		public void purchase_complete(String productID,int itemNO,int addCategory){
			MyLog.show(this, "購入成功:%d :"+itemNO+"  "+productID);
			// Checked before the ranges, so a voice pack of any item number takes this branch.
			if (addCategory == 10) {
				StoreVoiceClient storeVoiceClient = new StoreVoiceClient(context);
				StoreVoiceBean storeBean = storeVoiceClient.getAllData(itemNO);
				getClient.insertGetData(storeBean.itemNO, 1);
				// The pack's voices are unlocked by its add-on level for the character.
				getVoiceClient.insertGetData(storeBean.itemNO, storeBean.charaBase, storeBean.addFlg);
				
					storeAry = storeClient.getVoiceData(10);
				

			}else if (itemNO >= 12000 && itemNO < 13000) {
				getClient.insertGetData(itemNO, 1);
				
				StoreColorClient storeColorClient =new StoreColorClient(context);
				ArrayList<StoreColorBean> ary = storeColorClient.getAllData(itemNO);
				for(int i=0;i < ary.size();i++){
					StoreColorBean storeColorBean = (StoreColorBean)ary.get(i);
					for(int pid =storeColorBean.clothIDSt;  pid <= storeColorBean.clothIDEd; pid++){
						getClient.insertGetData(pid, 1);
					}
					
				
					// Runs once per color row, so an empty color list leaves storeAry as it was.
					storeAry = storeClient.getStoreData("tb_cloth_hair", addCategory);
				}

			}else if (itemNO >= 14000 && itemNO < 15000) {
				getClient.insertGetData(itemNO, 1);
				StoreColorClient storeColorClient =new StoreColorClient(context);
				ArrayList<StoreColorBean> ary = storeColorClient.getAllData(itemNO);
				for(int i=0;i < ary.size();i++){
					StoreColorBean storeColorBean = (StoreColorBean)ary.get(i);
					// Steps by 10. When clothIDSt is 14000 or more, each step also records every
					// id in the range: 14000 to 14020 gives three outer steps, each recording
					// 14000 through 14020.
					for(int pid =storeColorBean.clothIDSt;  pid <=storeColorBean. clothIDEd; pid+=10){
						getClient.insertGetData(pid, 1);
						if(storeColorBean.clothIDSt >= 14000){
						for(int i2 =storeColorBean.clothIDSt;  i2 <=storeColorBean.clothIDEd; i2++){
							getClient.insertGetData(i2,1);
						}
						}
					}
					
				
					storeAry = storeClient.getStoreData("tb_cloth_hair",  addCategory);
				}

			}else if (itemNO >= 15000 && itemNO < 16000) {
				getClient.insertGetData(itemNO, 1);
				StoreColorClient storeColorClient =new StoreColorClient(context);
				ArrayList<StoreColorBean> ary = storeColorClient.getAllData(itemNO);
				for(int i=0;i < ary.size();i++){
					StoreColorBean storeColorBean = (StoreColorBean)ary.get(i);
					// The step is 10 unless clothIDSt is 15000 or more. So 3000 to 3020 records
					// 3000, 3010 and 3020, while 15001 to 15003 records all three.
					int vec = 10;
					if(storeColorBean.clothIDSt >= 15000) vec = 1;
					for(int pid =storeColorBean.clothIDSt;  pid <= storeColorBean.clothIDEd; pid+=vec){
						getClient.insertGetData(pid, 1);
					}
					
				
					storeAry = storeClient.getStoreData("tb_cloth_hair", addCategory);
				}

			}else if (itemNO >= 2000 && itemNO < 3000) {
				getClient.insertGetData(itemNO, 1);
				storeAry = storeClient.getStoreData("tb_cloth_hair", addCategory);

				
			}else{
				getClient.insertGetData(itemNO, 1);
				storeAry = storeClient.getStoreData("tb_cloth_cloth", addCategory);
			}
		}
		/**
		 * Called with the help button's tag; carriage returns are turned into newlines for the
		 * alert.
		 */
		private void doDetail(int sender_num) {
			StoreItem item = itemAry.get(sender_num);
			A_Util.tiny_alert(context, "アイテム説明", item.storeDetail.replace("\r", "\n"));
		}
		private void showBackButton() {
		}
		
		private void hiddenBackButton() {
		}
	/**
	 * Reuses the dialog fragment found by tag and shows it, or else adds a new one into
	 * store_layout. commit() only schedules the transaction, so set_value reaches a new fragment
	 * before it is attached.
	 */
	private void popup_dl(String path, int itemNO) {
			MyLog.show(this, "popup_dl");

			FragmentManager manager = getFragmentManager();
			
			PopDLFragment popdlFragment =null;
			Fragment f = manager.findFragmentByTag("popdlFragment");
			if(f != null){
				popdlFragment = (PopDLFragment)f;
				manager.beginTransaction()
				.show(popdlFragment)
				.commit();
			}else{
				popdlFragment = new PopDLFragment();
				manager.beginTransaction()
				.add(R.id.store_layout, popdlFragment, "popdlFragment")
				.commit();
	
			}

			popdlFragment.set_value(path,itemNO);

		}
	/**
	 * Run on the "table_reload" and "close_menu" commands; does nothing if no dialog is present.
	 */
	private void on_click_menu_close(){
		

		FragmentManager manager = getFragmentManager();
			PopDLFragment popdlFragment =null;
			Fragment f = manager.findFragmentByTag("popdlFragment");
			if(f != null){
				popdlFragment = (PopDLFragment)f;
				manager.beginTransaction()
				.remove(popdlFragment)
				.commit();
			}
	}
		/**
		 * Uses url1 when it starts with "http" and url2 otherwise, even if url2 is null or empty.
		 * A new fragment is added on every call.
		 */
		private void popup_view(String message, int item_no, String url1, String url2, boolean enable_action) {
			String url = "";
			if(url1 != null && url1.startsWith("http")){ url = url1;
			}else{ url = url2;}
			FragmentManager manager = getFragmentManager();
			
			PopViewFragment popviewFragment =null;
			popviewFragment = new PopViewFragment();
			manager.beginTransaction()
			.add(R.id.store_layout, popviewFragment, "popviewFragment")
			.commit();
			popviewFragment.set_parameter(message,item_no,url,enable_action,1);
			}
		/**
		 * findFragmentByTag returns only one fragment with this tag, so each "pop_view_close"
		 * removes one popup.
		 */
		private void on_click_pop_close(){
			
			
			FragmentManager manager = getFragmentManager();
				PopViewFragment popviewFragment =null;
			Fragment f = manager.findFragmentByTag("popviewFragment");
			if(f != null){
				popviewFragment = (PopViewFragment)f;
				manager.beginTransaction()
				.remove(popviewFragment)
				.commit();
	
			}
		
		}
	
	private void web_view(){

	String url = "http://ads.example/ad/yanderePlus/android/store/";
	
	WebView webview = (WebView)my_view.findViewById(R.id.web_view);
	set_web_view(webview,url);

	}


	/**
	 * Loads the page with JavaScript on and a transparent background.
	 */
	private void set_web_view(WebView webview,String url){
		webview.setVisibility(View.VISIBLE);
			webview.clearView();
		webview.clearCache(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);

		webview.setBackgroundColor(Color.TRANSPARENT);    

		WebSettings ws = webview.getSettings();    
		ws.setJavaScriptEnabled(true);    


		// Links inside the banner page open in an external browser
		webview.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				// Every navigation is handed to an external ACTION_VIEW activity, and returning
				// true keeps the WebView from loading it. Nulling component and selector leaves
				// resolution to intent filters.
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				startActivity(intent);

				return true;
			}

		});

		webview.loadUrl(url);
	}

	/**
	 * The null check covers a layout without web_view; a WebView must not be used after destroy().
	 */
	private void dealloc_web_view(WebView webview){
		if(webview != null) {
			webview.stopLoading();
			webview.getSettings().setJavaScriptEnabled(false);
			webview.setWebViewClient(null);
			webview.setVisibility(View.INVISIBLE);
			webview.destroy();
		}
	}
	
	/**
	 * Dispatches on the "command" extra of "store_fragment" broadcasts.
	 */
	private BroadcastReceiver mCommandRecivier = new BroadcastReceiver(){
		public void onReceive(Context context,Intent intent){
	
			String command = intent.getStringExtra("command");	

			MyLog.show(this, command);
			if(command.equals("refresh")){
				refresh();
			}else if(command.equals("purchase_complete")){
				// Both numbers default to -1 when the extra is absent.
				int itemNO = intent.getIntExtra("itemNO", -1);
				int addCategory = intent.getIntExtra("addCategory", -1);
				String productID = intent.getStringExtra("productID");
				purchase_complete(productID, itemNO, addCategory);
				
			}
			else if(command.equals("table_reload")){
				on_click_menu_close();
				// With firstViewFlg true, doPushBtn reloads the tab's header list; otherwise the
				// current storeAry is kept and only the rows are rebuilt.
				reload_table(firstViewFlg);
			}else if(command.equals("close_menu")){
				on_click_menu_close();
				// Always reloads the current tab's listing.
				reload_table();
			}else if(command.equals("pop_view_close")){
				on_click_pop_close();
			}else if(command.equals("open_url")){
				// Records the item only when item_no is above 0, then opens the "option" extra as
				// a URI.
				int item_no = intent.getIntExtra("item_no", -1);
				if(item_no > 0){
					getClient.insertGetData(item_no,1);
				}
				String option = intent.getStringExtra("option");
				Intent web_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(option));
				
				startActivity(web_intent);
			}

		}
	};
	
	/**
	 * Recreates the clients. Unless headers are showing, it rebuilds the listing of the last
	 * chosen tab, using g_item_no for hair and voice. Example: on the voice tab after tapping
	 * header 5, it reloads getVoiceData(5).
	 */
	private void refresh(){
		getClient = new Sys_getClothClient(context);
		getVoiceClient = new Sys_getVoiceAddClient(context);
		storeClient = new StoreClient(context);

			// runOnUiThread runs the block at once when called on the UI thread; otherwise it is
			// posted and may finish after the dismiss below.
			this.context.runOnUiThread(new Runnable(){
				@Override
				public void run(){
					showBackButton();
					if(!firstViewFlg){
						storeAry.clear();

						switch(g_select_no){
						case 0:
							MyLog.show(this, "服装");
							storeAry = storeClient.getStoreData("tb_cloth_cloth", category_voice);
							break;
						case 1:
							MyLog.show(this, "髪型");
							storeAry = storeClient.getStoreData("tb_cloth_hair", g_item_no );
							
							break;
						case 2:
							MyLog.show(this, "アクセサリ");
							storeAry = storeClient.getStoreData("tb_cloth_accessory", 1);
							break;
						case 3:
							MyLog.show(this, "ボイス");
							storeAry = storeClient.getVoiceData(g_item_no);	
							break;
						default:
							break;
						}
						
						reload_table(false);
					}
					g_first_refresh = false;
				}
			});
		
		SVProgressHUD.dismiss(context);
			MyLog.show(this, "refresh");

	}
	private void reload_table(){ 
		reload_table(true);
	}
	/**
	 * Creates any missing client. When flg is true, the current tab is reloaded through
	 * doPushBtn(showCategory, true), which does not call back here because its own flag is true.
	 * Then the rows and a new adapter are built from storeAry.
	 */
	private void reload_table(boolean flg){
		if(getClient == null) getClient = new Sys_getClothClient(context);
		if(getVoiceClient == null) getVoiceClient = new Sys_getVoiceAddClient(context);
		if(storeClient == null) storeClient = new StoreClient(context);
		
		if(flg == true)
			doPushBtn(this.showCategory, true);
		
			list_view = (ListView)my_view.findViewById(R.id.list_view);
			
			tableView_cellForRowAtIndexPath();
			
			adapter = new StoreItemAdapter(context,0,itemAry);
			list_view.setAdapter(adapter);
		}
	/**
	 * g_select_no is the last tab chosen, and g_item_no the last header tapped; refresh reads
	 * both.
	 */
	private int g_select_no = 0,g_item_no =0 ;

/**
 * Tab button entry: plays a sound, then rebuilds the rows through the false path.
 */
public void doPushBtn(int tag){
	A_Util.playSound(context, "commonSE");
	doPushBtn(tag,false);
}
/**
 * Loads the listing for a tab, updates the background and clears the rows. With flg false it
 * rebuilds the table itself; with true the caller does. Tabs 1 and 3 load header lists from
 * getStoreCategoryData with 0 and 1.
 */
public void doPushBtn(int tag,boolean flg) {
  Log.v("Comment", "doPushBtn");
  MyLog.show(this, "showCategory" + this.showCategory);

	// storeAry must be non-null here. A tag outside 0 to 3 leaves it empty and keeps firstViewFlg.
	storeAry.clear();

	g_select_no = tag;
	switch(tag){
	case 0:
		MyLog.show(this, "服装");
		firstViewFlg = false;
		storeAry = storeClient.getStoreData("tb_cloth_cloth", category_voice);
		break;
	case 1:
		MyLog.show(this, "髪型");
		firstViewFlg = true;
		storeAry = storeClient.getStoreCategoryData(category_cloth);
		break;
	case 2:
		MyLog.show(this, "アクセサリ");
		firstViewFlg = false;
		storeAry = storeClient.getStoreData("tb_cloth_accessory", 1);
		break;
	case 3:
		MyLog.show(this, "ボイス");
		firstViewFlg = true;
		storeAry = storeClient.getStoreCategoryData(category_hair);	
		break;
	default:
		break;
	}

	chgFrame(tag);
	itemAry.clear();
	// reload_table always creates a new adapter, so the old one is dropped.
	this.adapter = null;

	if(flg == false){
		this.reload_table(false);
	}
		

}

/**
 * Re-enables every tab button. It sets showCategory and the background image only for categories 0
 * to 3; any other value leaves both unchanged.
 */
private void chgFrame(int category) {
	ImageButton store_clothtabon = (ImageButton)my_view.findViewById(R.id.store_clothtabon);
	ImageButton store_headtabon = (ImageButton)my_view.findViewById(R.id.store_headtabon);
	ImageButton store_accessorytabon = (ImageButton)my_view.findViewById(R.id.store_accessorytabon);
	ImageButton store_voicetabon = (ImageButton)my_view.findViewById(R.id.store_voicetabon);
	store_clothtabon.setEnabled(true);
	store_headtabon.setEnabled(true);
	store_accessorytabon.setEnabled(true);
	store_voicetabon.setEnabled(true);
	ImageView backframe = (ImageView)my_view.findViewById(R.id.backframe);
	switch(category){
	case category_cloth:
		showCategory = category_cloth;
		backframe.setImageResource(R.drawable.store_clothtabbg);
		break;
	case category_hair:
		showCategory = category_hair;
		backframe.setImageResource(R.drawable.store_headtabbg);
		break;
	case category_accessory:
		showCategory = category_accessory;
		backframe.setImageResource(R.drawable.store_accessorytabbg);
		break;
	case category_voice:
		showCategory = category_voice;
		backframe.setImageResource(R.drawable.store_voicetabbg);
		break;
	default:
		break;
	}
}
	
/**
 * Rebuilds itemAry from storeAry. Header rows use the raw storeIcon, a fixed image and hidden
 * labels. Item rows take their icon from the app's files directory and their image from state, and
 * owned items become state 8.
 */
private void tableView_cellForRowAtIndexPath() {  
	
	itemAry.clear();
	for(StoreBean st :storeAry){
		storeBean = st;               
		if(firstViewFlg){
			StoreItem item = new StoreItem();
		
			item.imagePath = st.storeIcon;
			item.title = st.storeName;
			item.imageName = "store_item08";
			item.stateID = st.state;
			item.itemNO = st.itemNo;
			item.addCategory = st.addCategory;
			item.productID = st.storeProductID;
			item.stateMsg = st.stateMsg;
			item.stateURL1 = st.stateURL1;
			item.stateURL2 = st.stateURL2;
			item.serverFile = st.serverPath;
			item.achieveItemID = st.achieveItemID;
			item.storeBtn_enabled = true;
			item.DLLabel_hidden = true;
			item.detailBtn_hidden = true;
			itemAry.add(item);
			continue;
		}

	StoreItem item = new StoreItem();
	// A non-empty imgNM selects iconPath and imgNM as the title; a null or empty imgNM falls back
	// to storeIcon and storeName.
	if(st.imgNM != null && st.imgNM.length() != 0){
		item.imagePath = context.getFilesDir()+"/resources/image/icon/"+st.iconPath;
		item.storeDetail = st.storeDetail;
		item.title = st.imgNM;
	}else{
		item.imagePath = context.getFilesDir()+"/resources/image/icon/"+st.storeIcon;
		item.storeDetail = st.storeDetail;
		item.title =st.storeName;
	}
	// Only states 1 and 2 set DLLabel_hidden here. A state outside 1 to 7 leaves imageName unset.
	if(st.state == 1){
		item.imageName = "store_item06";
		item.DLLabel_hidden = false;
	}else if(st.state == 2){
		item.imageName = "store_item02"; 
		item.DLLabel_hidden = true;
	}else if(st.state == 3){
		item.imageName = "store_item04";
	}else if(st.state == 4){
		item.imageName = "store_item03";
	}else if(st.state == 5){
		item.imageName = "store_item04";
	}else if(st.state == 6){
		// The state 6 image depends on A_File.returnFile for the icon path.
		if(A_File.returnFile(item.imagePath)){
		item.imageName = "store_item06";
	}else{
		item.imageName = "store_item05";
	}
	}else if(st.state == 7){
		item.imageName = "store_item07";
	}
	item.stateID = st.state;
	item.itemNO = st.itemNo;
	item.addCategory = st.addCategory;
	item.productID = st.storeProductID;
	item.stateMsg = st.stateMsg;
	item.stateURL1 = st.stateURL1;
	item.stateURL2 = st.stateURL2;
	item.serverFile = st.serverPath;
	MyLog.show(this, item.itemNO + "   "+ st.serverPath);

	item.achieveItemID = st.achieveItemID;

	// Already owned items become download entries (state 8)
	if (st.getFlg == 1) {
		Sys_getClothBean bean = getClient.getAllData(st.itemNo);
		// stateFlg 1 hides the download label and any other value shows it. Both cases keep the
		// button enabled, and state 8 sends a tap to popup_dl.
		if (bean.stateFlg == 1) {
			item.DLLabel_hidden = true;
			item.storeBtn_enabled = true;
			item.imageName = "store_item05";
			item.stateID = 8;
			
		}else{
			item.DLLabel_hidden = false;
			item.storeBtn_enabled = true;
			item.imageName = "store_item06";
			item.stateID = 8;
			
			
		}
	}else{
		// A row not yet owned keeps the state from the listing.
		item.DLLabel_hidden = true;
		item.storeBtn_enabled = true;
	}
	itemAry.add(item);

		}
		
	}

}
