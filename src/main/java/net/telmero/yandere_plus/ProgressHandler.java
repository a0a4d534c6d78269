/*
 * Each message checks the download. Failure hides the view and calls canceled, completion fills
 * the bar and calls check_download, and otherwise it updates the bar and posts again. The starter
 * must send the first message, and all four public fields must be set before it.
 */
package net.telmero.yandere_plus;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

/**
 * ダウンロードの進捗表示
 * Polls the download every 100 ms, moves the bar, and hands the outcome to A_DownloadAssist.
 */
public class ProgressHandler extends Handler {
	public View progressDialog;
	public ProgressBar progressBar;
	public AsyncFileDownload asyncfiledownload;
	public A_DownloadAssist download_assist;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (asyncfiledownload.isFailed()) {
			hide();
			download_assist.canceled();
		} else if (asyncfiledownload.isFinished()) {
			progressBar.setProgress(100);
			hide();
			download_assist.check_download();
		} else {
			progressBar.setProgress(asyncfiledownload.getLoadedBytePercent());
			// Posting stops only when one of the two flags is set, so a download that never ends
			// keeps polling.
			sendEmptyMessageDelayed(0, 100);
		}
	}

	private void hide() {
		if (progressDialog != null) {
			progressDialog.setVisibility(View.GONE);
		}
	}
}
