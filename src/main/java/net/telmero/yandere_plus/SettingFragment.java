/*
 * Builds the settings screen as one flat ListView in which each of four section headers is
 * followed by its rows: a voice-text switch, play counters from Sys_systemClient, support actions
 * and version info. onCreateView only inflates and clears view_did_load, so the next onResume runs
 * viewDidLoad once per view. viewDidLoad creates the static listeners SettingAdapter attaches,
 * fills the title and value lists and calls reload_table, which flattens the sections into itemAry
 * behind a new SettingAdapter. The eco-mode row flips a stored flag after a dialog and rebuilds
 * the table.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import net.telmero.yandere_plus.sys.Sys_systemBean;
import net.telmero.yandere_plus.sys.Sys_systemClient;

public class SettingFragment extends Fragment {
	private View my_view; 
	private MainActivity context = null;
	
	private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String data = intent.getStringExtra("command");
			
			if(data.equals("")){
				return;
			}
		}
	};
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.context = (MainActivity)this.getActivity();
		
		my_view = inflater.inflate(R.layout.setting_layout, container, false);
		// A new view is set up again on the next resume.
		this.view_did_load = false;
		
		return my_view;
	}
	
	/**
	 * Registering here and unregistering in onPause keeps the receiver active only while resumed.
	 * viewDidLoad needs my_view, and the flag stops later resumes of the same view from rebuilding
	 * it.
	 */
	public void onResume() {
		super.onResume();
		
		//受信設定
		LocalBroadcastManager.getInstance(context).registerReceiver(mCommandRecivier, new IntentFilter("voice_collection_fragment"));
		
		if(this.view_did_load == false){
			this.viewDidLoad();
			this.view_did_load = true;
		}
	}
	
	public void onPause(){
		super.onPause();
		//解除
		LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommandRecivier);
	}
	
	public void onStop(){
		super.onStop();
	}
	
	private boolean view_did_load = false;
	private ArrayList <SettingItem> itemAry = new ArrayList <SettingItem>();
	/**
	 * Static so SettingAdapter can attach them without a fragment reference; each viewDidLoad
	 * replaces them with listeners bound to the newest SettingFragment, and they are null before
	 * the first one.
	 */
	public static View.OnClickListener item_click_listener = null;
	public static View.OnClickListener switch_click_listener = null;
	public static CompoundButton.OnCheckedChangeListener switch_change_listener = null;
	private ArrayList <String> header_title = new ArrayList <String>();
	
	private SettingAdapter adapter;
	private ListView list_view = null;
	
	/**
	 * Parallel lists: playAryTitle[i] labels playAry[i] and infoAryTitle[i] labels infoAry[i],
	 * while an index in appAryTitle becomes rowNO and so the case chosen in item_click_listener.
	 */
	ArrayList <String>playAryTitle;
	ArrayList <String>appAryTitle;
	ArrayList <String>infoAryTitle;
	ArrayList <Integer>playAry;
	ArrayList <String>appAry;
	ArrayList <String>infoAry;
	
	private final String MAIL_ADDRESS = "support@mail.example";
	private final String MAIL_TITLE = "【ヤンデレ彼女+PLUS】不具合・要望";
	
	private void viewDidLoad(){
		item_click_listener = new View.OnClickListener () {
			@Override
			public void onClick(View v) {
				// Only clickable section-2 rows carry a tag, set from rowNO, so cases 0 to 4
				// follow appAryTitle; for example the fifth row, rowNO 4, opens the eco-mode
				// dialog, and other values do nothing.
				int tag = Integer.parseInt(v.getTag().toString());
				
				switch(tag){
				case 0:
					SettingFragment.this.context.on_click_credit();
					break;
				case 1:
					SettingFragment.this.context.on_click_tutlial();
					break;
				case 2:
					SettingFragment.this.context.on_click_redownload();
					break;
				case 3:
					SettingFragment.this.send_mail();
					break;
				case 4:
					SettingFragment.this.eco_mode();
					break;
				}
			}
		};
		
		//switch_bt用
		switch_click_listener = new View.OnClickListener () {
			@Override
			public void onClick(View v) {
				Switch sw = (Switch)v;

				// Both this and the checked-change listener save the switch state under
				// "voicetext", the key SettingAdapter reads when it sets the switch.
				A_Data.saveBooleanData(SettingFragment.this.getActivity(), "voicetext", sw.isChecked());
			}
		};
		
		//switch_bt用
		switch_change_listener = new CompoundButton.OnCheckedChangeListener (){
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				Switch sw = (Switch)v;
				A_Data.saveBooleanData(SettingFragment.this.getActivity(), "voicetext", sw.isChecked());
			}
		};
		
		playAryTitle = new ArrayList <String>();
		playAryTitle.add("起動回数");
		playAryTitle.add("タップ回数");
		playAryTitle.add("デート成功回数");
		playAryTitle.add("デート失敗回数");
		playAryTitle.add("月次イベント発生回数");
		
		appAryTitle = new ArrayList <String>();
		appAryTitle.add("クレジット");
		appAryTitle.add("チュートリアル");
		appAryTitle.add("データ再ダウンロード");
		appAryTitle.add("不具合・要望報告");
		
		// The fifth support row names the current mode from the stored "eco_mode" flag, false when
		// unset; eco_mode() rebuilds this list after each change.
		boolean flg = A_Data.loadBooleanData(this.context,"eco_mode",false);
		if(flg){
			appAryTitle.add("現在：エコモード");
		}else{
			appAryTitle.add("現在：通常モード");
		}
		
		infoAryTitle = new ArrayList <String>();
		infoAryTitle.add("バージョン");
		infoAryTitle.add("DBバージョン");
		
		Sys_systemClient client = new Sys_systemClient(this.context);
		Sys_systemBean bean = client.getBean();
		
		// Order must match playAryTitle: boot, tap, date success, date failure and monthly event
		// counts.
		playAry = new ArrayList <Integer>();
		playAry.add(bean.bootCnt);
		playAry.add(bean.tapCnt);
		playAry.add(bean.dateCnt);
		playAry.add(bean.dateNGCnt);
		playAry.add(bean.monthEVCnt);
		
		String version = A_Util.getVersionName(this.context );
		infoAry = new ArrayList <String>();
		infoAry.add(version );
		infoAry.add("2-20150707");
		
		
		header_title.clear();
		header_title.add("設定");
		header_title.add("プレイデータ");
		header_title.add("サポート");
		header_title.add("インフォメーション");
		
		ImageButton back = (ImageButton)my_view.findViewById(R.id.back_button);
		A_Util.set_image_size(this.context, back, 30, 0.37272727f);
		
		ImageView header = (ImageView)my_view.findViewById(R.id.header);
		A_Util.set_image_size(this.context, header, 100, 0.17578125f);
		
		///////////////////////////////////////////////////////////////
		list_view = (ListView)my_view.findViewById(R.id.list_view);
		
		list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //firstVisibleItemはスクロールされたリストビューの先頭のアイテムのインデックス。
            	//0だったら先頭までスクロールされた、という事。
            	SettingFragment.this.set_header_title(firstVisibleItem);
            }
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
		});
		
		this.reload_table();

	}
	/**
	 * With no items the header falls back to the first section title; otherwise it shows
	 * header_title at the sectionNO of the item at position count, which must be a valid itemAry
	 * index.
	 */
	private void set_header_title(int count){
	
		if(itemAry.size() <= 0){
			TextView title  	= (TextView)my_view.findViewById(R.id.header_title);
			title.setText(header_title.get(0));
			title.setBackgroundColor(Color.rgb(0xcc, 0xcc, 0xcc) );
		}else{
			SettingItem item;
			item = this.itemAry.get(count);
			if(item != null){
				if(item.sectionNO > -1){
					TextView title  	= (TextView)my_view.findViewById(R.id.header_title);
					title.setText(header_title.get(item.sectionNO));
					title.setBackgroundColor(Color.rgb(0xcc, 0xcc, 0xcc) );
				}
			}
		}
	}
	
	/**
	 * Rebuilding appends to itemAry, so it must be cleared first; this runs at first load and
	 * after each eco-mode change.
	 */
	private void reload_table(){
		
		itemAry.clear();
		
		this.tableView_numberOfRowsInSection();
	}
	
	/**
	 * Section 0 has a single switch row and the others take their size from the title lists, so
	 * sections 1 to 3 give 5, 5 and 2 rows; unknown sections give 0.
	 */
	private int numberOfRowsInSection(int section){
		int count = 0;
		
		switch(section){
		case 0:
			count = 1;
			break;
		case 1:
			count = this.playAryTitle.size();
			break;
		case 2:
			count = this.appAryTitle.size();
			break;
		case 3:
			count = this.infoAryTitle.size();
			break;
		default:
			count = 0;
			break;
		}
		
		return count;
	}
	
	/**
	 * Each section adds its header item and then its rows, so itemAry holds 4 + 1 + 5 + 5 + 2 = 17
	 * items: the switch at index 1, play counts at 3 to 7, support rows at 9 to 13 and info at 15
	 * and 16.
	 */
	private void tableView_numberOfRowsInSection(){
		SettingItem cell;
		for(int section = 0; section < header_title.size(); section++){
			cell = new SettingItem();
			// Setting mode to the section index (0 to 3) is what makes SettingAdapter style this
			// item as a header; body items keep mode -1.
			cell.mode = section;
			cell.sectionNO = section;
			cell.title =  header_title.get(section);
			itemAry.add(cell);
			
			for(int row = 0; row<this.numberOfRowsInSection(section); row++){
				itemAry.add(this.tableView_cellForRowAtIndexPath(row, section));
			}
		}
		adapter = null;
		adapter = new SettingAdapter(context,0 ,itemAry);
		
		/////////////////////////////////////////////////////////////
		MyLog.show(this,"size" + itemAry.size());
		if(adapter != null){
			list_view.setAdapter(adapter);
		}
	}
	
	private SettingItem tableView_cellForRowAtIndexPath(int row,int section){
		SettingItem cell = new SettingItem();
		cell.switch_mode = false;

		switch(section){
		case 0:
			cell.title = "ボイステキスト表示";
			
			cell.detail = "";
			
			cell.clickable = false;
			cell.switch_mode = true;
			break;
		case 1:
			cell.title = playAryTitle.get(row);
			
			// For example, a stored count of 12 shows as "12回".
			cell.detail = playAry.get(row) + "回";
			
			cell.clickable = false;
			break;
		case 2:
			// The "amazon" flag counts as true when unset; the mail row then becomes a blank,
			// non-clickable placeholder instead of being removed, so the section keeps the row
			// count numberOfRowsInSection reports.
			boolean flg = A_Data.loadBooleanData(this.context,"amazon",true);
			if(row == 3 && flg == true){
				//Amazonだったら表示しない。
				cell.title = "";
				cell.clickable = false;
				cell.detail = "";
			}else{
				cell.title = appAryTitle.get(row);
				cell.detail = ">";
				cell.clickable = true;
				cell.rowNO = row;
			}
			break;
		case 3:
			cell.title = infoAryTitle.get(row);
			cell.detail = infoAry.get(row);
			cell.clickable = false;
			break;
		}
		
		return cell;
	}
	/**
	 * Opens a chooser for an email intent with the support subject and recipient. Its body is the
	 * mail_body string resource, then the app version name, then a newline.
	 */
	private void send_mail(){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    sendIntent.setType("message/rfc822");
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, MAIL_TITLE);
	    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{MAIL_ADDRESS});
	    sendIntent.putExtra(Intent.EXTRA_TEXT, this.context.getString(R.string.mail_body) + A_Util.getVersionName(this.context) + "\n");
	    startActivity(Intent.createChooser(sendIntent, "Email:"));
	}
	
	/**
	 * Reads the stored flag (false when unset) and asks for confirmation. Nothing changes until
	 * the dialog listener runs, which stores the opposite value, rebuilds appAryTitle with the new
	 * mode label and reloads the table.
	 */
	private void eco_mode(){
		boolean ana_mode = false;
		
		ana_mode = A_Data.loadBooleanData(this.context,"eco_mode",ana_mode);
		
		if(ana_mode){
			A_Util.tiny_alert(this.context,"通常モード", "エコモードを解除しますか？", "解除","やめる", new DialogInterface.OnClickListener() {
				// OK button pressed
				public void onClick(DialogInterface dialog, int which) {
					
					A_Data.saveBooleanData(SettingFragment.this.context,"eco_mode",false);
					
					// Rebuilt in full so the four action titles keep indexes 0 to 3 for
					// item_click_listener, with the mode label last at index 4.
					SettingFragment.this.appAryTitle.clear();
					SettingFragment.this.appAryTitle.add("クレジット");
					SettingFragment.this.appAryTitle.add("チュートリアル");
					SettingFragment.this.appAryTitle.add("データ再ダウンロード");
					SettingFragment.this.appAryTitle.add("不具合・要望報告");
					SettingFragment.this.appAryTitle.add("現在：通常モード");
					
					SettingFragment.this.reload_table();
				}
			});
		}else{
			A_Util.tiny_alert(this.context,"エコモード", "バッテリー消費を抑え、本体が熱くなる現象を多少改善します。エコモード中は一部の機能が制限されアニメーション演出が鈍くなります。", "設定","やめる", new DialogInterface.OnClickListener() {
				
				// OK button pressed
				public void onClick(DialogInterface dialog, int which) {
					A_Data.saveBooleanData(SettingFragment.this.context,"eco_mode",true);
					
					SettingFragment.this.appAryTitle.clear();
					SettingFragment.this.appAryTitle.add("クレジット");
					SettingFragment.this.appAryTitle.add("チュートリアル");
					SettingFragment.this.appAryTitle.add("データ再ダウンロード");
					SettingFragment.this.appAryTitle.add("不具合・要望報告");
					SettingFragment.this.appAryTitle.add("現在：エコモード");
					
					SettingFragment.this.reload_table();
				}
			});
			
		}
	}
}
