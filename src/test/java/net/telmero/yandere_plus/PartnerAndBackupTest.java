/*
 * Tests for two jobs done when a TopActivity starts. For partner items, Robolectric's package
 * manager is told that a launcher activity from another package exists, and a new TopActivity then
 * records outfit 3040 with stateFlg 1. Once that package is removed and the top screen starts
 * again, a dialog appears, the outfit row is deleted and the character is moved to outfit 3000.
 * For backup, options-menu items chosen by title write the system database to a file under the
 * external files directory and read it back, traced by setting loveCnt to 5 and then to 9.
 */
package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MenuItem;

import java.io.File;

import net.telmero.yandere_plus.sys.Sys_getClothClient;
import net.telmero.yandere_plus.sys.Sys_systemClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** Partner-app items, back up and restore. */
@RunWith(RobolectricTestRunner.class)
public class PartnerAndBackupTest {
	/**
	 * The partner entry is added and later removed under this same intent, so a launcher query
	 * sees it appear and then vanish.
	 */
	private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	@Test
	public void partnerAppGrantsItsItemAndTakesItBack() throws Exception {
		Activity first = AppHost.downloaded();
		ResolveInfo partner = new ResolveInfo();
		partner.activityInfo = new ActivityInfo();
		partner.activityInfo.packageName = "net.telmero.partner.app";
		partner.activityInfo.name = "net.telmero.partner.app.Main";
		// Registered before the first TopActivity is built, so that setup already finds the
		// partner.
		shadowOf(first.getPackageManager()).addResolveInfoForIntent(LAUNCHER, partner);
		Robolectric.buildActivity(TopActivity.class).setup();
		assertEquals(1, new Sys_getClothClient(first).getAllData(3040).stateFlg);
		// worn, then the partner app is removed
		A_DB.execute_sql(first, "UPDATE tb_sysChara SET cloth = 3040");
		// The outfit is put on first, so removing the partner must also move the character off it.
		shadowOf(first.getPackageManager()).removeResolveInfosForIntent(LAUNCHER, "net.telmero.partner.app");
		Robolectric.buildActivity(TopActivity.class).setup();
		assertEquals("データを削除しました", shadowOf(AppHost.dialog()).getTitle());
		assertNull(new Sys_getClothClient(first).getAllData(3040));
		assertEquals(1, new Sys_systemClient(first).getBean().charaBase);
		// Gives 1 when a tb_sysChara row with cloth 3000 exists, which shows that the outfit was
		// replaced rather than left at 3040.
		assertEquals(1, A_DB.return_sql_result(first, "tb_sysChara", "cloth", "cloth = 3000") == null ? 0 : 1);
	}

	/**
	 * Builds the options menu in a RoboMenu and selects the first item whose title matches, going
	 * through onMenuItemSelected as a tap would; a missing title fails the test instead of doing
	 * nothing.
	 */
	private static void menu(Activity top, String title) {
		RoboMenu menu = new RoboMenu(top);
		top.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.contentEquals(item.getTitle())) {
				top.onMenuItemSelected(0, item);
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	@Test
	public void saveDataIsBackedUpAndRestored() throws Exception {
		Activity first = AppHost.downloaded();
		A_DB.execute_sql(first, "UPDATE tb_system SET loveCnt = 5");
		Activity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		menu(top, "バックアップ");
		File backup = new File(top.getExternalFilesDir(null), "dropbox/system.db");
		// The backup counts as done only when the file exists and no dialog is left, so the wait
		// also covers the progress dialog, within 5000 ms.
		assertTrue(AppHost.runUntil(() -> backup.exists() && AppHost.dialog() == null, 5000));
		// Changing loveCnt after the backup gives restore something to undo: 5 is saved, 9 is
		// current, and 5 is expected after restoring.
		A_DB.execute_sql(first, "UPDATE tb_system SET loveCnt = 9");
		assertEquals(9, new Sys_systemClient(top).getBean().loveCnt);
		menu(top, "復元");
		// the progress dialog stays until the file is written back
		assertTrue(AppHost.runUntil(() -> AppHost.dialog() == null, 5000));
		assertEquals(5, new Sys_systemClient(top).getBean().loveCnt);
	}
}
