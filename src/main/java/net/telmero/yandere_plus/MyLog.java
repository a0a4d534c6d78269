package net.telmero.yandere_plus;

import android.util.Log;

/**
 * ログ出力
 * The caller's class name is the tag (MyLog for a null caller); a null message is logged as
 * "null".
 */
public final class MyLog {

	public static void show(Object caller, String msg) {
		String tag = (caller == null) ? "MyLog" : caller.getClass().getSimpleName();
		Log.d(tag.length() == 0 ? caller.getClass().getName() : tag, String.valueOf(msg));
	}
}
