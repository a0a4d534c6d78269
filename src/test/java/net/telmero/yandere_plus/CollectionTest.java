/*
 * Checks the voice collection and the event gallery, both opened from the main menu after
 * obtained-progress rows are seeded by SQL. The voice test follows one obtained but unplayed voice
 * from the character list into its collection list and plays it, then reads the played flag back
 * from the database. The gallery test inserts one month event and one date event, checks each
 * cell's image tag, replays a month event by tapping through it and opens a date picture's detail.
 * Rows are read by list id through AppHost.rows, and text reads a TextView inside a row.
 */
package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import net.telmero.yandere_plus.sys.Sys_getVoiceClient;
import net.telmero.yandere_plus.sys.Sys_systemClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voice collection, the event gallery. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	/**
	 * The view must be a TextView; the voice titles are Buttons, which extend TextView, so they
	 * are read the same way.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void voiceCollectionListsObtainedAndLockedVoicesAndPlaysThem() throws Exception {
		// Seeds voice NO 5 of charaBase 1, mode 1 as obtained (getFlg 1) but not played (playFlg
		// 0), which is what makes its new mark show.
		MainActivity main = MenuTest.menu("INSERT INTO tb_getVoice (baseNo, charaBase, mode, getFlg, playFlg) VALUES (5, 1, 1, 1, 0)");
		main.findViewById(R.id.menu_voice).performClick();
		AppHost.run(300);
		Fragment select = MenuTest.shown(main, "voice_select_fragment");
		ArrayList<View> characters = AppHost.rows(select, R.id.list_view);
		// One row per character; only the first is opened, while the second answers with a dialog.
		assertEquals(2, characters.size());
		// the maid's outfit isn't owned: her voices say so
		characters.get(1).findViewById(R.id.image).performClick();
		AppHost.run(200);
		assertEquals("このボイスは服装アドオンで解放されます", shadowOf(AppHost.dialog()).getMessage());
		// Dismissed so that the later steps do not meet this dialog still showing.
		AppHost.dialog().dismiss();
		characters.get(0).findViewById(R.id.image).performClick();
		AppHost.run(300);
		Fragment collection = MenuTest.shown(main, "voiceCollectionFragment");
		ArrayList<View> voices = AppHost.rows(collection, R.id.list_view);
		// section 1 (normal mode): its count, then NO 1..8 in order
		assertTrue(text(voices.get(0), R.id.count), text(voices.get(0), R.id.count).startsWith("2/8"));
		assertEquals("？？？？？？？？？？？？？？？？？？", text(voices.get(1), R.id.title));
		assertEquals("なあに？", text(voices.get(5), R.id.title));
		// Row 8 is NO 8, which shows an add-on text in place of a title.
		assertEquals("このボイスはアドオンで解放されます", text(voices.get(8), R.id.title));
		assertEquals(View.VISIBLE, voices.get(5).findViewById(R.id.image_new).getVisibility());
		assertTrue(((TextView) collection.getView().findViewById(R.id.head_count)).getText().toString().contains("2/8"));
		// playing a voice marks it played
		Button voice = (Button) voices.get(5).findViewById(R.id.title);
		voice.performClick();
		AppHost.run(300);
		// The null check becomes 1 or 0, so a failure prints numbers instead of a bare assertion
		// error.
		assertEquals(1, new Sys_getVoiceClient(main).chkPlayFlg(1, 1, 5) == null ? 0 : 1);
		// The rows are read again after playing, so the check sees the list as it stands now.
		assertEquals(View.INVISIBLE, AppHost.rows(collection, R.id.list_view).get(5).findViewById(R.id.image_new).getVisibility());
	}

	@Test
	public void eventGalleryReplaysEventsAndShowsDatePictures() throws Exception {
		// Two rows: month event 2 (monthFlg 1) and date event 1 (dateFlg 1).
		MainActivity main = MenuTest.menu("INSERT INTO tb_getEvent (monthFlg, dateFlg, yandereFlg, eventNo) VALUES (1, 0, 0, 2), (0, 1, 0, 1)");
		main.findViewById(R.id.menu_event).performClick();
		AppHost.run(300);
		Fragment gallery = MenuTest.shown(main, "eventCollectionFragment");
		ArrayList<View> rows = AppHost.rows(gallery, R.id.list_view);
		// The first gallery row holds the first two months in cells 0 and 1. Each cell's tag is a
		// list whose first item is the image name: the lock image when the month's event is not
		// obtained, event_2 for the seeded month event.
		ImageButton january = (ImageButton) rows.get(0).findViewById(R.id.cell0);
		ImageButton february = (ImageButton) rows.get(0).findViewById(R.id.cell1);
		assertEquals("com_eventlock", ((ArrayList<?>) january.getTag()).get(0));
		assertEquals("event_2", ((ArrayList<?>) february.getTag()).get(0));
		// a locked month does nothing; an obtained one replays over the menu
		january.performClick();
		AppHost.run(300);
		assertNull(main.getFragmentManager().findFragmentByTag("event_fragment"));
		// The count is taken before the replay, so the check below can expect exactly one more.
		int events = new Sys_systemClient(main).getBean().monthEVCnt;
		february.performClick();
		AppHost.run(1500);
		View scene = main.getFragmentManager().findFragmentByTag("event_fragment").getView();
		assertEquals("今日はバレンタインだね。", ((TextView) scene.findViewById(R.id.textview)).getText().toString());
		TextView front = (TextView) scene.findViewById(R.id.front);
		// At most 20 taps, 400 ms apart, stopping as soon as the event fragment is gone; a scene
		// that never ends is caught by the assertNull after the loop.
		for (int i = 0; i < 20 && main.getFragmentManager().findFragmentByTag("event_fragment") != null; i++) {
			front.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
			AppHost.run(400);
		}
		assertNull(main.getFragmentManager().findFragmentByTag("event_fragment"));
		assertEquals(events + 1, new Sys_systemClient(main).getBean().monthEVCnt);
		// the empty cell after the date pictures' odd last one starts nothing
		rows.get(10).findViewById(R.id.cell1).performClick();
		AppHost.run(300);
		assertNull(main.getFragmentManager().findFragmentByTag("event_fragment"));
		// the first date picture opens, and closes on a tap
		ImageButton date = (ImageButton) rows.get(6).findViewById(R.id.cell0);
		assertEquals("evd_nok1", ((ArrayList<?>) date.getTag()).get(0));
		date.performClick();
		AppHost.run(300);
		// The detail fragment is found under the same tag as the gallery, so after the tap the tag
		// resolves back to the gallery itself.
		Fragment detail = main.getFragmentManager().findFragmentByTag("eventCollectionFragment");
		assertTrue(detail instanceof EventCollectionDetailFragment);
		detail.getView().findViewById(R.id.event_image).performClick();
		AppHost.run(300);
		assertTrue(main.getFragmentManager().findFragmentByTag("eventCollectionFragment") instanceof EventCollectionFragment);
	}
}
