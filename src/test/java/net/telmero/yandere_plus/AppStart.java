package net.telmero.yandere_plus;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): launches the app at its launcher under Robolectric, with the game server
 * stand-in running, and prints what each screen shows. Not a test: surefire's default names skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.setUp();
		Activity first = AppHost.launch().get();
		AppHost.run(2000);
		System.out.println(AppHost.describe(first));
		AlertDialog d = AppHost.dialog();
		if (d != null) {
			System.out.println("> " + d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppHost.run(5000);
			System.out.println(AppHost.describe(first));
		}
		AppHost.SERVER.stop();
	}
}
