/*
 * Robolectric tests that drive the main screen's menu fragment. The main screen is built with
 * optional saved progress, app time is advanced past the greeting, and area 1002 is tapped to
 * bring up the menu. Buttons are then pressed inside whichever fragment is visible under a given
 * tag. The static helpers shown, menu and press are reused by SettingTest and StoreTest, so they
 * depend on the same fragment tags. The tests check that screens and popups appear after a menu
 * button and close again through their own close or back button, and that the game's pause state
 * follows the menu.
 */
package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu and the screens it opens, the moe-call popup and the web page. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	/**
	 * Returns the fragment only while it is visible, so a fragment that is hidden or gone counts
	 * as not shown (null); callers assert null to prove that a screen closed.
	 */
	static Fragment shown(MainActivity main, String tag) {
		Fragment f = main.getFragmentManager().findFragmentByTag(tag);
		return (f != null && f.isVisible()) ? f : null;
	}

	static MainActivity menu() throws Exception {
		// Passes no saved progress on to AppHost.mainScreen.
		return menu(null);
	}

	/** The main screen with this saved progress, its greeting over, and the menu open. */
	static MainActivity menu(String progress) throws Exception {
		MainActivity main = AppHost.mainScreen(progress);
		// Waits out the greeting before the tap, as the javadoc says.
		AppHost.run(3500);
		AppHost.tap(main, 1002);
		// Fails the test if the menu fragment is not visible within 2000 ms.
		assertTrue(AppHost.runUntil(() -> shown(main, "menu_fragment") != null, 2000));
		// The extra 700 ms after the fragment becomes visible lets it settle before its buttons
		// are pressed.
		AppHost.run(700);
		return main;
	}

	static void press(MainActivity main, String fragment, int button) {
		// If no fragment with this tag is visible, shown returns null and this line throws
		// NullPointerException, which is how a test notices a screen that never opened.
		shown(main, fragment).getView().findViewById(button).performClick();
	}

	@Test
	public void menuOpensEachScreenAndClosesBackToTheScene() throws Exception {
		MainActivity main = menu();
		assertTrue(main.isGamePaused());
		// Each pair is a view id name in the menu layout and the tag of the fragment it opens; the
		// ids are looked up by name at run time with getIdentifier.
		String[][] screens = {
			{"menu_setting", "settingFragment"},
			{"menu_voice", "voice_select_fragment"},
			{"menu_event", "eventCollectionFragment"},
			{"menu_store", "store_fragment"},
			{"menu_cloth", "clothFragment"},
		};
		for (String[] screen : screens) {
			// If a closed screen left the menu hidden, the voice-select close handler is called
			// directly, and the loop then presses the next button on the menu.
			if (shown(main, "menu_fragment") == null) {
				main.on_click_voice_select_close(null);
				AppHost.run(300);
			}
			press(main, "menu_fragment", main.getResources().getIdentifier(screen[0], "id", main.getPackageName()));
			// The tag is the assertion message, so a failure names the screen that never appeared.
			assertTrue(screen[1], AppHost.runUntil(() -> shown(main, screen[1]) != null, 2000));
			shown(main, screen[1]).getView().findViewById(R.id.back_button).performClick();
			AppHost.run(700);
		}
		// After every screen has been opened and closed, the menu must still be visible; closing
		// it must then unpause the game and leave the scene accepting touches.
		assertNotNull(shown(main, "menu_fragment"));
		press(main, "menu_fragment", R.id.menu_close);
		AppHost.run(300);
		assertNull(shown(main, "menu_fragment"));
		assertFalse(main.isGamePaused());
		assertFalse(((MainScene) main.getEngine().getScene()).is_not_touch());
	}

	@Test
	public void closingTheMenuAtOnceLeavesTheSceneRunning() throws Exception {
		MainActivity main = AppHost.mainScreen();
		AppHost.run(3500);
		AppHost.tap(main, 1002);
		// Only 300 ms is allowed here, and close is pressed at once without the 700 ms settle that
		// menu() uses, to check that closing the menu as it opens still unpauses the game.
		assertTrue(AppHost.runUntil(() -> shown(main, "menu_fragment") != null, 300));
		press(main, "menu_fragment", R.id.menu_close);
		AppHost.run(1000);
		assertFalse(main.isGamePaused());
	}

	@Test
	public void moeCallPopupAndWebPageOpenAndClose() throws Exception {
		MainActivity main = menu();
		press(main, "menu_fragment", R.id.menu_moecall);
		AppHost.run(300);
		TextView level = (TextView) shown(main, "popMoecallFragment").getView().findViewById(R.id.moecall_text);
		// With no saved progress, the popup shows the level-0 moe-call message.
		assertEquals(A_Moecall.DEF_LV0_MESSAGE, level.getText().toString());
		press(main, "popMoecallFragment", R.id.close_button);
		AppHost.run(300);
		assertNull(shown(main, "popMoecallFragment"));

		press(main, "menu_fragment", R.id.menu_web);
		AppHost.run(300);
		WebView web = (WebView) shown(main, "webFragment").getView().findViewById(R.id.web_view);
		// Robolectric's WebView shadow records the last URL loaded, which must be WebFragment.URL.
		assertEquals(WebFragment.URL, shadowOf(web).getLastLoadedUrl());
		press(main, "webFragment", R.id.close_button);
		AppHost.run(300);
		assertNull(shown(main, "webFragment"));
		// Closing the web page leaves the menu visible underneath.
		assertNotNull(shown(main, "menu_fragment"));
	}
}
