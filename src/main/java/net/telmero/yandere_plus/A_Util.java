/*
 * Static helpers shared across an Android app's screens. Screen size is read in a way that depends
 * on the API level, and the sizing helpers use it to set view widths and heights as percentages of
 * the screen. The sizing helpers act only when the view's parent is exactly a RelativeLayout or a
 * LinearLayout. Other helpers build non-cancelable alert dialogs and can center their text, play
 * raw sounds through one shared MediaPlayer, read package version data and launcher packages, send
 * an analytics screen hit, and test connectivity with a ping.
 */
package net.telmero.yandere_plus;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.List;

public class A_Util {

	public static boolean pushIMG = false;
	
	/**
	 * On API 17 and up this uses the real metrics, which include areas taken by system decorations
	 * such as a navigation bar; getDisplaySize never does, so the two can differ on the same
	 * device.
	 */
	public static Point getHardwareSize(Context context){
		if (Build.VERSION.SDK_INT >= 17) {
			return getDisplaySizeMinSdk17(context);
		}else if (Build.VERSION.SDK_INT >= 13) {
			return getDisplaySizeMinSdk13(context);
		}
		return getDisplaySizeMinSdk1(context);
	}
	public static Point getDisplaySize(Context context){
		if (Build.VERSION.SDK_INT >= 13) {
			return getDisplaySizeMinSdk13(context);
		}
		return getDisplaySizeMinSdk1(context);
	}
	@TargetApi(17)
	public static Point getDisplaySizeMinSdk17(Context context){
		WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getRealMetrics(metrics);

        Point point = new Point();
        point.x = metrics.widthPixels;
        point.y = metrics.heightPixels;
		return point;
	}
	@TargetApi(13)
	public static Point getDisplaySizeMinSdk13(Context context){
		WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		Point point = new Point();
	    d.getSize(point);
		return point;
	}
	/**
	 * Fallback for API levels below 13, using the deprecated getWidth and getHeight of the
	 * display.
	 */
	public static Point getDisplaySizeMinSdk1(Context context){
		WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		Point point = new Point();
		@SuppressWarnings("deprecation")
		int width = d.getWidth();
		@SuppressWarnings("deprecation")
		int height = d.getHeight();
        point.x = width;
        point.y = height;
		return point;
	}
	/**
	 * Scales the view's margins, width and height by per and returns the view's own params object
	 * changed in place. The view must sit in a RelativeLayout, or the cast throws. Values are
	 * truncated by the int cast; for example, width 200 with per 1.5 gives 300, and margin 15 with
	 * per 0.5 gives 7.
	 */
	public static RelativeLayout.LayoutParams get_layout_params(View v,float per){
		RelativeLayout.LayoutParams layout_param = (RelativeLayout.LayoutParams)v.getLayoutParams();
		
		int left_margin;
		// Only zero and up are pixel sizes; negative values such as MATCH_PARENT (-1) and
		// WRAP_CONTENT (-2) are kept as they are, so they are never scaled into nonsense.
		if(layout_param.leftMargin > -1)
			left_margin = (int)(layout_param.leftMargin*per);
		else
			left_margin = layout_param.leftMargin;
		
		int right_margin;
		if(layout_param.rightMargin > -1)
			right_margin = (int)(layout_param.rightMargin*per);
		else
			right_margin = layout_param.rightMargin;
		
		int bottom_margin;
		if(layout_param.bottomMargin > -1)
			bottom_margin = (int)(layout_param.bottomMargin*per);
		else
			bottom_margin = layout_param.bottomMargin;
		
		int top_margin;
		if(layout_param.topMargin > -1)
			top_margin = (int)(layout_param.topMargin*per);
		else
			top_margin = layout_param.topMargin;
		
		int width;
		if(layout_param.width > -1)
			width = (int)(layout_param.width*per);
		else
			width = layout_param.width;
		
		int height;
		if(layout_param.height > -1)
			height = (int)(layout_param.height*per);
		else
			height = layout_param.height;

		layout_param.width = width;
		layout_param.height = height;
		layout_param.setMargins(left_margin, top_margin, right_margin, bottom_margin);
		return layout_param;
	}
	/**
	 * The dialog can't be cancelled by back or an outside tap; OK just dismisses, since it has no
	 * listener.
	 */
	public static void tiny_alert(Context context,String title,String message){
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setNegativeButton("OK",null)
		.show();
	}
	/**
	 * Only the yes button runs listener; the no button just dismisses.
	 */
	public static void tiny_alert(Context context,String title,String message,
									String yes,String no,
				DialogInterface.OnClickListener listener
				){
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(yes,listener)
		.setNegativeButton(no,null)
		.show();
	}
	/**
	 * Runs the system ping once and blocks the calling thread until it exits. It is true only when
	 * ping exits with code 0, and false on any exception, including an interrupted wait.
	 */
	public static boolean ping(){
		Runtime runtime = Runtime.getRuntime();
		Process proc = null;
		try {
			proc = runtime.exec("ping -c 1 www.google.com");
			proc.waitFor();
		} catch (Exception e) {
			return false;
		}
		return proc.exitValue() == 0;
	}
	/**
	 * Walks the view tree depth-first and centers every TextView. Buttons are tested first because
	 * Button extends TextView, so without that check their text would be centered too.
	 */
	public static void overrideCenter(Context context,View v) {
		try{//AlertDialogのtextviewを中央に
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup)v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideCenter(context, child);
				}
			} else {
				if (v instanceof Button) {}
				else if(v instanceof TextView){
					TextView text = (TextView)v;
					text.setGravity(Gravity.CENTER_HORIZONTAL);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The listener must be attached before the caller shows the dialog; the decor view with its
	 * text views exists only once the dialog is showing. The same dialog is returned for chaining.
	 */
	public static AlertDialog set_dialog_center(final Context context,AlertDialog alertDialog){
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener(){
			@Override public void onShow(DialogInterface alert) {
				Window w = ((AlertDialog) alert).getWindow();
				View v = w.getDecorView();      // 表示中の Dialog の View を取得
				if (v != null) {
					overrideCenter(context , v);
				}
			}
		});
		return alertDialog;
	}
	/**
	 * One player for the whole app, so starting a sound cuts off any sound still playing.
	 */
	private static MediaPlayer player = new MediaPlayer();
	public static void playSound(Context context,String voice) {
		String s = voice.toLowerCase();
		if(player.isPlaying()){
			player.stop();
			player.reset();
		}
		// Raw resource names are lowercase, hence the toLowerCase above. getIdentifier returns 0
		// when no raw resource has that name.
		int res = context.getResources().getIdentifier(s, "raw", context.getPackageName());
		Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + res);
		try {
			// reset returns the player to the idle state, the only state in which setDataSource is
			// allowed, even after an earlier sound has finished; prepare then loads the sound
			// synchronously.
			player.reset();
			player.setDataSource(context, uri);
			player.prepare();
			player.seekTo(0);
			player.setVolume(1f, 1f);
			player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();	
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//横幅基準のサイズ（高さは幅のper倍）
	public static void set_image_size(Context context,View view,int percent,float per){
		// Delegates with a margin_top of 0.
		set_image_size(context, view, percent,per, 0);
	}
	/**
	 * Width is percent of the screen width and height is that width times per; for example, a 1080
	 * px screen with percent 50 and per 0.75 gives 540 by 405. The parent is matched by exact
	 * class simple name, so a view under any other parent, including a subclass of these layouts,
	 * is left unchanged.
	 */
	public static void set_image_size(Context context,View view,int percent,float per,int margin_top){
		Point point = A_Util.getDisplaySize(context);
		String type = view.getParent().getClass().getSimpleName();
		if(type.equals("RelativeLayout")){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
			params.width = (int)((float)point.x * percent * 0.01f);
			params.height = (int)((float)point.x * per * percent * 0.01f);
			view.setLayoutParams(params);
		}else if(type.equals("LinearLayout")){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
			params.width = (int)((float)point.x * percent * 0.01f);
			params.height = (int)((float)point.x * per * percent * 0.01f);
			view.setLayoutParams(params);
		}
	}
	
	
	//高さ基準のｻｲｽﾞ
	public static void set_height_size(Context context,View view,int percent){
		// Sets only the height, to percent of the screen height; for example, 1920 px with percent
		// 10 gives 192. The width and any other parent type are left untouched.
		Point point = A_Util.getDisplaySize(context);
		String type = view.getParent().getClass().getSimpleName();
		if(type.equals("RelativeLayout")){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
			params.height = (int)((float)point.y * percent * 0.01f);
			view.setLayoutParams(params);
		}else if(type.equals("LinearLayout")){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
			params.height = (int)((float)point.y * percent * 0.01f);
			view.setLayoutParams(params);
		}
	}
	//高さ　lも　縦横の指定したサイズの　同じサイズ
	public static void set_height_per_size(Context context,View view,int percent,float per){
		// Width and height both become screen width times percent times per over 100, giving a
		// square; for example, 1080 px with percent 20 and per 0.5 gives 108 by 108.
		Point point = A_Util.getDisplaySize(context);
		String type = view.getParent().getClass().getSimpleName();
		if(type.equals("RelativeLayout")){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
			params.width = (int)((float)point.x * percent * per * 0.01f);
			params.height = (int)((float)point.x * percent * per * 0.01f);
			view.setLayoutParams(params);
		}else if(type.equals("LinearLayout")){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
			params.width = (int)((float)point.x * percent * per * 0.01f);
			params.height = (int)((float)point.x * percent * per * 0.01f);
			view.setLayoutParams(params);
		}
	}
	

	/**
	 * Returns 0 if the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int versioncode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versioncode = packageInfo.versionCode;
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versioncode;
	}
	
	/**
	 * Returns "" if the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		String versionname = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionname = packageInfo.versionName;
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionname;
	}
	/**
	 * Returns true if any launcher activity's package name starts with findname. This is a prefix
	 * match, so a longer package name with the same start also counts.
	 */
	public static boolean check_addon_installed(Context context,String findname){
		boolean flg = false;
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Only apps with a MAIN/LAUNCHER activity are listed, so a package with no launcher entry
		// is never found; an empty list gives false.
		final List<ResolveInfo> appInfo = packageManager.queryIntentActivities(intent, 0);
		String srcname;
		if(appInfo!=null){
			for(ResolveInfo app:appInfo){
				srcname = app.activityInfo.packageName;
				if(srcname.startsWith(findname)){
					flg = true;
					break;
				}
			}
		}
		return flg;
	}
	/**
	 * Each call sets the shared logger to verbose, builds a new tracker with advertising ID
	 * collection on, and sends one screen-view hit named name.
	 */
	public static void send_analytics(Context activity,String name){
		GoogleAnalytics ga = GoogleAnalytics.getInstance(activity);
		Logger logger = ga.getLogger();
		logger.setLogLevel(Logger.LogLevel.VERBOSE);
		Tracker tracker = ga.newTracker("UA-00000000-0");
		tracker.enableAdvertisingIdCollection(true);
		// 画面の名前を記録
		tracker.setScreenName(name);
		// 画面の名前をGAに送信
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	/**
	 * Maps null to "" so callers can lowercase and compare without a null check.
	 */
	public static String low_c(String text){
		return text == null ? "" : text.toLowerCase();
	}
	
}
