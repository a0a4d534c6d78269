package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import net.telmero.yandere_plus.sys.Sys_getEventClient;
import net.telmero.yandere_plus.sys.Sys_systemBean;
import net.telmero.yandere_plus.sys.Sys_systemClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The event day, dates kept and missed, and the date-slot rule they rest on. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
	private TimeZone zone;

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
		// the player's clock reads 13:xx today (a time zone where it is so), inside slot 2 (12-16)
		zone = TimeZone.getDefault();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 13 - utcHour)));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** The top screen after the data download, with the saved progress changed first. */
	private static Activity top(String progress) throws Exception {
		Activity first = AppHost.downloaded();
		A_DB.execute_sql(first, progress);
		A_Util.pushIMG = false;
		first.findViewById(R.id.start_button).performClick();
		return AppHost.next(first, TopActivity.class).get();
	}

	/** Taps through the scene's lines until it hands over to the main screen. */
	private static Intent playScene(Activity top) throws Exception {
		AppHost.run(300);
		TextView front = (TextView) top.findViewById(R.id.front);
		assertNotNull(front);
		for (int i = 0; i < 40; i++) {
			AppHost.run(400);
			Intent started = shadowOf(top).peekNextStartedActivity();
			if (started != null) {
				return started;
			}
			front.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		}
		throw new AssertionError("the scene did not end");
	}

	private static String day(int daysFromToday, String time) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, daysFromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + time;
	}

	@Test
	public void anEventDayPlaysItsSceneOnce() throws Exception {
		Calendar now = Calendar.getInstance();
		Activity top = top(String.format("INSERT INTO tb_event (NO, month, day, eventText) VALUES (3, %d, %d, 'test')", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
		top.findViewById(R.id.start).performClick();
		AppHost.run(1500);
		assertEquals("今日はホワイトデーだね。", ((TextView) top.findViewById(R.id.textview)).getText().toString());
		Intent main = playScene(top);
		assertTrue(main.getBooleanExtra("endEventFlg", false));
		// taps after the last line end the scene once
		shadowOf(top).getNextStartedActivity();
		AppHost.run(1500);
		assertNull(shadowOf(top).getNextStartedActivity());
		assertEquals(1, new Sys_systemClient(top).getBean().monthEVCnt);
		assertNotNull(new Sys_getEventClient(top).selectUserDataNo(1, 0, 0, 3));
		// the same day's second start goes straight to the main screen
		Activity again = org.robolectric.Robolectric.buildActivity(TopActivity.class).setup().get();
		again.findViewById(R.id.start).performClick();
		assertFalse(shadowOf(again).getNextStartedActivity().getBooleanExtra("endEventFlg", true));
	}

	@Test
	public void aDateInsideItsSlotRaisesLove() throws Exception {
		Activity top = top("UPDATE tb_system SET dateFlg = 1, dateTime = 2, dateSelTime = '" + day(-1, "10:00:00") + "', loveCnt = 2, mode = 1");
		top.findViewById(R.id.start).performClick();
		Intent main = playScene(top);
		Sys_systemBean after = new Sys_systemClient(top).getBean();
		assertEquals(5, after.loveCnt);
		assertEquals(1, after.dateCnt);
		assertEquals(2, after.mode);
		assertEquals(0, after.dateFlg);
		assertEquals("null", after.dateSelTime);
		assertNotNull(new Sys_getEventClient(top).selectUserDataNo(0, 1, 0, 2));
		assertNotNull(new Sys_getEventClient(top).selectUserDataNo(0, 1, 0, 7));
		// the main screen opens with the changed mode, which it keeps
		MainActivity opened = org.robolectric.Robolectric.buildActivity(MainActivity.class, main).setup().get();
		AppHost.run(500);
		assertEquals(2, new Sys_systemClient(opened).getBean().mode);
	}

	@Test
	public void aMissedDateLowersLove() throws Exception {
		Activity top = top("UPDATE tb_system SET dateFlg = 1, dateTime = 1, dateSelTime = '" + day(-1, "10:00:00") + "', loveCnt = 7, mode = 4");
		top.findViewById(R.id.start).performClick();
		playScene(top);
		Sys_systemBean after = new Sys_systemClient(top).getBean();
		assertEquals(2, after.loveCnt);
		assertEquals(1, after.dateNGCnt);
		assertEquals(1, after.mode);
		assertNotNull(new Sys_getEventClient(top).selectUserDataNo(0, 1, 1, 5));
	}

	@Test
	public void dateSlotRule() throws Exception {
		// booked today for tomorrow: not due yet, the game starts normally
		Activity top = top("UPDATE tb_system SET dateFlg = 1, dateTime = 2, dateSelTime = '" + day(0, "10:00:00") + "'");
		top.findViewById(R.id.start).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
		// booked in an earlier year: long missed
		A_DB.execute_sql(top, "UPDATE tb_system SET dateSelTime = '" + day(-370, "10:00:00") + "', loveCnt = 6");
		Activity later = org.robolectric.Robolectric.buildActivity(TopActivity.class).setup().get();
		later.findViewById(R.id.start).performClick();
		playScene(later);
		assertEquals(1, new Sys_systemClient(later).getBean().dateNGCnt);
		// a booking time that can't be read is not due: the game starts normally
		A_DB.execute_sql(later, "UPDATE tb_system SET dateFlg = 1, dateTime = 2, dateSelTime = '" + day(-1, "").trim() + "'");
		Activity unread = org.robolectric.Robolectric.buildActivity(TopActivity.class).setup().get();
		unread.findViewById(R.id.start).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(unread).getNextStartedActivity().getComponent().getClassName());
	}
}
