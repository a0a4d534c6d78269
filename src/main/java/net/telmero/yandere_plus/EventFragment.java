/*
 * Plays one scripted scene: viewDidLoad picks a scene name from the setup flags and updates the
 * saved counters, then loadingText reads the scene's lines and loadBgImg shows its picture. start
 * posts a 50 ms Handler tick that calls setTimer, which types the current line out one character
 * at a time, and it plays the voice named in the line's first <...> tag. A tap, handled on
 * release, stops a playing voice, or once typing is done moves to the next line; after the last
 * line a fade and a 1 s delay lead to startDate, which loads a second date scene, or to finish.
 * finish clears date state, then pops the back stack in gallery mode or sends a local broadcast.
 * setup must run before the view is created, because onCreateView reads its flags through
 * viewDidLoad.
 */
package net.telmero.yandere_plus;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.telmero.yandere_plus.res.ModeBean;
import net.telmero.yandere_plus.res.ModeClient;
import net.telmero.yandere_plus.sys.Sys_getEventClient;
import net.telmero.yandere_plus.sys.Sys_systemBean;
import net.telmero.yandere_plus.sys.Sys_systemClient;

public class EventFragment extends Fragment implements View.OnTouchListener,A_OnCompletionListener {
	private final int morning = 1;
	private final int noon = 2;
	private final int afternoon = 3;
	private final int night = 4;
	
	private final int upLove = 3;
	private final int downLove = -5;
	private Sys_getEventClient eventClient;
	private Sys_systemClient systemClient;
	private Sys_systemBean bean;
	/**
	 * Index in lines of the line being shown; loadingText resets it to 0 and taps advance it.
	 */
	private int cnt;
	/** ヤンデレルートフラグ */
	private boolean yandereFlg;
	/** デートルートフラグ */
	private boolean dateFlg;
	/** デート終了フラグ */
	private boolean endDateFlg;
	/**
	 * Scene number: it names the plain scene event_<evNO> and the second date scene evD_Y or evD_N
	 * plus evNO, and is recorded as evNO + 5 after a successful date.
	 */
	private int evNO = 0;
	/**　キャラロックフラグ */
	private boolean charaLockFlg;
	/**
	 * For successful dates it runs from 1 to 4, picks the numbered background and is recorded
	 * through insertGetData.
	 */
	private int dateTime = 0;
	/**
	 * True while a line is being typed, and from the end of the last line until the next scene
	 * starts; taps do nothing to the text while it is set.
	 */
	private boolean nowFlg;
	private View my_view;
	private boolean missFlg = false;
	/**
	 * Current line with its voice tag removed; setTimer shows its first text_count characters.
	 */
	private String viewStr = "";
	private int text_count = 0;
	private ArrayList<String> lines = new ArrayList<String>();
	private boolean gallary_mode_flg = false;

	/** 現在のタイマー */
	final Handler				time = new Handler();
	/**
	 * The pending typing tick; start replaces it, and setTimer clears it once the line is fully
	 * shown.
	 */
	Runnable					runnable = null;
	boolean						stop_timer = false;
	
	private A_CustomPlayer          g_voice_player = new A_CustomPlayer();
	
	/**
	 * Set in onAttach; finish prefers it as the context for removing the saved dateTime.
	 */
	private Activity                mActivity = null;
	public EventFragment() {
		// Empty constructor required for fragment subclasses
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		my_view = inflater.inflate(R.layout.event_layout, container, false);
		TextView front = (TextView) my_view.findViewById(R.id.front);
		front.setOnTouchListener(this);
		viewDidLoad();
		return my_view;
	}
	/**
	 * Only this form sets gallery mode; the rest matches the two-argument form, with missFlg and
	 * yandereFlg false and dateTime 0.
	 */
	public void setup(boolean dateFlg,int evNO,boolean gallary_mode_flg){
		this.gallary_mode_flg = gallary_mode_flg;
		setup(dateFlg,evNO,false,false,0);
	}
	public void setup(boolean dateFlg,int evNO){
		setup(dateFlg,evNO,false,false,0);
	}
	/**
	 * Passes missFlg as false, so this form can only start a successful date or a plain event.
	 */
	public void setup(boolean dateFlg,int evNO,boolean yandereFlg,int dateTime){
		setup(dateFlg,evNO,false,yandereFlg,dateTime);
	}
	/**
	 * Only stores the flags, and it leaves gallary_mode_flg as it was; the other forms all end up
	 * here.
	 */
	public void setup(boolean dateFlg,int evNO,boolean missFlg,boolean yandereFlg,int dateTime){
		this.dateFlg = dateFlg;
		this.evNO = evNO;
		this.missFlg = missFlg;
		this.yandereFlg = yandereFlg;
		this.dateTime = dateTime;
	}
	/**
	 * Chooses what to load and records the scene's effects before any text appears. bean is read
	 * once, so each later this.bean value is the state from before these writes.
	 */
	private void viewDidLoad(){
		this.eventClient = new Sys_getEventClient(this.getActivity().getApplicationContext());
		this.systemClient = new Sys_systemClient(this.getActivity().getApplicationContext());
		
		this.bean = this.systemClient.getBean();
		ImageView textFrame_view = (ImageView) my_view.findViewById(R.id.text_frame);
		A_Util.set_image_size(this.getActivity().getApplicationContext(), textFrame_view, 100, 0.4f);
		this.charaLockFlg = A_Data.loadBooleanData(this.getActivity().getApplicationContext(), "charalock", false);
		
		String loadTxt;
		
		if (this.dateFlg) {
			String load = "";
			if (this.missFlg) {
				this.systemClient.setData("dateNGCnt", this.bean.dateNGCnt + 1);
				if (!this.charaLockFlg) {
					// Love drops by 5 with a floor of 0: loveCnt 7 stores 2, and loveCnt 4 stores
					// 0.
					if (this.bean.loveCnt - 5 <= 0) {
						this.systemClient.setData("loveCnt", 0);
					} else {
						this.systemClient.setData("loveCnt", this.bean.loveCnt - 5);
					}
					ModeClient modeClient = new ModeClient(this.getActivity().getApplicationContext());
					// Mode comes from the last entry getChgData returns for the old loveCnt minus
					// 5; with no entries, mode stays unchanged.
					ArrayList<ModeBean> ary = modeClient.getChgData(this.bean.loveCnt - 5);
					if (ary.size() > 0) {
						ModeBean bean = ary.get((ary.size() - 1));
						this.systemClient.setData("mode", bean.mode);
					}
				}
				if (this.yandereFlg) {
					load = "evD_Yng";
					this.eventClient.insertGetData(0, 1, 1, 5);
				} else {
					load = "evD_Nng";
					this.eventClient.insertGetData(0, 1, 0, 5);
				}
				
				// Failed dates use the same name, evD_Yng or evD_Nng, for both text and image.
				loadTxt = load;				
			} else {
				this.systemClient.setData("dateCnt", this.bean.dateCnt + 1);
				if (!this.charaLockFlg) {
					// Love rises by 3 with a cap of 10: loveCnt 8 stores 10, and loveCnt 5 stores
					// 8.
					if (this.bean.loveCnt + 3 >= 10) {
						this.systemClient.setData("loveCnt", 10);
					} else {
						this.systemClient.setData("loveCnt", this.bean.loveCnt + 3);
					}

					ModeClient modeClient = new ModeClient(this.getActivity().getApplicationContext());
					ArrayList<ModeBean> ary = modeClient.getChgData(this.bean.loveCnt + 3);
					if (ary.size() > 0) {
						ModeBean bean = ary.get((ary.size() - 1));
						this.systemClient.setData("mode", bean.mode);
					}
				}
				// Cleared so that the end of this scene's text leads to startDate rather than to
				// finish.
				this.endDateFlg = false;
				if (this.yandereFlg) {
					// dateTime must be 1 to 4; any other value leaves load empty, and the
					// substring below then throws.
					switch (this.dateTime) {
						case 1:
							// dateTime == 1
							load = "evD_Yok1";
							break;
						case 2:
							// dateTime == 2
							load = "evD_Yok1";
							break;
						case 3:
							// dateTime == 3
							load = "evD_Yok2";
							break;
						case 4:
							// dateTime == 4
							load = "evD_Yok3";
							break;
					}

					// dateTime 2 records entry 1 as well as entry 2.
					if (this.dateTime == 2) {
						this.eventClient.insertGetData(0, 1, 1, 1);
					}
					// The text name drops the trailing digit, so all times share the evD_Yok text
					// while the image keeps the number; dateTime 3 gives text evD_Yok and image
					// evD_Yok2.
					loadTxt = load.substring(0, load.length()-1);
					this.eventClient.insertGetData(0, 1, 1, this.dateTime);
					// evNO is recorded with an offset of 5, so evNO 2 records entry 7.
					this.eventClient.insertGetData(0, 1, 1, this.evNO + 4 + 1);
				} else {
					switch (this.dateTime) {
						case 1:
							// dateTime == 1
							load = "evD_Nok1";
							break;
						case 2:
							// dateTime == 2
							load = "evD_Nok1";
							break;
						case 3:
							// dateTime == 3
							load = "evD_Nok2";
							break;
						case 4:
							// dateTime == 4
							load = "evD_Nok3";
							break;
					}

					// As in the yandere branch, dateTime 2 also records entry 1.
					if (this.dateTime == 2) {
						this.eventClient.insertGetData(0, 1, 0, 1);
					}
					loadTxt = load.substring(0, load.length()-1);
					MyLog.show(this, loadTxt);
					this.eventClient.insertGetData(0, 1, 0, this.dateTime);
					this.eventClient.insertGetData(0, 1, 0, this.evNO + 4 + 1);
				}
			}
			MyLog.show(this, "ロード：" + load);
			loadingText(loadTxt);
			loadBgImg(load);
		} else {
			// Plain events use one name for text and image, so evNO 3 loads event_3.
			String load = "event_" + this.evNO;
			MyLog.show(this, "ロード：" + load);
			loadingText(load);
			loadBgImg(load);
			this.systemClient.setData("monthEVCnt", this.bean.monthEVCnt + 1);
			this.eventClient.insertGetData(1, 0, 0, this.evNO);
		}
	}
	/**
	 * Loads the second date scene after the first one's text ends. Setting endDateFlg sends the
	 * end of this scene to finish, and clearing nowFlg lets taps act again.
	 */
	private void startDate(){
		this.nowFlg = false;
		this.endDateFlg = true;
		String load;
		if (this.yandereFlg) {
			load = "evD_Y" + this.evNO;
		}else {
			load = "evD_N" + this.evNO;
		}
		MyLog.show(this, "ロード：" + load);
		loadingText(load);
		loadBgImg(load);
	}
	
	/**
	 * Fills lines with the entries CsvLoader reads from the lowercased text file, then shows the
	 * first one. A missing file is only logged; start needs at least one line, because it reads
	 * lines.get(cnt) with cnt at 0.
	 */
	private void loadingText(String txt) {
		
		String s = txt.toLowerCase();
		CsvLoader csv = new CsvLoader();
		MyLog.show(this, "txt" + s);
		File file = new File(this.getActivity().getApplicationContext().getFilesDir().getPath() +"/resources/text/" + s +".txt");
		if (!file.exists()) {
			MyLog.show(this, "file not found");
		}
		
		String[] str = csv.getdata(file);
		this.lines.clear();
		for (String line : str) {
			this.lines.add(line);
		}
		this.cnt = 0;
		start();
	}
	
	
	/**
	 * Decodes the lowercased jpg into the event image, then fades the front view out over 500 ms
	 * to reveal it; fill-after keeps the view transparent. An IOException, including a missing
	 * file, leaves the image and the front view as they were.
	 */
	private void loadBgImg(String img){
		String s = img.toLowerCase();
		ImageView image = (ImageView) my_view.findViewById(R.id.event_image);
		FileInputStream is = null;
		File imageFile = new File(this.getActivity().getApplicationContext().getFilesDir() + "/resources/image/event/" + s +".jpg");
		try {
			is = new FileInputStream(imageFile);
			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();
			image.setImageBitmap(bm);
			TextView tv = (TextView)this.getActivity().findViewById(R.id.front);
			// The front view is looked up through the activity, which can return null, for example
			// while onCreateView has not yet returned its view.
			if (tv != null) {
				AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setFillAfter(true);
				animation.setDuration(500);
				tv.startAnimation(animation);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void start() {
		if (runnable != null) {
			runnable = null;
		}
		
		runnable = new Runnable() {		
			@Override
			public void run() {
				if (stop_timer == true) {
					time.removeCallbacks(runnable);
					runnable = null;
				}else {
					setTimer();
					time.postDelayed(runnable, 50);			
				}
			}
		};
		// The first tick runs 50 ms later on this same thread, so viewStr and text_count are
		// already set when it runs.
		time.postDelayed(runnable, 50);
		String line = this.lines.get(this.cnt);
		// Only the first tag counts, matched lazily: "<V01>Hello" shows "Hello" and plays voice
		// v01.
		Pattern ptn = Pattern.compile("<.+?>", Pattern.DOTALL);
		Matcher matcher = ptn.matcher(line);
		if(matcher.find()){
			String sound = matcher.group(0).replaceAll("¥¥s", "");
			MyLog.show(this, "sound=" + sound);
			line = line.replace(sound, "");
			sound = sound.toLowerCase().replace("<", "").replace(">", "");
			this.speak_voice(this.g_voice_player, sound, false);
		}
		this.viewStr = line;
		this.text_count = 0;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MyLog.show(this, "touched");
		// Only a release moves the scene on. Returning true for every action keeps the following
		// events, ACTION_UP among them, coming to this listener.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			touchesBegan();
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;
			
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Each tap does one thing: it stops a playing voice, or once typing has finished it moves to
	 * the next line or ends the scene. Taps during typing are ignored, so a line can't be jumped
	 * to its end.
	 */
	public void touchesBegan() {
		if (this.g_voice_player.isPlaying()) {
			this.g_voice_player.stop();
			this.g_voice_player.reset();
		} else if (this.nowFlg == false) {
			
			if (this.cnt != this.lines.size() - 1) {
				this.cnt++;
				start();
			}else {
				// Only the first part of a successful date goes on to startDate; failed dates,
				// plain events and the second date scene all finish.
				if (this.dateFlg && !this.endDateFlg && !this.missFlg) {
					bgChange();
					nowFlg = true;
					Timer mTimer = new Timer();
					mTimer.schedule(new TimerTask() {
						// The Handler is built when touchesBegan creates the task on the UI
						// thread, so the posted work runs there and not on the Timer thread.
						Handler mHandler = new Handler();
						@Override
						public void run() {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mHandler = null;
									startDate();
								}
							});
						}
					}, 1000);

				} else {
					bgChange();
					// Blocks taps during the 1 s delay, so the scene ends once.
					nowFlg = true;
					Timer mTimer = new Timer();
					mTimer.schedule(new TimerTask() {
						Handler mHandler = new Handler();
						@Override
						public void run() {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mHandler = null;
									finish();
								}
							});
						}
					}, 1000);
				}
			}
		}
	}
	/**
	 * Shows one more character per tick while nowFlg is true. For "abc", the ticks show "", "a",
	 * "ab", "abc" and then stop, after 4 ticks of about 200 ms.
	 */
	private void setTimer() {
		// Keeps taps blocked while any tick remains.
		nowFlg = true;
		if (this.viewStr != null) {
			// An empty line writes nothing, so the previous text stays on screen; text_count then
			// reaches 1, which ends the typing after one tick.
			if(this.viewStr.length() > 0){
				TextView tv = (TextView)my_view.findViewById(R.id.textview);
				tv.setText(this.viewStr.substring(0, this.text_count));
			}
		}
		this.text_count++;
		if (this.text_count > this.viewStr.length()) {
			nowFlg = false;
			time.removeCallbacks(runnable);
			runnable = null;
		}
	}
	/**
	 * Fades the front view back in over 1 s, covering the picture before the next scene or the
	 * exit.
	 */
	private void bgChange(){
		TextView tv = (TextView)this.getActivity().findViewById(R.id.front);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setFillAfter(true);
		animation.setDuration(1000);
		animation.setStartTime(300);
		tv.startAnimation(animation);
	}
	/**
	 * Stops any voice and, for dates, clears the saved date state; then it leaves by a back-stack
	 * pop or a broadcast.
	 */
	private void finish(){
		this.stop_voice();
		if (this.dateFlg) {
			if (this.mActivity != null) {
				A_Data.removeData(this.mActivity, "dateTime");
			}else {
				A_Data.removeData(this.getActivity().getApplicationContext(), "dateTime");
			}
			
			
			this.bean = this.systemClient.getBean();
			this.systemClient.setData("dateFlg", 0);
			this.systemClient.setData("dateTime", 0);
			// dateSelTime is set to the text "null", not to a null reference.
			this.systemClient.setDateTime("dateSelTime", "null");
		}
		if(this.gallary_mode_flg){
			FragmentManager fm = this.getFragmentManager();
			if(fm != null){
				fm.popBackStack();
			}
		}else{
			// Sent through LocalBroadcastManager, so only receivers registered locally for the
			// top_activity action see it.
			Intent intent = new Intent("top_activity");
			intent.putExtra("command", "start_main_from_event");
			LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(intent);
		}
	}
	private boolean speak_voice(A_CustomPlayer player,String str,boolean completion)
	{
		return speak_voice(player,str,completion,0,0,true,1.0f,false);
	}
	
	/**
	 * Loads the named voice into player and starts it when start is true. An mp3 in the files
	 * directory comes first; without one, the raw resource of that name is used, and getIdentifier
	 * gives 0 if there is none. Returns false when loading or preparing throws one of the caught
	 * exceptions.
	 */
	private boolean speak_voice(A_CustomPlayer player,String str,boolean completion,int delay_time,int tag,boolean start,float volume,boolean loop)
	{
		try {
		    String s = str.toLowerCase();
			String folder = this.getActivity().getApplicationContext().getFilesDir().getPath() +"/resources/voice/";
			MyLog.show(this,folder + s + ".mp3");
			if(A_File.returnFile(folder + s + ".mp3")){
				FileInputStream fis = new FileInputStream(folder + s + ".mp3");
				player.reset();
				player.setDataSource(fis.getFD());				
				player.prepare();
				fis.close();
			}else{
				int res =  this.getResources().getIdentifier(s, "raw", this.getActivity().getApplicationContext().getPackageName());
				Uri uri =  Uri.parse("android.resource://" + this.getActivity().getApplicationContext().getPackageName() + "/"+ res);
				player.reset();
				player.setDataSource(this.getActivity().getApplicationContext(),uri);
				player.prepare();
			}
			player.seekTo(0); // シークを最初の位置へ
			if(completion){
				player.setListener(this);
			}else{
				player.setListener(null);
			}
			player.setVolume(volume, volume);
			player.setLooping(loop);
			player.setTag(tag);
			player.setDelayTime(delay_time);
			player.setListener(null);
			if(start) player.start();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	@Override
	public void onCustomCompletion(A_CustomPlayer mp,int tag) {
	}
	/**
	 * Used by finish so that no voice keeps playing after the scene closes.
	 */
	private void stop_voice() {
	    g_voice_player.stop();
	    g_voice_player.reset();
	    g_voice_player.setListener(null);
	}
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    this.mActivity = activity;
	}
}
