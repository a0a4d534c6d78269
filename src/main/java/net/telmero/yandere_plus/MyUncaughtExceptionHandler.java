/*
 * Writes a crash report to a file in the app's private files directory, then passes the exception
 * to the handler that was installed before this one, so the platform's crash handling still runs.
 * On a later launch showBugReportDialogIfExist reads the report, deletes the file and offers to
 * mail it. Because the file is deleted before the dialog shows, each report is offered once.
 */
package net.telmero.yandere_plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 強制終了時のレポートを保存する
 * The report is kept in a file; the next top screen offers to send it by mail once.
 */
public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final String BUG_FILE = "bug.txt";
	private static final String MAIL_ADDRESS = "support@mail.example";
	private static final String MAIL_TITLE = "【ヤンデレ彼女+PLUS】不具合報告";

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public MyUncaughtExceptionHandler(Context context) {
		// The application context outlives any Activity, so the handler keeps no screen alive.
		this.context = context.getApplicationContext();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 二重に登録されたときは前のハンドラの引き継ぎ先を使う
		this.defaultHandler = (current instanceof MyUncaughtExceptionHandler) ? ((MyUncaughtExceptionHandler) current).defaultHandler : current;
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			// The report starts with the app version and the Android release, followed by the full
			// stack trace.
			pw.println("Version: " + A_Util.getVersionName(context));
			pw.println("Android: " + android.os.Build.VERSION.RELEASE);
			ex.printStackTrace(pw);
			pw.close();
			// Overwrites any earlier report, so only the latest crash is kept.
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), BUG_FILE));
			out.write(sw.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			MyLog.show(this, "report not kept " + e);
		}
		// Passing the exception on sits outside the try, so it still happens when writing the
		// report fails.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	public static void showBugReportDialogIfExist(final Activity activity) {
		final File file = new File(activity.getFilesDir(), BUG_FILE);
		if (!file.exists()) {
			return;
		}
		final String report;
		try {
			// The buffer is sized from the file length, and Math.max turns a -1 read result into
			// an empty report.
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int n = in.read(data);
			in.close();
			report = new String(data, 0, Math.max(n, 0), "UTF-8");
		} catch (Exception e) {
			file.delete();
			return;
		}
		file.delete();
		new AlertDialog.Builder(activity).setTitle("不具合報告").setMessage("前回、アプリが強制終了しました。不具合の報告を送信しますか？")
				.setPositiveButton("送信", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("message/rfc822");
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, MAIL_TITLE);
						sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{MAIL_ADDRESS});
						sendIntent.putExtra(Intent.EXTRA_TEXT, report);
						activity.startActivity(Intent.createChooser(sendIntent, "Email:"));
					}
				}).setNegativeButton("キャンセル", null).show();
	}
}
