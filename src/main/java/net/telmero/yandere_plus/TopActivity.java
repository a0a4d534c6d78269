/*
 * Runs the launch screen and decides what the game opens with. On create, it matches owned
 * collaboration clothing items against the add-on apps installed on the device. On each resume, it
 * reloads the system save bean that every start path reads. A start tap, optionally routed through
 * a downloaded push image, picks a calendar event day, a scheduled date outcome or the normal main
 * screen. Event and date scenes run in an EventFragment, which hands control back by broadcasting
 * "start_main_from_event" under the "top_activity" action; this activity then opens MainActivity.
 * The options menu backs up or restores the save database through Dropbox.
 */
package net.telmero.yandere_plus;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.RejectedExecutionException;

import com.dropbox.client2.DropboxAPI;

import net.telmero.yandere_plus.res.EventBean;
import net.telmero.yandere_plus.res.EventClient;
import net.telmero.yandere_plus.res.StoreBean;
import net.telmero.yandere_plus.res.StoreClient;
import net.telmero.yandere_plus.sys.Sys_charaBean;
import net.telmero.yandere_plus.sys.Sys_charaClient;
import net.telmero.yandere_plus.sys.Sys_getClothClient;
import net.telmero.yandere_plus.sys.Sys_systemBean;
import net.telmero.yandere_plus.sys.Sys_systemClient;

public class TopActivity extends Activity {
	
	/**
	 * Reloaded by viewDidLoad on every resume and after a restore; each start path reads bean, so
	 * these two fields must be loaded before a start tap is handled.
	 */
	private Sys_systemClient client;
	private Sys_systemBean bean;
	/**
	 * Set as a side effect of chkEventDay and null when today has no event; startEventDayGame is
	 * only reached after chkEventDay returned true.
	 */
	private EventBean evBean;
    /**
     * Registered only between onResume and onPause, so a command sent while the screen is paused
     * is not received.
     */
    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
        	String command = intent.getStringExtra("command");
        	if(command.equals("start_main_from_event")){
        		start_main_from_event();
        	}
        }
    };
    
    /**
     * Item ids are given to menu.add and then matched against getItemId in onMenuItemSelected.
     */
    private final int ID_RESTORE_DB = 100;
	private final int ID_EXPORT_DB = 101;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_layout);
		//KeepScreen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		chkColoboApp();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The activity ends whenever it stops, unless either stored Dropbox flag is true.
		if(!A_Data.loadBooleanData(this, "download_dropbox", false)&&
				!A_Data.loadBooleanData(this, "upload_dropbox", false))finish();
	}
	
	public void on_click_start(View v){
		// With pushIMG set, the first tap only loads the push image; doStart is then reached
		// through push_start, the other click handler.
		if(A_Util.pushIMG)get_push_image();
		else doStart();
	}
	
	private void viewDidLoad(){
		client = new Sys_systemClient(this);
		bean = client.getBean();
		// An unset firstDay is stored as the text "null", so the first launch is the one that
		// records the timestamp.
		if(bean.firstDay.equals("null")){
			MyLog.show(this, "初回起動");
			client.setDateTime("firstDay", A_DateTime.yyyy_MM_dd_HH_mm_ss());
		}
	}
	
    /**
     * Returns 0 when no date result is due yet, 1 when now falls in the chosen slot on the day
     * after dateSelTime, and 2 when that slot has been missed. Example: dateSelTime on the 10th
     * with dateTime 2 gives a due day of the 11th, so 13:30 on the 11th gives 1, 9:00 gives 0 and
     * 17:00 gives 2.
     */
    private int chkDateEventTime(){
    	int sts = 0;
    	
    	MyLog.show(this,""+bean.dateSelTime);
    	
    	if(bean.dateSelTime.equals("0")||bean.dateSelTime.equals("null")){
    		return sts;
    	}else if(bean.dateSelTime.equals("null")||bean.dateSelTime.equals("0")){
    		MyLog.show(this,"デート成功判定：時間外（当日）");
    		return sts;
    	}
    	
    	Calendar dueDay = A_DateTime.stringToDate(bean.dateSelTime);
	  	dueDay.add(Calendar.DAY_OF_YEAR,1);
	  	
	  	// dateTime 1 to 4 selects the hour slots 7-12, 12-16, 16-19 and 19-22. Any other value
	  	// leaves 0-0, so no hour falls inside the slot. The minute bounds 0-59 accept every
	  	// minute.
	  	int startHour 		= 0;
	  	int startMinute 	= 0;
	  	int endHour 		= 0;
	  	int endMinute 	= 59;
	  	
	  	if(bean.dateTime == 1){
	  		startHour = 7;
	  		endHour = 12;
	  	}else if(bean.dateTime == 2){
	  		startHour = 12;
	  		endHour = 16;
	  	}else if(bean.dateTime == 3){
	  		startHour = 16;
	  		endHour = 19;
	  	}else if(bean.dateTime == 4){
	  		startHour = 19;
	  		endHour = 22;
	  	}
	  	
    	Calendar now = Calendar.getInstance();
    	if(now.get(Calendar.YEAR) == dueDay.get(Calendar.YEAR) && now.get(Calendar.MONTH)+1 == dueDay.get(Calendar.MONTH)+1 && now.get(Calendar.DAY_OF_MONTH) == dueDay.get(Calendar.DAY_OF_MONTH)){
    		MyLog.show(this,"A");//同年、同月、同日の場合
    		
    		if(now.get(Calendar.HOUR_OF_DAY) >= startHour && now.get(Calendar.HOUR_OF_DAY) < endHour 
    			&& now.get(Calendar.MINUTE) >= startMinute && now.get(Calendar.MINUTE) <= endMinute){//時間内の場合
    			MyLog.show(this,"デート成功判定：YES");
    			sts = 1;
    		}else if(now.get(Calendar.HOUR_OF_DAY) < startHour){
    			MyLog.show(this,"デート成功判定：時間外（当日）");
    			sts = 0;
    		}else{//時間外の場合
    			MyLog.show(this,"デート成功判定：NG");
    			sts = 2;
    		}

    	}else if(now.get(Calendar.YEAR) == dueDay.get(Calendar.YEAR) && now.get(Calendar.MONTH)+1 <= dueDay.get(Calendar.MONTH)+1 && now.get(Calendar.DAY_OF_MONTH) <= dueDay.get(Calendar.DAY_OF_MONTH)){
    		MyLog.show(this,"D");
    		MyLog.show(this,"デート成功判定：時間外（翌月：時間外）");
    		sts = 0;
    	}else{
    		MyLog.show(this,"B");
    		if(now.get(Calendar.YEAR) == dueDay.get(Calendar.YEAR)){
    			// On the 30th or 31st, a due day of the 1st of the next month is still ahead.
    			// Example: selecting April 30 gives May 1, and on April 30 the month test 3+2 ==
    			// 4+1 passes, so the result is 0; any other due day gives 2.
    			if(now.get(Calendar.DAY_OF_MONTH) == 30 || now.get(Calendar.DAY_OF_MONTH) == 31){
    				MyLog.show(this,"Nextchk  : "+(dueDay.get(Calendar.MONTH)+1)+"/"+dueDay.get(Calendar.DAY_OF_MONTH));
    				MyLog.show(this,"Todaychk : "+(now.get(Calendar.MONTH)+1)+"/"+now.get(Calendar.DAY_OF_MONTH));
    				if(now.get(Calendar.YEAR) == dueDay.get(Calendar.YEAR) && now.get(Calendar.MONTH)+2 == dueDay.get(Calendar.MONTH)+1 && dueDay.get(Calendar.DAY_OF_MONTH) == 1){
    					MyLog.show(this,"デート成功判定：時間外（翌月：時間外）");
    					sts = 0;
    				}else{
    					MyLog.show(this,"デート成功判定：NG（日付オーバー）");
    					sts = 2;
    				}
    			}else if(now.compareTo(dueDay) > 0){
    				MyLog.show(this,"C");
    				MyLog.show(this,"デート成功判定：NG（時間オーバー）");
    				sts = 2;
    			}else{
    				MyLog.show(this,"デート成功判定：時間外（当日）");
    				sts = 0;	
    			}
    		}else{
    			// A due day in an earlier year has passed: the date was missed.
    			MyLog.show(this,"年またぎ");
    			sts = (now.compareTo(dueDay) > 0) ? 2 : 0;
    		}
    	}
		return sts;
	}
	
	private void doStart(){

		// The event day wins, but only once per day. getEventFlg is set before starting so later
		// taps skip it. startNormalGame clears the flag when lastDay is on another date.
		if(chkEventDay()&&!A_Data.loadBooleanData(this, "getEventFlg",false)){
			A_Data.saveBooleanData(this, "getEventFlg", true);
			startEventDayGame(evBean.no);
		}else{
			int chk_date = chkDateEventTime();
			// The date scene runs only when a date is booked (dateFlg 1), a slot is chosen and the
			// check is 1 or 2; otherwise the normal game starts.
			if(bean.dateFlg==1&&bean.dateTime!=0&&chk_date!=0){
				startDateGame(chk_date);
			}else{
				startNormalGame();	
			}
		}
	}

	private void startNormalGame(){
		
		MyLog.show(this,"last"+bean.lastDay);
		// Compares the date part of lastDay, its first ten characters, with today's string. A
		// different day clears getEventFlg so that day's event can play once again.
		if(!bean.lastDay.equals("null")){
			String todayStr = A_DateTime.yyyy_mm_dd();
			String lastStr = bean.lastDay.substring(0,10);
			if(!todayStr.equals(lastStr)){
				A_Data.removeData(this, "getEventFlg");
			}
		}
		
		// The boot counter rises and is saved on every normal start, but not on event or date
		// starts.
		bean.bootCnt = bean.bootCnt + 1;
		client.setData("bootCnt", bean.bootCnt);
		
		
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("systemBean",bean);
		intent.putExtra("endEventFlg", false);
		startActivity(intent);
		overridePendingTransition(R.animator.fade_in,R.animator.fade_out);
		// Finishing here keeps the back button from returning to the launch screen.
		finish();
	}
	
	private void startDateGame(int dateChkNO){
		FragmentManager manager = getFragmentManager();
		// The tag lets an EventFragment that is already attached be reused and shown instead of
		// stacking a second one.
		Fragment f = manager.findFragmentByTag("event_fragment");	
		
		boolean dateFlg = true;
		int evNo = bean.dateTime;
		boolean missFlg = false;
		// Result 2 from chkDateEventTime plays the date as missed; a mode above 3 selects the
		// yandere variant.
		if(dateChkNO == 2)missFlg = true;
		boolean yandereFlg = false;
		if(bean.mode > 3)yandereFlg = true;
		int dateTime = bean.dateTime;
		
		if(f != null){
			EventFragment eventFragment = (EventFragment)f;
			eventFragment.setup(dateFlg,evNo,missFlg,yandereFlg,dateTime);
			manager.beginTransaction().show(eventFragment).commit();
		}else{
			EventFragment eventFragment = new EventFragment();
			eventFragment.setup(dateFlg,evNo,missFlg,yandereFlg,dateTime);
			manager.beginTransaction().replace(android.R.id.content, eventFragment,"event_fragment").commit();
		}
	}
	
	private boolean chkEventDay(){
		Calendar now = Calendar.getInstance();
		EventClient evClient = new EventClient(this);
		MyLog.show(this,""+(now.get(Calendar.MONTH)+1));
		// Calendar months are zero-based, so 1 is added to match the event table's month.
		evBean = evClient.getEvent(now.get(Calendar.MONTH)+1,now.get(Calendar.DAY_OF_MONTH));
		return evBean != null;
	}
	
	private void startEventDayGame(int no){
		FragmentManager manager = getFragmentManager();
		Fragment f = manager.findFragmentByTag("event_fragment");	
		EventFragment eventFragment;
		
		if(f != null){
			eventFragment = (EventFragment)f;
			manager.beginTransaction().show(eventFragment).commit();
		}else{
			eventFragment = new EventFragment();
			manager.beginTransaction().replace(android.R.id.content, eventFragment,"event_fragment").commit();
		}
		// Unlike startDateGame, setup runs after the transaction is committed. Because commit is
		// asynchronous, it still runs before the fragment is attached.
		eventFragment.setup(false,no);
	}
	
	private void start_main_from_event(){	
		FragmentManager manager = getFragmentManager();
		Fragment f = manager.findFragmentByTag("event_fragment");	
		
		if(f != null){
			EventFragment eventFragment = (EventFragment)f;
			// The event scene is removed before MainActivity starts, so it is not left attached to
			// the finishing activity.
			manager.beginTransaction().remove(eventFragment).commit();
		}
		
		// The event has changed the love count and the mode since onResume read the bean.
		bean = client.getBean();
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("systemBean",bean);
		// endEventFlg true tells MainActivity it was reached from an event, where startNormalGame
		// passes false.
		intent.putExtra("endEventFlg", true);
		startActivity(intent);
		overridePendingTransition(R.animator.fade_in,R.animator.fade_out);
		finish();
	}
	
    private void get_push_image(){
    	ImageView imageView = (ImageView)findViewById(R.id.push_image);
    	
    	String url = "http://assets.example/app/yanderePlus/html/JSON/android/imgpush/img.png";
    	imageView.setTag(url);
    	// The image stays hidden until DownloadTask handles it; the file is written to
    	// tmp_push.png in the app's files directory.
    	imageView.setVisibility(View.INVISIBLE);
    	
    	DownloadTask imgTask = new DownloadTask(imageView);
    	try {
    		imgTask.execute(url,getFilesDir()+"/tmp_push.png");
    	} catch (RejectedExecutionException e) {
    		
    	}
    }
    
    public void push_start(View v){
    	doStart();
    }

    private void chkColoboApp(){
		StoreClient get_client = new StoreClient(this);
		// Items in state 4 are tied to an add-on app whose package is checked through stateURL1.
		ArrayList<StoreBean> storeAry = get_client.getStoreData("tb_cloth_cloth", 3);
		
		for(int i = 0;i < storeAry.size();i++){
			StoreBean bean = storeAry.get(i);
			if(bean.state == 4){
				MyLog.show(this,"item"+bean.serverPath+"state"+bean.state);
				
				// An uninstalled add-on revokes an owned item; an installed one grants the item if
				// it is not yet owned, so every launch brings ownership back in line with the
				// device.
				if(!A_Util.check_addon_installed(this, bean.stateURL1)){
					Sys_getClothClient getClient = new Sys_getClothClient(this);
					if(getClient.chkGetData(bean.itemNo)){
						MyLog.show(this,"未インストール！！アプリが削除された場合");
						A_Util.tiny_alert(this,"データを削除しました","コラボアプリのアンインストールを確認しましたので、コラボアイテムを削除しました。再度DLするにはコラボアプリをインストールしてください");
						getClient.deleteData(bean.itemNo);
						Sys_charaClient charaClient = new Sys_charaClient(this);
						ArrayList<Sys_charaBean> charaAry = charaClient.getAllData();
						// The last character record is treated as the current one, so charaAry
						// must not be empty here.
						Sys_charaBean charaBean = charaAry.get(charaAry.size()-1);
						// If the removed item is being worn, cloth falls back to 3000 and
						// charaBase to 1, so the character never wears a revoked item.
						if(charaBean.cloth == bean.itemNo){
							MyLog.show(this,"服装をデフォルトに変更：制服夏A");
							charaClient.setData("cloth", 3000);
							Sys_systemClient systemClient = new Sys_systemClient(this);
							systemClient.setData("charaBase", 1);
						}
					}
				}else{
					Sys_getClothClient getClient = new Sys_getClothClient(this);
					if(!getClient.chkGetData(bean.itemNo)){
						MyLog.show(this,"インストール済み。該当アイテムをインサートします");
						getClient.insertGetData(bean.itemNo, 1);
					}
				}
			}
		}
    }
    
	//メニュー表示
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);

	    menu.add(0, ID_RESTORE_DB, 0, R.string.restore).setIcon(R.drawable.refresh);
	    menu.add(0, ID_EXPORT_DB, 0, R.string.backup).setIcon(R.drawable.folder);
	    return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The save data (system.db) is backed up to, and restored from, the Dropbox folder.
		DropboxAPI<Object> api = new DropboxAPI<Object>(new File(getExternalFilesDir(null), "dropbox"));
		// Backup and restore both use this one local file, so a restore overwrites the current
		// save in place.
		File save = new File(getFilesDir(), DBHelper.SUB_DATABASE_NAME);
		if(item.getItemId() == ID_EXPORT_DB)new UploadDropBox(this, api, "/", save).execute();
		if(item.getItemId() == ID_RESTORE_DB){
			DownloadDropBox restore = new DownloadDropBox(this, api, "/", save);
			restore.setOnCallBack(new DownloadDropBox.CallBackTask(){
				@Override
				public void CallBack(boolean result){
					// The top screen goes on with the restored save data.
					viewDidLoad();
				}
			});
			restore.execute();
		}
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading here picks up changes other screens made to the save data since this screen
		// last ran.
		viewDidLoad();
		MyUncaughtExceptionHandler.showBugReportDialogIfExist(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(mCommandRecivier,
	        	new IntentFilter("top_activity"));
	}
	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCommandRecivier);
	}
}
