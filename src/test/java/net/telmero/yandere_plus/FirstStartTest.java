/*
 * Drives the launcher screen through its first-start paths against the local game server in
 * AppHost.SERVER: the download prompt, a full download, quitting, a failed or cancelled download,
 * and a zip with an entry outside the data folder. Two further tests check CsvLoader's line
 * splitting and the tutorial's page snapping. Tests that stop the server restart it in finally so
 * later tests find it running, and the zip test restores the served file's bytes the same way.
 */
package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** First start and the data download, the tutorial pages. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	@Test
	public void firstStartDownloadsTheDataAndShowsTheStartButton() throws Exception {
		Activity first = AppHost.launch().get();
		AppHost.run(500);
		assertTrue(AppHost.describe(first).contains("最初にデータをダウンロードします"));
		AppHost.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download and unpack take a while, so the start button is polled for up to 20 s.
		assertTrue(AppHost.runUntil(() -> first.findViewById(R.id.start_button).getVisibility() == View.VISIBLE, 20000));
		assertTrue(new File(first.getFilesDir(), "resources/image/09_purple.jpg").exists());
		assertTrue(new File(first.getFilesDir(), "resources/voice/sc_1_1.mp3").exists());
		// A finished first download clears bootFirstFlg and removes the temporary tmp_0.zip.
		assertFalse(A_Data.loadBooleanData(first, "bootFirstFlg", true));
		assertFalse(new File(first.getFilesDir(), "tmp_0.zip").exists());
	}

	@Test
	public void newDataFlagAsksAgain() throws Exception {
		Activity first = AppHost.downloaded();
		// With new_download set, the next launch asks again even though the data is already there.
		A_Data.saveBooleanData(first, "new_download", true);
		Activity again = AppHost.launch().get();
		AppHost.run(500);
		assertTrue(AppHost.describe(again).contains("新しいデータが見つかりました"));
		// a cancelled update asks again, though the old data is all there
		AlertDialog asked = AppHost.dialog();
		// The server is stopped only after the prompt is showing, so the prompt appears but the
		// download that the click starts fails.
		AppHost.SERVER.stop();
		try {
			asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Waits for a dialog other than the one that was clicked, which is the failure
			// message.
			assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null && AppHost.dialog() != asked, 30000));
			assertTrue(AppHost.describe(again).contains("通信状態が悪いため"));
		} finally {
			AppHost.SERVER.start();
		}
	}

	@Test
	public void quitClosesTheFirstScreen() throws Exception {
		Activity first = AppHost.launch().get();
		AppHost.run(500);
		AppHost.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.run(100);
		assertTrue(first.isFinishing());
	}

	@Test
	public void failedDownloadOffersToTryAgain() throws Exception {
		Activity first = AppHost.launch().get();
		AppHost.run(500);
		AlertDialog asked = AppHost.dialog();
		AppHost.SERVER.stop();
		try {
			asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null && AppHost.dialog() != asked, 30000));
			assertTrue(AppHost.describe(first).contains("通信状態が悪いため"));
			assertEquals(View.GONE, first.findViewById(R.id.progress).getVisibility());
		} finally {
			AppHost.SERVER.start();
		}
	}

	@Test
	public void aZipLeavingTheDataFolderIsRefused() throws Exception {
		// The served file is found from the gameserver.root system property, or target/www when it
		// is unset.
		File served = new File(System.getProperty("gameserver.root", "target/www"), "yandere/resources.zip");
		byte[] kept = java.nio.file.Files.readAllBytes(served.toPath());
		// Replaces the archive with one entry named ../escaped.txt.
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(served));
		zip.putNextEntry(new java.util.zip.ZipEntry("../escaped.txt"));
		zip.write("x".getBytes());
		zip.close();
		try {
			Activity first = AppHost.launch().get();
			AppHost.run(500);
			// The flag is set before the download, so the check at the end shows that the refused
			// unpack left the update pending.
			A_Data.saveBooleanData(first, "new_download", true);
			AppHost.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(AppHost.runUntil(first::isFinishing, 20000));
			AppHost.run(500);
			// The entry would resolve one level above the files directory, so that is where the
			// file must not appear.
			assertFalse(new File(first.getFilesDir().getParentFile(), "escaped.txt").exists());
			// the failed unpack is no success: the update is still pending
			assertTrue(A_Data.loadBooleanData(first, "new_download", false));
		} finally {
			java.nio.file.Files.write(served.toPath(), kept);
		}
	}

	@Test
	public void eventTextsSplitIntoLines() throws Exception {
		File text = File.createTempFile("event", ".txt");
		// The expected list shows the split: "\r\n" yields the line plus an empty item, a tab
		// splits like a line break, and the trailing "\n" adds no empty item at the end.
		java.nio.file.Files.write(text.toPath(), "<ev_1_1>一行目\r\n二行目\t三行目\n".getBytes("UTF-8"));
		assertEquals(java.util.Arrays.asList("<ev_1_1>一行目", "", "二行目", "三行目"), java.util.Arrays.asList(new CsvLoader().getdata(text)));
	}

	@Test
	public void tutorialSwipeSnapsToAPage() throws Exception {
		Activity first = AppHost.launch().get();
		AppHost.run(500);
		RelativeLayout pages = (RelativeLayout) first.findViewById(R.id.relativeayout);
		assertEquals(7, pages.getChildCount());
		HorizontalScrollView scroll = (HorizontalScrollView) first.findViewById(R.id.horizontalScrollView1);
		int width = A_Util.getDisplaySize(first).x;
		// 1.6 page widths lies nearer page 2 than page 1, so releasing there must settle at
		// exactly 2 widths, e.g. 768 snapping to 960 on a 480-pixel screen.
		scroll.scrollTo((int) (width * 1.6), 0);
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		for (int i = 0; i < 20; i++) {
			AppHost.run(50);
			// the frames a screen would draw carry the smooth scroll on
			scroll.computeScroll();
		}
		// The filled dot is the third of seven, matching page index 2.
		assertEquals("　○　○　●　○　○　○　○　", ((TextView) first.findViewById(R.id.indicator)).getText().toString());
		assertEquals(width * 2, scroll.getScrollX());
	}
}
