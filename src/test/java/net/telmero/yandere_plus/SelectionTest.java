/*
 * Tests of the questions that body taps bring up, and of the lock that stops them. Each test
 * starts the main screen with an SQL update to tb_system as saved progress. ask lets the greeting
 * pass, taps area 1000, and waits until a cut-in has been seen on the scene and the question
 * fragment is visible. In these tests the seeded tapCnt, together with loveCnt and mode, picks the
 * question: 6 gives select_fragment, 8 gives select_chara_fragment and 19 gives
 * select_date_fragment. Answers are clicked on the fragment's buttons, and their effects are read
 * back from the database through Sys_systemClient, so the checks cover what was saved, not what
 * the screen shows.
 */
package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import net.telmero.yandere_plus.sys.Sys_systemBean;
import net.telmero.yandere_plus.sys.Sys_systemClient;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The love question, the personality question, the date invitation, the lock. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	/**
	 * Uses the same rule as MenuTest.shown: a hidden or absent fragment gives null.
	 */
	private static Fragment shown(MainActivity main, String tag) {
		Fragment f = main.getFragmentManager().findFragmentByTag(tag);
		return (f != null && f.isVisible()) ? f : null;
	}

	/**
	 * Looks only at the scene's direct children for a CutInView, so a cut-in attached deeper down
	 * would not be found.
	 */
	private static boolean cutIn(MainActivity main) {
		Entity scene = main.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof CutInView) {
				return true;
			}
		}
		return false;
	}

	/** Taps the body once the greeting is over and waits for the question's buttons. */
	private static Fragment ask(MainActivity main, String tag) throws Exception {
		AppHost.run(3500);
		AppHost.tap(main, 1000);
		// The flag is kept in an array so the lambda can set it, and once set it stays true, so a
		// cut-in that is already gone when the question appears still counts.
		boolean[] cut = {false};
		// Fails if within 10000 ms no cut-in was seen or the fragment with this tag never became
		// visible.
		assertTrue(AppHost.runUntil(() -> (cut[0] |= cutIn(main)) && shown(main, tag) != null, 10000));
		return shown(main, tag);
	}

	private static Sys_systemBean saved(MainActivity main) {
		// Reads the saved tb_system row through a fresh Sys_systemClient each time it is called.
		return new Sys_systemClient(main).getBean();
	}

	@Test
	public void loveQuestionRaisesLoveAndChangesTheMode() throws Exception {
		MainActivity main = AppHost.mainScreen("UPDATE tb_system SET tapCnt = 6, loveCnt = 6, mode = 2");
		Fragment select = ask(main, "select_fragment");
		Button first = (Button) select.getView().findViewById(R.id.select_0);
		assertEquals("好きだよ", first.getText().toString());
		first.performClick();
		// The first choice raises loveCnt by one at once, from 6 to 7.
		assertEquals(7, saved(main).loveCnt);
		// the answer voice, then the love count 7 enters the yandere range: the personality with
		// the highest sub-count (all equal: 4), with its cut-in
		boolean[] cut = {false};
		assertTrue(AppHost.runUntil(() -> (cut[0] |= cutIn(main)) && saved(main).mode == 4, 8000));
		assertEquals(1, saved(main).SO_yandere_cnt);
	}

	@Test
	public void loveStaysWithinZeroAndTen() throws Exception {
		// Checks love at both ends: from 0, the third choice keeps loveCnt at 0 and mode stays 1
		// after 5000 ms; from 10, the first choice keeps it at 10.
		MainActivity main = AppHost.mainScreen("UPDATE tb_system SET tapCnt = 6, loveCnt = 0, mode = 1");
		ask(main, "select_fragment").getView().findViewById(R.id.select_2).performClick();
		assertEquals(0, saved(main).loveCnt);
		AppHost.run(5000);
		assertEquals(1, saved(main).mode);

		main = AppHost.mainScreen("UPDATE tb_system SET tapCnt = 6, loveCnt = 10, mode = 4");
		ask(main, "select_fragment").getView().findViewById(R.id.select_0).performClick();
		assertEquals(10, saved(main).loveCnt);
	}

	@Test
	public void personalityQuestionAddsToTheChosenSubCount() throws Exception {
		// With loveCnt 8 and mode 4, the tap brings the personality question; the third choice
		// adds one to I_yandere_subcnt, and the mode is still 4 after 3000 ms.
		MainActivity main = AppHost.mainScreen("UPDATE tb_system SET tapCnt = 8, loveCnt = 8, mode = 4");
		Fragment select = ask(main, "select_chara_fragment");
		assertEquals("一途なところ", ((Button) select.getView().findViewById(R.id.select_0)).getText().toString());
		select.getView().findViewById(R.id.select_2).performClick();
		assertEquals(1, saved(main).I_yandere_subcnt);
		AppHost.run(3000);
		assertEquals(4, saved(main).mode);
	}

	@Test
	public void enteringTheYandereRangeTakesTheHighestSubCount() throws Exception {
		// No tap is made: loading a save with loveCnt 7 in mode 2 is enough. Of the seeded
		// sub-counts, yandere3_subcnt (3) is the highest, and within 500 ms the test expects mode
		// 6, I_yandere_subcnt 0 and I_yandere_cnt 1.
		MainActivity main = AppHost.mainScreen("UPDATE tb_system SET loveCnt = 7, mode = 2, yandere2_subcnt = 1, yandere3_subcnt = 3");
		AppHost.run(500);
		assertEquals(6, saved(main).mode);
		assertEquals(0, saved(main).I_yandere_subcnt);
		assertEquals(1, saved(main).I_yandere_cnt);
	}

	@Test
	public void dateInvitationBooksASlotAndItsPopupComesBackFromTheMenu() throws Exception {
		MainActivity main = AppHost.mainScreen("UPDATE tb_system SET tapCnt = 19");
		Fragment select = ask(main, "select_date_fragment");
		Button accept = (Button) select.getView().findViewById(R.id.select_0);
		// The accept button's tag holds the slot number on offer, which later picks the expected
		// time text.
		int slot = Integer.parseInt(accept.getTag().toString());
		assertEquals("明日はちょっと・・・", ((Button) select.getView().findViewById(R.id.select_2)).getText().toString());
		accept.performClick();
		assertEquals(1, saved(main).dateFlg);
		assertEquals(slot, saved(main).dateTime);
		// An unset dateSelTime is stored as the text null, as decliningTheDateClearsIt shows, so
		// any other value means that a time was recorded.
		assertNotEquals("null", saved(main).dateSelTime);
		assertTrue(AppHost.runUntil(() -> shown(main, "popup_fragment") != null, 5000));
		String when = ((TextView) shown(main, "popup_fragment").getView().findViewById(R.id.date_text)).getText().toString();
		// Slots 1 to 4 index the four times in this array; for example, slot 2 expects the popup
		// text to contain 12時00分.
		assertTrue(when, when.contains(new String[] {"", "07時00分", "12時00分", "16時00分", "19時00分"}[slot]));
		shown(main, "popup_fragment").getView().findViewById(R.id.ok_button).performClick();
		AppHost.run(500);
		assertNull(shown(main, "popup_fragment"));
		// the menu shows the booked slot again
		AppHost.tap(main, 1002);
		assertTrue(AppHost.runUntil(() -> shown(main, "menu_fragment") != null, 3000));
		shown(main, "menu_fragment").getView().findViewById(R.id.menu_date).performClick();
		AppHost.run(500);
		// The popup reopened from the menu must show exactly the text shown when the date was
		// booked.
		assertEquals(when, ((TextView) shown(main, "popup_fragment").getView().findViewById(R.id.date_text)).getText().toString());
	}

	@Test
	public void decliningTheDateClearsIt() throws Exception {
		// dateTime 3 is seeded so that declining has a booking to clear: dateFlg and dateTime go
		// back to 0 and dateSelTime to the text null.
		MainActivity main = AppHost.mainScreen("UPDATE tb_system SET tapCnt = 19, dateTime = 3");
		ask(main, "select_date_fragment").getView().findViewById(R.id.select_2).performClick();
		assertEquals(0, saved(main).dateFlg);
		assertEquals(0, saved(main).dateTime);
		assertEquals("null", saved(main).dateSelTime);
	}

	@Test
	public void lockKeepsThePersonalityAndSkipsTheQuestion() throws Exception {
		MainActivity main = AppHost.mainScreen("UPDATE tb_system SET tapCnt = 6");
		AppHost.run(3500);
		// The lock sprite is the parent of touch area 1003; it is kept before the tap so its
		// texture can be checked once the lock is confirmed.
		Sprite lock = (Sprite) AppHost.area(main.getEngine().getScene(), 1003).getParent();
		AppHost.tap(main, 1003);
		assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 2000));
		assertEquals("現在の性格をロックしますか？", org.robolectric.Shadows.shadowOf(AppHost.dialog()).getTitle());
		AppHost.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.run(200);
		assertTrue(A_Data.loadBooleanData(main, "charalock", false));
		// Confirming the lock saves the charalock flag and changes the sprite to the
		// com_charalock.png region from ResourceUtil.
		assertEquals(ResourceUtil.getInstance(main).getTextureRegion("com_charalock.png"), lock.getTextureRegion());
		// the 7th tap brings no question while locked
		AppHost.tap(main, 1000);
		AppHost.run(5000);
		// The tap is still counted (6 to 7), but no question fragment and no cut-in follow it.
		assertEquals(7, saved(main).tapCnt);
		assertNull(shown(main, "select_fragment"));
		assertFalse(cutIn(main));
	}
}
