/*
 * Tests for the settings screen, which is opened from the menu built by MenuTest.menu. Rows of its
 * list are found by title through AppHost.rows. Each row's detail text, switch or click is checked
 * against what the app saves with A_Data or the intent it starts. The first test walks through
 * several rows in one session, so each step depends on the earlier ones leaving the settings
 * screen visible. The second test checks that re-downloading deletes a downloaded image, sets
 * bootFirstFlg and moves to InitViewActivity.
 */
package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: voice text, play counts, credits, tutorial, re-download, bug report, eco mode. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	/**
	 * Titles are compared exactly, and a title with no matching row fails with that title in the
	 * message.
	 */
	private static View row(MainActivity main, String title) {
		for (View v : AppHost.rows(MenuTest.shown(main, "settingFragment"), R.id.list_view)) {
			if (((TextView) v.findViewById(R.id.title)).getText().toString().equals(title)) {
				return v;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static MainActivity settings(String progress) throws Exception {
		MainActivity main = MenuTest.menu(progress);
		// The settings button is found on the activity itself rather than through the menu
		// fragment, and 300 ms then lets the settings fragment show.
		main.findViewById(R.id.menu_setting).performClick();
		AppHost.run(300);
		return main;
	}

	@Test
	public void settingsShowCountsAndChangeTheSettings() throws Exception {
		MainActivity main = settings("UPDATE tb_system SET tapCnt = 12, dateCnt = 3");
		// The seeded tapCnt 12 and dateCnt 3 are shown with the 回 suffix, for example 12回.
		assertEquals("12回", ((TextView) row(main, "タップ回数").findViewById(R.id.detail)).getText().toString());
		assertEquals("3回", ((TextView) row(main, "デート成功回数").findViewById(R.id.detail)).getText().toString());
		// voice text on
		((Switch) row(main, "ボイステキスト表示").findViewById(R.id.switch_button)).performClick();
		assertTrue(A_Data.loadBooleanData(main, "voicetext", false));
		// credits and tutorial open and close
		row(main, "クレジット").performClick();
		AppHost.run(300);
		MenuTest.shown(main, "creditFragment").getView().findViewById(R.id.close_button).performClick();
		AppHost.run(300);
		assertNull(MenuTest.shown(main, "creditFragment"));
		row(main, "チュートリアル").performClick();
		AppHost.run(300);
		assertEquals(7, ((android.view.ViewGroup) MenuTest.shown(main, "tutlialFragment").getView().findViewById(R.id.relativeayout)).getChildCount());
		MenuTest.shown(main, "tutlialFragment").getView().findViewById(R.id.back_button).performClick();
		AppHost.run(300);
		assertNull(MenuTest.shown(main, "tutlialFragment"));
		// the bug report goes out by mail
		row(main, "不具合・要望報告").performClick();
		// The bug report is started as a chooser; the mail intent is its EXTRA_INTENT, with type
		// message/rfc822.
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		// eco mode asks, then switches
		row(main, "現在：通常モード").performClick();
		AppHost.run(200);
		// The eco-mode dialog is accepted with its positive button, after which the flag is saved
		// and the row's title changes to name the new mode.
		AppHost.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.run(200);
		assertTrue(A_Data.loadBooleanData(main, "eco_mode", false));
		assertNotNull(row(main, "現在：エコモード"));
	}

	@Test
	public void redownloadDeletesTheImagesAndAsksAgain() throws Exception {
		MainActivity main = settings(null);
		row(main, "データ再ダウンロード").performClick();
		AppHost.run(300);
		// Re-downloading deletes an image under files/resources/image and sets bootFirstFlg; the
		// next activity is InitViewActivity, which shows the first-download prompt.
		assertFalse(new File(main.getFilesDir(), "resources/image/09_purple.jpg").exists());
		assertTrue(A_Data.loadBooleanData(main, "bootFirstFlg", false));
		android.app.Activity first = AppHost.next(main, InitViewActivity.class).get();
		AppHost.run(500);
		assertTrue(AppHost.describe(first).contains("最初にデータをダウンロードします"));
	}
}
