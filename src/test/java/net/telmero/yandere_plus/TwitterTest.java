package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import twitter.TwitterServer;

/** The tweet from the moe-call popup: sign in, edit, post, the love bonus, back to one main screen. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
	static final TwitterServer TWITTER = new TwitterServer();

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
		TWITTER.start();
	}

	@Test
	public void signInPostAndGetTheBonus() throws Exception {
		// the main screen's menu, the moe-call popup, its button
		MainActivity first = MenuTest.menu();
		MenuTest.press(first, "menu_fragment", R.id.menu_moecall);
		AppHost.run(300);
		MenuTest.press(first, "popMoecallFragment", R.id.moecall_button);
		Activity tweet = AppHost.next(first, TwitterActivity.class).get();
		// the tweet screen covers the main screen, which stops and so ends
		AppHost.main.pause().stop();
		assertTrue(first.isFinishing());
		Intent signIn = shadowOf(tweet).getNextStartedActivityForResult().intent;
		OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class, signIn).setup().get();
		WebView web = (WebView) ((android.view.ViewGroup) oauth.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(AppHost.runUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
		// the player approves on the authorize page; the browser follows it to the callback
		HttpURLConnection authorize = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		authorize.setInstanceFollowRedirects(false);
		String callback = authorize.getHeaderField("Location");
		assertTrue(callback, callback.startsWith(oauth.getString(R.string.twitter_callback)));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
		assertTrue(AppHost.runUntil(oauth::isFinishing, 10000));
		assertEquals(Activity.RESULT_OK, shadowOf(oauth).getResultCode());
		shadowOf(tweet).receiveResult(signIn, Activity.RESULT_OK, shadowOf(oauth).getResultIntent());
		assertEquals("player", A_Data.loadStringData(tweet, "twitter_id"));
		// the tweet, edited and sent
		AlertDialog dialog = AppHost.dialog();
		EditText text = (EditText) dialog.findViewById(R.id.twitter_edittext);
		text.setText("今日も会いに来たよ");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.runUntil(tweet::isFinishing, 10000));
		assertTrue(TWITTER.posted.contains("今日も会いに来たよ"));
		assertEquals(A_Moecall.DEF_MESSAGE_LOVECOUNT, A_Data.loadIntData(tweet, A_Moecall.DEF_LOVE_COUNT));
		// back to one main screen, which opens
		MainActivity main = AppHost.next(tweet, MainActivity.class).get();
		assertFalse(main.isFinishing());
	}

	@Test
	public void loveBonusRule() throws Exception {
		A_DB.setDatabase(RuntimeEnvironment.getApplication());
		A_Data.saveStringData(RuntimeEnvironment.getApplication(), "token", "t");
		A_Data.saveStringData(RuntimeEnvironment.getApplication(), "tokenSecret", "s");
		A_Data.saveIntData(RuntimeEnvironment.getApplication(), A_Moecall.DEF_LOVE_COUNT, 4);
		// signed in already: the tweet dialog comes at once; cancel gives no bonus
		Activity tweet = Robolectric.buildActivity(TwitterActivity.class).setup().get();
		assertNotNull(AppHost.dialog());
		AppHost.dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		AppHost.run(100);
		assertEquals(4, A_Data.loadIntData(tweet, A_Moecall.DEF_LOVE_COUNT));
		// a post that Twitter turns down (the stored token is stale) gives no bonus either
		Activity rejected = Robolectric.buildActivity(TwitterActivity.class).setup().get();
		AppHost.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.runUntil(rejected::isFinishing, 10000));
		assertEquals(4, A_Data.loadIntData(tweet, A_Moecall.DEF_LOVE_COUNT));
		// at level 2 without the add-on a post sets the level-2 count
		A_Data.saveIntData(tweet, A_Moecall.DEF_LV_COUNT, A_Moecall.DEF_LV_2);
		TwitterActivity.on_close(0);
		assertEquals(A_Moecall.DEF_LV2_COUNT, A_Data.loadIntData(tweet, A_Moecall.DEF_LOVE_COUNT));
		// otherwise it adds the message bonus
		A_Data.saveIntData(tweet, A_Moecall.DEF_LV_COUNT, A_Moecall.DEF_LV_1);
		TwitterActivity.on_close(0);
		assertEquals(A_Moecall.DEF_LV2_COUNT + A_Moecall.DEF_MESSAGE_LOVECOUNT, A_Data.loadIntData(tweet, A_Moecall.DEF_LOVE_COUNT));
	}
}
