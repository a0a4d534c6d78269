/*
 * Launch screen that gets the image-push setting from a server, makes sure the item images named
 * in the database exist on disk, and then either shows a seven-page swipe tutorial or moves
 * straight on to TopActivity. onCreate starts the background server check, and its result leads to
 * check_next. Independently, onStart calls download_check_start, which counts missing images and
 * offers to download resources.zip through A_DownloadAssist. The outcome comes back as a local
 * broadcast with the action "InitViewActivity" and a numeric command, which goes to
 * download_finish. The boolean preferences "bootFirstFlg" and "new_download", read and written
 * through A_Data, steer every one of these branches.
 */
package net.telmero.yandere_plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class InitViewActivity extends Activity {
	/**
	 * Progress views exposed as public statics and reassigned by every onCreate; this class only
	 * looks them up and never changes them.
	 */
	public static View progress_dialog;
	public static ProgressBar progress_bar;
	public static TextView progress_text;
	/**
	 * Holds the most recently created instance of this activity.
	 */
	public static Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitViewActivity.activity = this;
		setContentView(R.layout.init_view);
		// Keeps the display awake while this screen is visible, so a long download is not cut off
		// by screen timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// ダウンロードダイアログ
		progress_bar = (ProgressBar) findViewById(R.id.graph);
		progress_text = (TextView) findViewById(R.id.download_now);
		progress_dialog = findViewById(R.id.progress);

		// Must run before chkImgPush and before onStart's check_image_data, because both paths
		// query through A_DB.
		A_DB.setDatabase(this);

		// 推奨イメージプッシュを取得
		chkImgPush();
	}// onCreate

	/**
	 * Runs on the UI thread from onPostExecute, so only after the server check has finished or
	 * failed. It goes straight to TopActivity only if the first-boot flag is cleared, every image
	 * is present and no new download is pending; every other case shows the tutorial.
	 */
	private void check_next() {
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));
		// 初回起動かどうか
		boolean first = A_Data.loadBooleanData(this, "bootFirstFlg", true);
		if (first == true) {

			init_tutlial();

		} else {

			boolean flg = A_Data.loadBooleanData(this, "new_download", false);
			if (this.check_image_data() && flg == false) {
				on_click_start(null);
			} else {
				init_tutlial();
			}

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		this.download_check_start();

	}// onStart

	@Override
	public void onStop() {
		super.onStop();
		// The activity finishes whenever it is hidden, for example after on_click_start opens
		// TopActivity, so it never stays in the back stack.
		finish();

		// Activityが隠れて見えなくなる際に呼び出される。
	}

	/**
	 * Decides what the user sees after each start or finished download: missing images force a
	 * download prompt, a pending "new_download" flag forces a different prompt, and otherwise the
	 * start button appears. Both dialogs can't be cancelled, so the only ways out are downloading
	 * or finishing.
	 */
	private void download_check_start() {

		if (this.check_image_data() == false) {
			new AlertDialog.Builder(this).setTitle("お知らせ").setMessage("最初にデータをダウンロードします。通信がしやすいところでダウンロードしてください。").setCancelable(false)
					.setPositiveButton("ダウンロード開始", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							download_file();

						}
					}).setNegativeButton("終了", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							finish();

						}
					}).show();

		} else {
			boolean flg = A_Data.loadBooleanData(this, "new_download", false);
			if (flg == true) {
				new AlertDialog.Builder(this).setTitle("お知らせ").setMessage("新しいデータが見つかりました。通信制限中や低速な通信環境ではダウンロードができません。通信がしやすいところでダウンロードしてください。")
						.setCancelable(false).setPositiveButton("ダウンロード開始", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								download_file();

							}
						}).setNegativeButton("終了", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								finish();

							}
						}).show();

			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						start_button_set_active();
					}
				});
			}

		}

	}

	private void start_button_set_active() {
		// Clearing "bootFirstFlg" here means check_next keeps showing the tutorial on every launch
		// until the start button has been shown once.
		A_Data.saveBooleanData(this, "bootFirstFlg", false);

		Button start_button = (Button) findViewById(R.id.start_button);
		start_button.setVisibility(View.VISIBLE);
	}

	/**
	 * The tags are negative codes parsed from the broadcast. -100 clears the pending flag and
	 * checks again, which shows the start button or prompts again if files are still missing. -200
	 * closes the screen, -400 offers a retry, and any other value is ignored.
	 */
	public void download_finish(int tag) {
		MyLog.show(this, "did_download" + tag);

		// 終了
		if (tag == -100) {
			A_Data.saveBooleanData(this, "new_download", false);
			this.download_check_start();
		} else if (tag == -200) {

			this.finish();
		} else if (tag == -400) {
			this.download_failed("通信状態が悪いためダウンロードがキャンセルされました。通信状況の良いところで再度ダウンロードしてください。");
		}
	}

	private void download_failed(String msg) {

		// With all images present it still asks while new data is pending, or the screen would
		// stay empty.
		if (this.check_image_data() == false || A_Data.loadBooleanData(this, "new_download", false)) {
			new AlertDialog.Builder(this).setTitle("お知らせ").setMessage(msg).setCancelable(false)
					.setPositiveButton("ダウンロード開始", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							download_file();

						}
					}).setNegativeButton("終了", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							finish();

						}
					}).show();

		}

	}

	/**
	 * Returns true only when every image name from the union query exists as a file. An empty
	 * query result also returns true, since nothing is counted.
	 */
	private boolean check_image_data() {
		boolean res = false;
		// The union collects image and icon names from the clothing tables, limited to rows whose
		// tb_store entry has storeFlg = 0 where a join is used, drops nulls and the listed names,
		// and groups to remove duplicates.
		String query = "select imgPath from ( "
				+ "select imgPath from tb_cloth_accessory inner join tb_store on tb_cloth_accessory.id = tb_store.itemNo where tb_store.storeFlg = 0 "
				+ "union "
				+ "select imgPath from tb_cloth_bg "
				+ "union "
				+ " select imgPath from tb_cloth_cloth inner join tb_store on tb_cloth_cloth.id = tb_store.itemNo where tb_store.storeFlg = 0 "
				+ "union "
				+ " select iconPath as imgPath from tb_cloth_cloth "
				+ "union "
				+ " select imgPath1 as imgPath from tb_cloth_eye inner join tb_store on tb_cloth_eye.id = tb_store.itemNo where tb_store.storeFlg = 0 "
				+ "union "
				+ " select imgPath2 as imgPath from tb_cloth_eye inner join tb_store on tb_cloth_eye.id = tb_store.itemNo where tb_store.storeFlg = 0 "
				+ "union "
				+ " select iconPath as imgPath from tb_cloth_eye "
				+ "union "
				+ " select flont_imgPath as imgPath from tb_cloth_hair inner join tb_store on tb_cloth_hair.id = tb_store.itemNo where tb_store.storeFlg = 0 "
				+ "union "
				+ " select back_imgPath as imgPath from tb_cloth_hair inner join tb_store on tb_cloth_hair.id = tb_store.itemNo where tb_store.storeFlg = 0 "
				+ "union "
				+ " select iconPath as imgPath from tb_cloth_hair "
				+ "union "
				+ " select imgPath from tb_cloth_head "
				+ "union "
				+ " select imgPath from tb_cloth_mouth "
				+ ") "
				+ " where imgPath is not null and imgPath <>'null' "
				+ "and imgPath<>'01_headband2B' "
				+ "and imgPath<>'01_headband3A' "
				+ "and imgPath <> '02_short_1_icon' "
				+ "and imgPath <> '03_sailor1D_icon' "
				+ " and imgPath<>'02_moedroid' "
				+ "and imgPath<>'08_moedroid' " // もえどろいどを確認しない
				+ "and imgPath<>'03_cheer1A_icon' " // チアガールを確認しない
				+ " and imgPath<>'03_cat1A_icon' " // キャットを確認しない
				+ "and imgPath<>'03_waitress1A_icon' " // メイドを確認しない
				+ "and imgPath<>'03_waitress1B_icon' " // メイドを確認しない
				+ "and imgPath<>'03_waitress1B' " // メイドを確認しない
				+ " group by imgPath ";
		Cursor c = A_DB.return_cursor(this, query);
		int count = 0;
		c.moveToFirst();
		while (c.isAfterLast() == false) {

			// A name counts as missing only if all three candidates are absent: lowercased name
			// plus .png in image/, the same in image/icon/, and .jpg in image/. For example, a row
			// holding "Foo" is found by any one of image/foo.png, image/icon/foo.png or
			// image/foo.jpg.
			if (A_File.returnFile(getFilesDir() + "/resources/image/" + c.getString(0).toLowerCase() + ".png") == false
					&& A_File.returnFile(getFilesDir() + "/resources/image/icon/" + c.getString(0).toLowerCase() + ".png") == false
					&& A_File.returnFile(getFilesDir() + "/resources/image/" + c.getString(0).toLowerCase() + ".jpg") == false) {

				MyLog.show(this, "not found " + getFilesDir() + "/resources/image/" + c.getString(0));
				count++;

			}
			c.moveToNext();
		}
		// The cursor is closed after the loop has finished, and before the count is turned into
		// the result.
		A_DB.close_db(c);

		if (count > 0) {
			MyLog.show(this, "not found count:" + count);

		} else {

			res = true;
		}

		return res;

	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered only between onResume and onPause, so a broadcast sent while
		// the screen is paused is not delivered here.
		LocalBroadcastManager.getInstance(this).registerReceiver(mCommandReceiver, new IntentFilter("InitViewActivity"));

	}

	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCommandReceiver);

	}

	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("command");
			MyLog.show(this, "Got message: " + message);
			// A missing or non-numeric "command" extra makes parseInt throw NumberFormatException
			// on the main thread.
			download_finish(Integer.parseInt(message));
		}
	};

	/**
	 * The download list has a single entry, "resources.zip", with a null target path. The
	 * "InitViewActivity" string passed here matches the IntentFilter action registered in
	 * onResume.
	 */
	private void download_file() {

		ArrayList<String> url_list = new ArrayList<String>();
		ArrayList<String> path_list = new ArrayList<String>();
		url_list.add("resources.zip");
		path_list.add(null);

		new A_DownloadAssist(InitViewActivity.this, "InitViewActivity", url_list, path_list, true, "");

	}

	/**
	 * v is never read, so check_next can call this with null.
	 */
	public void on_click_start(View v) {
		Intent intent = new Intent(this, TopActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.animator.fade_in, R.animator.fade_out);

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		// ホーム・戻るキーの押下を無効にする
		if (action == KeyEvent.ACTION_DOWN) {
			// Only the key-down events of HOME and BACK are consumed; their key-up events and all
			// other keys go through the normal dispatch.
			switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_BACK:
				return true;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	HorizontalScrollView horizontalScrollView;
	RelativeLayout relativeLayout;

	/**
	 * Sets the indicator to page one, hides the scroll bar, attaches the snap-on-release listener
	 * and then builds the pages inside relativeLayout.
	 */
	private void init_tutlial() {
		// インジケータの初期化
		TextView indicator = (TextView) findViewById(R.id.indicator);
		indicator.setText(page_indicator[0]);

		this.horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		this.horizontalScrollView.setHorizontalScrollBarEnabled(false);
		this.horizontalScrollView.setFillViewport(true);
		this.horizontalScrollView.setOnTouchListener(new MyOnTouch());

		this.relativeLayout = (RelativeLayout) findViewById(R.id.relativeayout);

		this.icon_set();

	}

	public class MyOnTouch implements View.OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {

			return pageFlip(v, event);
		}

		/**
		 * Returns false in every case, so the scroll view still handles the drag itself. Lifting
		 * the finger, a cancelled touch and an outside touch all schedule the snap.
		 */
		public boolean pageFlip(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// タッチ開始
				break;
			case MotionEvent.ACTION_UP:
				// タッチ終了
				startAutoScroll();
				break;
			case MotionEvent.ACTION_CANCEL:
				// タッチキャンセル
				startAutoScroll();
				break;
			case MotionEvent.ACTION_OUTSIDE:
				// タッチ範囲外移行
				startAutoScroll();
				break;
			default:
				MyLog.show(this, "OTHER");
				break;
			}
			// イベントの続きを処理する(処理するにはtrue)
			return false;
		}
	}

	private Handler handler = new Handler();

	/**
	 * Several touch events can queue several posts, but the first run removes the remaining ones,
	 * so the snap is done once.
	 */
	public void startAutoScroll() {
		// 一定時間後にページ位置の調整を行う
		handler.postDelayed(scroll_runnable, 100);
	}

	private final Runnable scroll_runnable = new Runnable() {
		public void run() {
			scroll_position_adjust();
		}
	};

	/**
	 * Rounds the scroll offset to the nearest screen-width page. With x = 1700 and a width of
	 * 1080, (1700 + 540) / 1080 = 2.07 gives page 2, and the view scrolls smoothly to 2160. When x
	 * is already a page boundary, only the indicator is updated.
	 */
	private void scroll_position_adjust() {
		handler.removeCallbacks(scroll_runnable);

		final float x = this.horizontalScrollView.getScrollX();

		Point point = A_Util.getDisplaySize(this);
		final float scroll_vx = point.x;

		float dummy = x;
		dummy += scroll_vx * 0.5F;
		dummy /= scroll_vx;
		final int scroll_to = (int) dummy;

		TextView indicator = (TextView) findViewById(R.id.indicator);
		// scroll_to indexes page_indicator, which has seven entries, one per tutorial image. Adding
		// a page in icon_set needs another indicator string.
		indicator.setText(page_indicator[scroll_to]);

		if ((int) x != scroll_to * (int) scroll_vx) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					horizontalScrollView.smoothScrollTo(scroll_to * (int) scroll_vx, 0);
				}
			});
		}

	}

	private final String[] page_indicator = {

	"　●　○　○　○　○　○　○　",
			"　○　●　○　○　○　○　○　",
			"　○　○　●　○　○　○　○　",
			"　○　○　○　●　○　○　○　",
			"　○　○　○　○　●　○　○　",
			"　○　○　○　○　○　●　○　",
			"　○　○　○　○　○　○　●　" };

	private ArrayList<String> items = new ArrayList<String>();

	// デフォルト画像の設定
	private void icon_set() {
		items.add("tuto_0");
		items.add("tuto_1");
		items.add("tuto_2");
		items.add("tuto_3");
		items.add("tuto_4");
		items.add("tuto_5");
		items.add("tuto_6");

		// 画面サイズ
		Point point = A_Util.getDisplaySize(this);
		final int camera_width = point.x;
		final int camera_height = point.y;

		// ＝＝＝＝＝＝＝＝＝＝＝
		// 画像の初期設定
		// サイズ情報のみを取得
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// サイズ情報を取得
		BitmapFactory.decodeResource(getResources(), R.drawable.tuto_6, options);

		// 画像サイズの調整
		options.inSampleSize = ImageResize(options, camera_width, camera_height);
		options.inJustDecodeBounds = false;

		// ポートレートの拡大率
		float x,y,img_x,img_y;
		img_x = options.outWidth;
		img_y = options.outHeight;
		x = (float)camera_width /img_x;
		y = (float)camera_height /img_y;
		
		// Keeps the larger of the two screen-to-image ratios, the factor that makes the image
		// cover the whole screen.
		if (x < y) {
			x = y;
		}

		// 各ページを生成して横に並べる
		for (int i = 0; i < items.size(); i++) {

			LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.tutlial_page, null);
			view.setBackgroundColor(Color.TRANSPARENT);

			RelativeLayout.LayoutParams param_view = new RelativeLayout.LayoutParams(point.x, point.y);
			param_view.setMargins(point.x * i, 0, 0, 0);

			ImageView image = (ImageView) view.findViewById(R.id.page);
			// Each resource is looked up by its name in items; getIdentifier returns 0 when no
			// drawable has that name.
			int image_res = this.getResources().getIdentifier(items.get(i), "drawable", this.getPackageName());
			image.setImageResource(image_res);

			A_Util.set_image_size(this, image, 100, 9f/8f);
			
			this.relativeLayout.addView(view, param_view);
		}

	}

	/**
	 * Only hides the tutorial scroll view; the indicator and start button stay as they are.
	 */
	public void on_click_close(View v) {

		horizontalScrollView.setVisibility(HorizontalScrollView.INVISIBLE);
	}

	/**
	 * 画像のサイズ変更の割合を返す
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int ImageResize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int imageHeight = options.outHeight;
		int imageWidth = options.outWidth;
		int scale = 1;
		if (imageHeight > reqHeight || imageWidth > reqWidth) {
			if (imageWidth > imageHeight) {
				scale = Math.round((float) imageHeight / (float) reqHeight);
			} else {
				scale = Math.round((float) imageWidth / (float) reqWidth);
			}
		}

		return scale;
	}

	/************************************************
	 * イメージ実装まで本登録を遅らせるものをサーバから取得
	 ************************************************/
	private void chkImgPush() {
		/**
		 * サーバからPushImgの可否を読み込む
		 */
		new AsyncTask<String, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(String... commands) {

				// The "initviewactivity" argument is not read; the task only reports whether
				// getImgPush succeeded.
				return getImgPush();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// onPostExecute runs on the UI thread, so A_Util.pushIMG is set before check_next
				// reads any state that depends on it.
				A_Util.pushIMG = result;
				check_next();

			}
		}.execute("initviewactivity");

	}

	/**
	 * サーバからイメージのプッシュ有無を取得 success 1以上 prosess 0 else --
	 * 
	 * @return
	 */
	private boolean getImgPush() {
		// Performs a blocking HTTP GET, so it must run off the UI thread as chkImgPush does. A
		// network error or any status other than 200 gives false.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		StringBuilder uri = new StringBuilder("http://app-host.example/app/yanderePlus/html/JSON/android/imgpush/push_json.php");
		HttpGet request = new HttpGet(uri.toString());
		HttpResponse httpResponse;
		try {
			httpResponse = httpClient.execute(request);
		} catch (Exception e) {
			MyLog.show(this, "JsonError");
			return false;
		}

		boolean result = false;
		int status = httpResponse.getStatusLine().getStatusCode();
		if (HttpStatus.SC_OK == status) {
			int success = 0;
			try {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				httpResponse.getEntity().writeTo(outputStream);
				String str = outputStream.toString();
				JSONArray j_array = new JSONArray(str);

				// Counts the array objects whose "pushIMG" string does not end in "00", and the
				// result is true if at least one does. If parsing fails part way, for example on a
				// missing key or a value that is not a string, the exception is caught and the
				// count reached so far still decides.
				for (int i = 0; i < j_array.length(); i++) {
					JSONObject j_obj = j_array.getJSONObject(i);
					if (j_obj != null) {
						String push = (String) j_obj.get("pushIMG");
						if (!(push == null) && !push.endsWith("00")) {
							success++;
						}
					}
				}
			} catch (Exception e) {
				MyLog.show(this, "JsonError2");
			}
			result = success > 0;
		} else {
			MyLog.show(this, "Status" + status);
		}
		// Reached only after a response was received; the early return on an execute exception
		// skips this shutdown.
		httpClient.getConnectionManager().shutdown();

		return result;
	}
}
