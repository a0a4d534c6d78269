/*
 * Calls A_DB.setDatabase directly on the Robolectric application, with no screen launched, and
 * reads the result through the client classes. setDatabase puts resource.db and system.db in the
 * files directory; each test runs it before building any client. The tests cover a fresh copy, an
 * empty resource.db that gets replaced, deleting events without touching voices, and a second
 * setDatabase call that leaves saved progress in place.
 */
package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import net.telmero.yandere_plus.res.LoveSelectAnsClient;
import net.telmero.yandere_plus.res.ModeClient;
import net.telmero.yandere_plus.sys.Sys_getClothClient;
import net.telmero.yandere_plus.sys.Sys_getEventClient;
import net.telmero.yandere_plus.sys.Sys_getVoiceClient;
import net.telmero.yandere_plus.sys.Sys_systemBean;
import net.telmero.yandere_plus.sys.Sys_systemClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	@Test
	public void databasesAreCopiedAndRead() {
		Context context = RuntimeEnvironment.getApplication();
		A_DB.setDatabase(context);
		assertTrue(new File(context.getFilesDir(), "resource.db").exists());
		assertTrue(new File(context.getFilesDir(), "system.db").exists());
		// resource.db: the yandere love range gives exactly the three personality modes
		assertEquals(3, new ModeClient(context).chkModeChange(8).size());
		// system.db, attached: the first state and the owned default parts
		Sys_systemBean bean = new Sys_systemClient(context).getBean();
		assertEquals(1, bean.mode);
		// firstDay holds the text "null", not an SQL NULL.
		assertEquals("null", bean.firstDay);
		assertTrue(new Sys_getClothClient(context).chkPurchasedData(3000));
		// every answer of the love questions, with its voice
		assertNotNull(new LoveSelectAnsClient(context).getAllData().get(0).ansVoice);
	}

	@Test
	public void aResourceDatabaseWithoutItsVersionIsCopiedAgain() {
		Context context = RuntimeEnvironment.getApplication();
		// Creates an empty resource.db with no tables and no version; the mode query below only
		// works if setDatabase replaces it.
		SQLiteDatabase.openOrCreateDatabase(new File(context.getFilesDir(), "resource.db"), null).close();
		A_DB.setDatabase(context);
		assertEquals(3, new ModeClient(context).chkModeChange(8).size());
	}

	@Test
	public void clearingTheEventsKeepsTheVoices() {
		Context context = RuntimeEnvironment.getApplication();
		A_DB.setDatabase(context);
		Sys_getEventClient events = new Sys_getEventClient(context);
		events.insertGetData(1, 0, 0, 3);
		new Sys_getVoiceClient(context).insertGetData(1, 1, 5);
		// del clears the event row; the voice row inserted just before must survive it.
		events.del();
		assertNull(events.selectUserDataNo(1, 0, 0, 3));
		assertNotNull(new Sys_getVoiceClient(context).selectUserDataNo(1, 1, 5));
	}

	@Test
	public void progressIsKeptWhenTheDataIsOpenedAgain() {
		Context context = RuntimeEnvironment.getApplication();
		A_DB.setDatabase(context);
		new Sys_systemClient(context).setData("loveCnt", 5);
		// A second setDatabase must not overwrite system.db, so the loveCnt of 5 written before it
		// is read back.
		A_DB.setDatabase(context);
		assertEquals(5, new Sys_systemClient(context).getBean().loveCnt);
	}
}
