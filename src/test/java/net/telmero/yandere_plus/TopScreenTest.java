/*
 * Tests for the top screen that follows the first, downloaded screen. top() presses start on that
 * screen, saves getEventFlg and takes the TopActivity it started. The push-image tests depend on
 * the file at PUSH_JSON and on the A_Util.pushIMG flag it leads to: start either shows the pushed
 * image and waits for a tap, or opens MainActivity at once. The other tests check the saved first
 * day and boot count, a missing image sending the app back to the first download, and a crash
 * being offered as a report on the next TopActivity.
 */
package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.telmero.yandere_plus.sys.Sys_systemBean;
import net.telmero.yandere_plus.sys.Sys_systemClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pushed image, starting the game, the crash report, and the download check they pass. */
@RunWith(RobolectricTestRunner.class)
public class TopScreenTest {
	/**
	 * Found under the gameserver.root system property, or target/www when it is unset; one test
	 * rewrites this file and must put its bytes back.
	 */
	private static final File PUSH_JSON = new File(System.getProperty("gameserver.root", "target/www"), "app/yanderePlus/html/JSON/android/imgpush/push_json.php");

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	private static Activity top(Activity first) {
		first.findViewById(R.id.start_button).performClick();
		A_Data.saveBooleanData(first, "getEventFlg", true);
		return AppHost.next(first, TopActivity.class).get();
	}

	@Test
	public void pushedImageIsShownBeforeTheGameStarts() throws Exception {
		Activity top = top(AppHost.downloaded());
		assertTrue(A_Util.pushIMG);
		top.findViewById(R.id.start).performClick();
		View image = top.findViewById(R.id.push_image);
		// The image must become visible within 10000 ms, and no activity starts until it is
		// tapped; the tap then leads to MainActivity.
		assertTrue(AppHost.runUntil(() -> image.getVisibility() == View.VISIBLE, 10000));
		assertNull(shadowOf(top).getNextStartedActivity());
		image.performClick();
		AppHost.next(top, MainActivity.class);
	}

	@Test
	public void pushEndingInDoubleZeroStartsAtOnce() throws Exception {
		byte[] kept = Files.readAllBytes(PUSH_JSON.toPath());
		// The original bytes are kept and written back in finally, so later tests see the
		// unchanged file even if this test fails.
		Files.write(PUSH_JSON.toPath(), "[{\"pushIMG\":\"20261200\"}]".getBytes(StandardCharsets.UTF_8));
		try {
			Activity top = top(AppHost.downloaded());
			// With this push value pushIMG is false, so start opens MainActivity without an image.
			assertFalse(A_Util.pushIMG);
			top.findViewById(R.id.start).performClick();
			AppHost.next(top, MainActivity.class);
		} finally {
			Files.write(PUSH_JSON.toPath(), kept);
		}
	}

	@Test
	public void startRecordsTheFirstDayCountsTheBootAndOpensTheGame() throws Exception {
		Activity first = AppHost.downloaded();
		// pushIMG is cleared by hand so that start opens MainActivity at once instead of waiting
		// for a tap on the image.
		A_Util.pushIMG = false;
		Activity top = top(first);
		Sys_systemBean before = new Sys_systemClient(top).getBean();
		assertNotEquals("null", before.firstDay);
		top.findViewById(R.id.start).performClick();
		Intent main = shadowOf(top).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The default of true makes the check fail if the extra is missing.
		assertFalse(main.getBooleanExtra("endEventFlg", true));
		// Start adds one to the boot count, for example 4 to 5, in both the systemBean extra and
		// the saved row.
		assertEquals(before.bootCnt + 1, ((Sys_systemBean) main.getSerializableExtra("systemBean")).bootCnt);
		assertEquals(before.bootCnt + 1, new Sys_systemClient(top).getBean().bootCnt);
		assertTrue(top.isFinishing());
	}

	@Test
	public void aMissingImageAsksForTheDownloadAgain() throws Exception {
		Activity first = AppHost.downloaded();
		// delete() returning true proves that the file existed; removing this one icon is enough
		// for a relaunch to show the first-download prompt.
		assertTrue(new File(first.getFilesDir(), "resources/image/icon/02_color_1.png").delete());
		Activity again = AppHost.launch().get();
		AppHost.run(500);
		assertTrue(AppHost.describe(again).contains("最初にデータをダウンロードします"));
	}

	@Test
	public void aCrashIsOfferedAsAReportOnTheNextTopScreen() throws Exception {
		// A no-op default handler is set before downloaded(), and whichever handler is current
		// afterwards is called directly with the exception, so a crash is recorded without any
		// thread dying.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
		AppHost.downloaded();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		Activity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		AlertDialog report = AppHost.dialog();
		assertEquals("不具合報告", shadowOf(report).getTitle());
		report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.run(100);
		Intent chooser = shadowOf(top).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser wraps the mail intent, whose text must contain the exception message boom.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
		// A second TopActivity shows no dialog, so the report is not offered again.
		Robolectric.buildActivity(TopActivity.class).setup();
		assertNull(AppHost.dialog());
	}
}
