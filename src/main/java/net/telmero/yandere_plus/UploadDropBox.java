/*
 * Uploads one local file to Dropbox as dropboxPath plus the file's name, overwriting any existing
 * file, while a horizontal progress dialog runs. The constructor builds and shows the dialog, so
 * it must run on the UI thread before execute. doInBackground creates the upload request that the
 * dialog's CANCEL button aborts, and half-second progress callbacks publish bytes sent.
 * onProgressUpdate turns those bytes into a percentage, and onPostExecute dismisses the dialog and
 * toasts either success or the mErrorMsg set by a catch block.
 */
package net.telmero.yandere_plus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Takes no parameters, reports progress as bytes uploaded, and returns whether the upload
 * finished.
 */
public class UploadDropBox extends AsyncTask<Void, Long, Boolean> {

	private final ProgressDialog mDialog;
	private DropboxAPI<?> mApi;
	private String mPath;
	private File mFile;

	private long mFileLen;
	private String mErrorMsg;

	/**
	 * Written on the background thread and read by the CANCEL click on the UI thread.
	 */
	private DropboxAPI.UploadRequest mRequest;
	private Context mContext;

	public UploadDropBox(Context context, DropboxAPI<?> api, String dropboxPath,
			File file) {
		// The toast in onPostExecute uses the application context, which is not tied to the
		// activity that showed the dialog.
		mContext = context.getApplicationContext();

		// The length is captured once and used as the denominator for every progress percentage.
		mFileLen = file.length();
		mApi = api;
		mPath = dropboxPath;
		mFile = file;

        View view = LayoutInflater.from(context).inflate(R.layout.custom_progress_dialog,null);
        TextView message = (TextView) view.findViewById(R.id.download_message_id);
        message.setText("バックアップ中です");


		mDialog = new ProgressDialog(context);
		mDialog.setIcon(R.drawable.ic_launcher);
		mDialog.setMax(100);
		mDialog.setMessage("バックアップ中です");
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setProgress(0);
		mDialog.setButton("CANCEL",new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The request only exists once the background task has started
				if (mRequest != null) {
					mRequest.abort();
				}
			}

		});
		mDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {

			FileInputStream fis = new FileInputStream(mFile);
			// The path is joined without a separator, so dropboxPath must end with "/"; for
			// example, "/backup/" plus "save.dat" gives "/backup/save.dat".
			String path = mPath + mFile.getName();
			mRequest = mApi.putFileOverwriteRequest(path, fis, mFile.length(),
					new ProgressListener() {
						@Override
						public long progressInterval() {
							// Update the progress bar every half-second
							return 500;
						}

						@Override
						public void onProgress(long progress, long total) {
							publishProgress(progress);
						}
					});

			if (mRequest != null) {
				mRequest.upload();
				// True is returned only after upload() completes without throwing; every catch
				// falls through to the false below.
				return true;
			}

		} catch (DropboxUnlinkedException e) {
			mErrorMsg = "このアプリケーションは認証されていません。";
		} catch (DropboxFileSizeException e) {
			mErrorMsg = "ファイルが大きすぎてアップロードできません。";
		} catch (DropboxPartialFileException e) {
			// Upload was aborted via UploadRequest.abort()
			mErrorMsg = "アップロードがキャンセルされました。";
		} catch (DropboxServerException e) {
			if (e.error == DropboxServerException._401_UNAUTHORIZED) {
			}

			if (e.error == DropboxServerException._403_FORBIDDEN) {
			}

			if (e.error == DropboxServerException._404_NOT_FOUND) {
			}

			if (e.error == DropboxServerException._507_INSUFFICIENT_STORAGE) {
			}

			if (e.error == DropboxServerException._404_NOT_FOUND) {
			}
			
			// The server's user-facing message is preferred, and its raw error text is used when
			// that is null.
			mErrorMsg = e.body.userError;
			if (mErrorMsg == null)
				mErrorMsg = e.body.error;
		} catch (DropboxIOException e) {
			mErrorMsg = "ネットワークに接続できません。";
		} catch (DropboxParseException e) {
			mErrorMsg = "DropBoxにエラーが発生しています。時間を置いてからやり直してください。";
		} catch (DropboxException e) {
			// Unknown error
			mErrorMsg = "不明なエラーが発生しました。時間を置いてからやり直してください。";
		} catch (FileNotFoundException e) {
		}
		return false;
	}

	@Override
	protected void onProgressUpdate(Long... progress) {
		// The percentage is rounded half up; for example, 1024 of 4096 bytes gives 100.0*1024/4096
		// = 25.0, plus 0.5, cast to 25.
		int percent = (int) (100.0 * progress[0] / mFileLen + 0.5);
		mDialog.setProgress(percent);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The dialog is dismissed on both outcomes before the toast appears.
		mDialog.dismiss();
		if (result) {
			showToast("バックアップが完了しました");
		} else {
			showToast(mErrorMsg);
		}
	}

	private void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}
}
