/*
 * Tests for the store fragment, which is reached from the menu through store(). Billing is faked
 * with purchase.Paid: a product id set before the store opens makes the store record that item,
 * such as stateFlg 1 for outfit 3020 or addFlg 1 for voice pack 1. tearDown clears Paid after each
 * test. Items are found as list rows by title, and their purchase button is clicked, or the
 * drawable resource it was built from is read to tell the item's state. Results are checked in the
 * outfit and voice tables through Sys_getClothClient and Sys_getVoiceAddClient, in image files
 * under the app's files directory, and in the popups and intents the store starts.
 */
package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import net.telmero.yandere_plus.sys.Sys_getClothClient;
import net.telmero.yandere_plus.sys.Sys_getVoiceAddClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import purchase.Paid;

/** The store: its lists, buying, free and page items, item downloads. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	@After
	public void tearDown() {
		// Runs after every test, failures included, so a Paid entry set in one test does not make
		// items owned in the next.
		Paid.clear();
	}

	static MainActivity store() throws Exception {
		MainActivity main = MenuTest.menu();
		main.findViewById(R.id.menu_store).performClick();
		// Waits up to 2000 ms for the store fragment, then 500 ms more before any rows are read.
		assertTrue(AppHost.runUntil(() -> MenuTest.shown(main, "store_fragment") != null, 2000));
		AppHost.run(500);
		return main;
	}

	/** The row whose title is this name, laid out as the list shows it. */
	private static View row(MainActivity main, String title) {
		// Rows come from AppHost.rows, and a title that is not listed fails with an AssertionError
		// naming it.
		for (View v : AppHost.rows(MenuTest.shown(main, "store_fragment"), R.id.list_view)) {
			if (title.equals(((TextView) v.findViewById(R.id.title)).getText().toString())) {
				return v;
			}
		}
		throw new AssertionError("no row " + title);
	}

	static void buttonOf(MainActivity main, String title) {
		row(main, title).findViewById(R.id.purchase_button).performClick();
	}

	@Test
	public void storeListsItemsAndBuyingUnpaidChangesNothing() throws Exception {
		MainActivity main = store();
		// billing answered (nothing owned): the loading overlay is gone, the outfits are listed
		assertFalse(AppHost.describe(main).contains("Loading..."));
		android.webkit.WebView banner = (android.webkit.WebView) MenuTest.shown(main, "store_fragment").getView().findViewById(R.id.web_view);
		assertEquals(WebFragment.URL, shadowOf(banner).getLastLoadedUrl());
		assertNotNull(row(main, "メイド服"));
		// With no Paid entry, clicking a paid item must neither add outfit 3020 nor remove its
		// row.
		buttonOf(main, "ブレザー");
		AppHost.run(500);
		assertNull(new Sys_getClothClient(main).getAllData(3020));
		assertNotNull(row(main, "ブレザー"));
		// back to the menu
		MenuTest.shown(main, "store_fragment").getView().findViewById(R.id.back_button).performClick();
		AppHost.run(300);
		assertNotNull(MenuTest.shown(main, "menu_fragment"));
	}

	@Test
	public void anItemWhoseUnlockingItemIsNotHeldIsNotSold() throws Exception {
		// The seed makes item 3020 depend on item 3040, and the insert adds 3040 with stateFlg 0,
		// so buying 3020 is refused with a dialog.
		MainActivity main = MenuTest.menu("UPDATE new_tb_store SET achieveItemID = 3040 WHERE itemNO = 3020");
		A_DB.execute_sql(main, "INSERT INTO tb_sysGetCloth (clothID, stateFlg) VALUES (3040, 0)");
		main.findViewById(R.id.menu_store).performClick();
		assertTrue(AppHost.runUntil(() -> MenuTest.shown(main, "store_fragment") != null, 2000));
		AppHost.run(500);
		buttonOf(main, "ブレザー");
		AppHost.run(300);
		assertEquals("購入できません", shadowOf(AppHost.dialog()).getTitle());
	}

	@Test
	public void aFreeItemDownloadsAndIsOwned() throws Exception {
		MainActivity main = store();
		buttonOf(main, "メイド服");
		// A free item is done in two steps, each with its own limit: its image file appears (10000
		// ms), then it is marked purchased (5000 ms); after that the download popup is gone.
		assertTrue(AppHost.runUntil(() -> new File(main.getFilesDir(), "resources/image/03_maid1a.png").exists(), 10000));
		assertTrue(AppHost.runUntil(() -> new Sys_getClothClient(main).chkPurchasedData(3010), 5000));
		AppHost.run(500);
		assertNull(main.getFragmentManager().findFragmentByTag("popdlFragment"));
	}

	@Test
	public void aPaidItemIsRecordedAndDownloaded() throws Exception {
		Paid.set("yandere_cloth_3020");
		MainActivity main = store();
		// A paid product is recorded as soon as the store opens, before any click.
		assertEquals(1, new Sys_getClothClient(main).getAllData(3020).stateFlg);
		buttonOf(main, "ブレザー");
		// Clicking the owned item then downloads it: it is marked purchased and its image is on
		// disk.
		assertTrue(AppHost.runUntil(() -> new Sys_getClothClient(main).chkPurchasedData(3020), 10000));
		assertTrue(new File(main.getFilesDir(), "resources/image/03_blazer1a.png").exists());
	}

	@Test
	public void aPaidVoicePackUnlocksItsVoices() throws Exception {
		Paid.set("yandere_voice_1");
		MainActivity main = store();
		assertEquals(1, new Sys_getVoiceAddClient(main).getAllData(1).addFlg);
	}

	@Test
	public void eachStateHasItsButton() throws Exception {
		MainActivity main = store();
		// The expected drawable for each title is its button in a freshly opened store, with
		// nothing paid.
		assertEquals(R.drawable.store_item02, button(main, "ブレザー"));
		assertEquals(R.drawable.store_item04, button(main, "浴衣"));
		assertEquals(R.drawable.store_item03, button(main, "コラボ服"));
		assertEquals(R.drawable.store_item04, button(main, "体操服"));
		// owned and ready: download again
		buttonOf(main, "メイド服");
		assertTrue(AppHost.runUntil(() -> new Sys_getClothClient(main).chkPurchasedData(3010), 10000));
		AppHost.run(300);
		// After the free item is owned and downloaded, its button changes to store_item06.
		assertEquals(R.drawable.store_item06, button(main, "メイド服"));
	}

	private static int button(MainActivity main, String title) {
		android.widget.ImageButton b = (android.widget.ImageButton) row(main, title).findViewById(R.id.purchase_button);
		// getCreatedFromResId is Robolectric's record of the resource a drawable was built from,
		// so buttons are compared by resource id rather than by image.
		return shadowOf(b.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aPageItemOpensItsPageAndIsGiven() throws Exception {
		MainActivity main = store();
		// A page item opens a popup instead of a purchase; its action button starts an ACTION_VIEW
		// intent for the campaign page, and outfit 3030 is then recorded with stateFlg 1.
		buttonOf(main, "浴衣");
		AppHost.run(300);
		Fragment pop = main.getFragmentManager().findFragmentByTag("popviewFragment");
		assertEquals("キャンペーンページを見るともらえます", ((TextView) pop.getView().findViewById(R.id.message)).getText().toString());
		pop.getView().findViewById(R.id.action_button).performClick();
		AppHost.run(300);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://app.example/campaign", page.getDataString());
		assertEquals(1, new Sys_getClothClient(main).getAllData(3030).stateFlg);
		pop.getView().findViewById(R.id.close_button).performClick();
		AppHost.run(300);
		assertNull(main.getFragmentManager().findFragmentByTag("popviewFragment"));
	}

	@Test
	public void hairAndVoiceTabsListTheirCategories() throws Exception {
		MainActivity main = store();
		// The hair and voice tabs each list categories first; clicking a category's button shows
		// its items, checked by one expected title per tab.
		MenuTest.shown(main, "store_fragment").getView().findViewById(R.id.store_headtabon).performClick();
		AppHost.run(300);
		buttonOf(main, "ヘアスタイル");
		AppHost.run(300);
		assertNotNull(row(main, "ショート"));
		MenuTest.shown(main, "store_fragment").getView().findViewById(R.id.store_voicetabon).performClick();
		AppHost.run(300);
		buttonOf(main, "ボイス");
		AppHost.run(300);
		assertNotNull(row(main, "ボイス追加パック"));
	}
}
