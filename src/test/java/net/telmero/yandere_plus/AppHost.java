package net.telmero.yandere_plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import gameserver.GameServer;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part for the start and the tests: the game server stand-in, clip lengths for
 * Robolectric's MediaPlayer, launching the manifest's launcher, running the looper while real
 * downloads go on, and reading what a screen shows.
 */
public final class AppHost {
	public static final GameServer SERVER = new GameServer(new File(System.getProperty("gameserver.root", "target/www")));

	/** What the app gave its media players to play, in order. */
	public static final List<DataSource> PLAYED = new java.util.ArrayList<DataSource>();

	private AppHost() {
	}

	/**
	 * Starts the server, gives the device its accelerometer, and tells Robolectric's MediaPlayer
	 * that every clip lasts one second.
	 */
	public static void setUp() throws Exception {
		SERVER.start();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		PLAYED.clear();
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
			PLAYED.add(source);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	/** Launches the activity the manifest names as MAIN/LAUNCHER, as the home screen would. */
	public static ActivityController<? extends Activity> launch() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
		main.setClassName(pkg, launcher.getName());
		return Robolectric.buildActivity(launcher, main).setup();
	}

	/**
	 * Runs the main looper for the given time, in step with the real clock, so that background
	 * work (downloads) and the app's java.util.Timer tasks keep pace with the looper's clock.
	 */
	public static void run(long millis) throws InterruptedException {
		runUntil(() -> false, millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the looper until the condition holds or the time is up. */
	public static boolean runUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
		long step = 25;
		for (long t = 0; t < millis && !done.getAsBoolean(); t += step) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			Thread.sleep(step);
		}
		return done.getAsBoolean();
	}

	/** The first screen of a new install, once the data is downloaded and the start button shows. */
	public static Activity downloaded() throws Exception {
		Activity first = launch().get();
		run(300);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		if (!runUntil(() -> first.findViewById(R.id.start_button).getVisibility() == View.VISIBLE, 20000)) {
			throw new AssertionError("no start button");
		}
		return first;
	}

	/** The rows of a fragment's list, as its adapter lays them out. */
	public static java.util.ArrayList<View> rows(android.app.Fragment f, int list) {
		android.widget.ListView view = (android.widget.ListView) f.getView().findViewById(list);
		java.util.ArrayList<View> out = new java.util.ArrayList<View>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			out.add(view.getAdapter().getView(i, null, view));
		}
		return out;
	}

	/** The last main screen that mainScreen opened, for a test that moves it through its lifecycle. */
	public static ActivityController<MainActivity> main;

	/** From the launcher through the download and the top screen's start to the main screen. */
	public static MainActivity mainScreen() throws Exception {
		return mainScreen(null);
	}

	/** The same, with the saved progress set (SQL on the opened data) before the top screen. */
	public static MainActivity mainScreen(String progress) throws Exception {
		Activity first = launch().get();
		run(300);
		if (progress != null) {
			A_DB.execute_sql(first, progress);
		}
		A_Util.pushIMG = false;
		if (dialog() != null) {
			// a new install: download first, then the start button
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			if (!runUntil(() -> first.findViewById(R.id.start_button).getVisibility() == View.VISIBLE, 20000)) {
				throw new AssertionError("no start button");
			}
			first.findViewById(R.id.start_button).performClick();
		}
		// with the data in place the first screen goes on to the top screen by itself
		Activity top = next(first, TopActivity.class).get();
		// today's calendar event, if today has one, counts as seen
		A_Data.saveBooleanData(top, "getEventFlg", true);
		top.findViewById(R.id.start).performClick();
		main = next(top, MainActivity.class);
		return main.get();
	}

	/** The scene's touch area with this tag (1000 body, 1001 lower body, 1002 menu, 1003 lock). */
	public static ButtonSprite area(Entity parent, int tag) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			Entity child = parent.getChildByIndex(i);
			if (child instanceof ButtonSprite && child.getTag() == tag) {
				return (ButtonSprite) child;
			}
			ButtonSprite inner = area(child, tag);
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/** A finger down and up on the render view, at scene coordinates. */
	public static void tap(MainActivity main, float x, float y) {
		View view = main.findViewById(R.id.renderview);
		float sx = view.getWidth() > 0 ? view.getWidth() / (float) MainActivity.camera_width : 1;
		float sy = view.getHeight() > 0 ? view.getHeight() / (float) MainActivity.camera_height : 1;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x * sx, y * sy, 0));
	}

	/** A tap in the middle of the touch area with this tag. */
	public static void tap(MainActivity main, int tag) {
		ButtonSprite b = area(main.getEngine().getScene(), tag);
		tap(main, b.getSceneX() + b.getWidth() / 2, b.getSceneY() + b.getHeight() / 2);
	}

	public static AlertDialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return (d instanceof AlertDialog && d.isShowing()) ? (AlertDialog) d : null;
	}

	/** The activity started last by the given one, built and shown as Android would. */
	public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent started = shadowOf(from).getNextStartedActivity();
		if (started == null || !started.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("not started: " + type.getSimpleName() + " (got " + started + ")");
		}
		return Robolectric.buildActivity(type, started).setup();
	}

	/** What the screen shows: the dialog on top, then visible texts and buttons. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
		AlertDialog d = dialog();
		if (d != null) {
			out.append("dialog: ").append(shadowOf(d).getTitle()).append(" / ").append(shadowOf(d).getMessage());
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
				Button b = d.getButton(which);
				if (b != null && b.getVisibility() == View.VISIBLE && b.getText().length() > 0) {
					out.append(" [").append(b.getText()).append("]");
				}
			}
			out.append("\n");
		}
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(v instanceof Button ? "button: " : "text: ").append(((TextView) v).getText()).append("\n");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
