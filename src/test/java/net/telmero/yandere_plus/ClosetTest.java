/*
 * Drives the dressing-up list through the main activity under Robolectric and checks both what the
 * character table records and what the game scene draws. closet opens the list from the menu; row
 * and clothIdOf map list rows back to part IDs by reading the fragment's private menuAry through
 * reflection, because a row's MenuButton carries only an index. tap clicks a row icon and waits,
 * locked reads the lock image, alert reads and dismisses the showing dialog, chara reads the worn
 * parts, and onScene looks for a texture on the character's base. The first test must buy its
 * parts in the store before it opens the list; the second starts straight from the menu.
 */
package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import net.telmero.yandere_plus.sys.Sys_charaBean;
import net.telmero.yandere_plus.sys.Sys_charaClient;
import net.telmero.yandere_plus.sys.Sys_systemClient;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dressing up, the camera and share. */
@RunWith(RobolectricTestRunner.class)
public class ClosetTest {

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	/**
	 * When menu_fragment is not found, the voice select screen is taken to be on top, and closing
	 * it brings the menu back before the cloth button is clicked. Returns the same activity so a
	 * caller can chain it, as the camera test does.
	 */
	private static MainActivity closet(MainActivity main) throws Exception {
		if (MenuTest.shown(main, "menu_fragment") == null) {
			main.on_click_voice_select_close(null);
			AppHost.run(300);
		}
		main.findViewById(R.id.menu_cloth).performClick();
		// runUntil gives up after 2000 ms, so a list that never opens fails here rather than as a
		// null fragment in the helpers below.
		assertTrue(AppHost.runUntil(() -> MenuTest.shown(main, "clothFragment") != null, 2000));
		AppHost.run(300);
		return main;
	}

	private static ArrayList<View> rows(MainActivity main) {
		return AppHost.rows(MenuTest.shown(main, "clothFragment"), R.id.menu_list);
	}

	/**
	 * Rows whose button has menu_no 0 or type "menu" are skipped before the ID lookup. A part that
	 * is not listed fails with its number in the message, e.g. "no row 3020".
	 */
	private static View row(MainActivity main, int clothID) {
		for (View v : rows(main)) {
			MenuButton b = (MenuButton) v.findViewById(R.id.icon);
			if (b.menu_no > 0 && !b.menu_type.equals("menu") && clothIdOf(main, b) == clothID) {
				return v;
			}
		}
		throw new AssertionError("no row " + clothID);
	}

	/** The part a row stands for: the rows keep it behind their index. */
	private static int clothIdOf(MainActivity main, MenuButton b) {
		// The fragment is looked up on every call, so the lookup follows whichever list the
		// fragment shows after the last tap.
		ClothFragment f = (ClothFragment) MenuTest.shown(main, "clothFragment");
		try {
			// A renamed or removed field surfaces as an AssertionError through the catch below
			// instead of a checked exception.
			java.lang.reflect.Field menuAry = ClothFragment.class.getDeclaredField("menuAry");
			menuAry.setAccessible(true);
			// menu_no is used directly as an index into menuAry, so a button with menu_no 2 reads
			// menuAry.get(2).clothID; the shown rows and menuAry must be in the same order.
			return ((ArrayList<ClothMenuItem>) menuAry.get(f)).get(b.menu_no).clothID;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Declared without throws so the test can call it inline; the InterruptedException from the
	 * wait is rethrown as an AssertionError.
	 */
	private static void tap(View row) {
		row.findViewById(R.id.icon).performClick();
		try {
			AppHost.run(300);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private static boolean locked(View row) {
		return row.findViewById(R.id.lock_image).getVisibility() == View.VISIBLE;
	}

	/**
	 * Expects a dialog to be showing and dismisses it, so the next call reads a fresh one. The
	 * text is title and message joined by " / ", the form compared against the refusal message in
	 * the first test.
	 */
	private static String alert() {
		AlertDialog d = AppHost.dialog();
		String text = shadowOf(d).getTitle() + " / " + shadowOf(d).getMessage();
		d.dismiss();
		return text;
	}

	/**
	 * The assertions read the worn parts from the last row that getAllData returns.
	 */
	private static Sys_charaBean chara(MainActivity main) {
		ArrayList<Sys_charaBean> all = new Sys_charaClient(main).getAllData();
		return all.get(all.size() - 1);
	}

	/**
	 * The == comparison only matches when getTextureRegion returns the same region instance that
	 * the sprite holds. Every child of base is cast to Sprite, so any other child type would throw
	 * ClassCastException.
	 */
	private static boolean onScene(MainActivity main, String image) {
		ITextureRegion region = ResourceUtil.getInstance(main).getTextureRegion(image, "resources/image");
		MainScene scene = (MainScene) main.getEngine().getScene();
		for (int i = 0; i < scene.base.getChildCount(); i++) {
			if (((Sprite) scene.base.getChildByIndex(i)).getTextureRegion() == region) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void dressingUpWearsOwnedPartsOnly() throws Exception {
		MainActivity main = StoreTest.store();
		// the free maid outfit and ribbon, downloaded from the store
		StoreTest.buttonOf(main, "メイド服");
		// The purchase completes after the click, so chkPurchasedData(3010) is polled for up to 10
		// s before the next step.
		assertTrue(AppHost.runUntil(() -> new net.telmero.yandere_plus.sys.Sys_getClothClient(main).chkPurchasedData(3010), 10000));
		// The accessory tab has to be open before the second part's button can be found.
		MenuTest.shown(main, "store_fragment").getView().findViewById(R.id.store_accessorytabon).performClick();
		AppHost.run(300);
		StoreTest.buttonOf(main, "リボン");
		assertTrue(AppHost.runUntil(() -> new net.telmero.yandere_plus.sys.Sys_getClothClient(main).chkPurchasedData(1000), 10000));
		MenuTest.shown(main, "store_fragment").getView().findViewById(R.id.back_button).performClick();
		AppHost.run(700);
		closet(main);
		// The top list has six rows. Each section below first taps row 0 of the current list and
		// then a row by index (3, 1, 2 and 4 are used).
		assertEquals(6, rows(main).size());

		// outfits: the bought-later blazer is locked with its message; the maid is another character
		tap(rows(main).get(3));
		assertTrue(locked(row(main, 3020)));
		tap(row(main, 3020));
		assertEquals("このアイテムは装着できません / ストアで購入できます", alert());
		assertFalse(locked(row(main, 3010)));
		tap(row(main, 3010));
		assertEquals(3010, chara(main).cloth);
		// Wearing part 3010 also moves charaBase in the system table to 2.
		assertEquals(2, new Sys_systemClient(main).getBean().charaBase);
		// The scene changes after the tap returns, so it is polled rather than checked at once.
		assertTrue(AppHost.runUntil(() -> onScene(main, "03_maid1a.png"), 2000));

		// hair: the style opens its colours; a colour not owned says so
		tap(rows(main).get(0));
		tap(rows(main).get(0));
		tap(rows(main).get(1));
		assertTrue(locked(row(main, 2001)));
		tap(row(main, 2001));
		assertTrue(alert().contains("このカラーは選べません"));
		// The refused colour leaves flontHair at 2000.
		assertEquals(2000, chara(main).flontHair);

		// eyes: the blue ones are locked
		tap(rows(main).get(0));
		tap(rows(main).get(1));
		assertTrue(locked(row(main, 5010)));
		tap(row(main, 5000));
		assertEquals(5000, chara(main).eye);

		// eyebrows: the brown ones are locked
		tap(rows(main).get(0));
		tap(rows(main).get(2));
		assertTrue(locked(row(main, 4010)));
		tap(row(main, 4000));
		assertEquals(4000, chara(main).eyebrow);

		// accessories: the ribbon goes on, and comes off on a second tap
		tap(rows(main).get(0));
		tap(rows(main).get(4));
		tap(row(main, 1000));
		tap(row(main, 1000));
		// After these two taps accessory1 holds 1000; the third tap below clears it to 0.
		assertEquals(1000, chara(main).accessory1);
		assertTrue(AppHost.runUntil(() -> onScene(main, "01_ribbon1a.png"), 2000));
		tap(row(main, 1000));
		assertEquals(0, chara(main).accessory1);

		// back to the menu
		MenuTest.shown(main, "clothFragment").getView().findViewById(R.id.back_button).performClick();
		AppHost.run(700);
		assertNotNull(MenuTest.shown(main, "menu_fragment"));
	}

	@Test
	public void cameraCapturesTheCharacterAndOffersToShare() throws Exception {
		// No purchase is needed here; the list opens from the menu with the starting parts.
		MainActivity main = closet(MenuTest.menu());
		MenuTest.shown(main, "clothFragment").getView().findViewById(R.id.camera_button).performClick();
		AppHost.run(500);
		// getNextStartedActivity returns the chooser and removes it from the started list, and the
		// share intent is carried inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		File png = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		// inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without decoding
		// pixels.
		BitmapFactory.decodeFile(png.getPath(), size);
		MainScene scene = (MainScene) main.getEngine().getScene();
		// The picture must match the base entity's size cast to int, e.g. a width of 480.6 needs a
		// 480-pixel-wide PNG.
		assertEquals((int) scene.base.getWidth(), size.outWidth);
		assertEquals((int) scene.base.getHeight(), size.outHeight);
		// No waiting text may be left on screen once the capture has been handed over.
		assertFalse(AppHost.describe(main).contains("Please wait..."));
	}
}
