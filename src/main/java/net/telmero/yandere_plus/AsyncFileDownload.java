/*
 * Downloads one URL into a file on a background thread while ProgressHandler reads the volatile
 * fields from the main thread. A non-200 status, any exception or a cancel sets failed, and a
 * complete read sets finished. Both flags start false, so a poller sees neither until
 * doInBackground ends.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ファイルのダウンロード
 * Streams the URL into the file; ProgressHandler polls the progress and the outcome.
 */
public class AsyncFileDownload extends AsyncTask<Void, Void, Boolean> {
	private Context context;
	private String url;
	private File outputFile;
	/**
	 * Stays -1 when the server sends no length, and getLoadedBytePercent then treats the size as
	 * unknown.
	 */
	private volatile int totalByte = 0;
	private volatile int currentByte = 0;
	private volatile boolean finished = false;
	private volatile boolean failed = false;

	public AsyncFileDownload(Context context, String url, File outputFile) {
		this.context = context;
		this.url = url;
		this.outputFile = outputFile;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			// Any status other than 200, redirects included, ends in the catch below as a failure.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + con.getResponseCode() + " " + url);
			}
			totalByte = con.getContentLength();
			InputStream in = con.getInputStream();
			OutputStream out = new FileOutputStream(outputFile);
			byte[] buffer = new byte[8192];
			int len;
			// Stops at the end of the stream, where read returns -1, or once cancel() was called,
			// checked after each read.
			while ((len = in.read(buffer)) > 0 && !isCancelled()) {
				out.write(buffer, 0, len);
				currentByte += len;
			}
			out.close();
			in.close();
			if (isCancelled()) {
				failed = true;
			} else {
				finished = true;
			}
		} catch (Exception e) {
			MyLog.show(this, "download failed " + e);
			failed = true;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return finished;
	}

	/** 0-100 */
	public int getLoadedBytePercent() {
		if (totalByte <= 0) {
			return finished ? 100 : 0;
		}
		// The long multiply keeps large files from overflowing int. For example, 30,000,000 of
		// 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50.
		return (int) (currentByte * 100L / totalByte);
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isFailed() {
		return failed;
	}
}
