/*
 * Downloads one file from a Dropbox folder into a local file on a background thread while a
 * horizontal progress dialog shows the percent done. The constructor builds and shows the dialog
 * at once, so the task must be created on the UI thread. doInBackground first lists the folder to
 * learn the file's byte size, then streams the file, publishing the bytes received every 500 ms.
 * onProgressUpdate turns those bytes into a percent of that size, and onPostExecute dismisses the
 * dialog, shows a toast with success or mErrorMsg, and hands the result to the registered
 * callback. The cancel button only sets mCanceled, which the progress listener polls.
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadDropBox extends AsyncTask<Void, Long, Boolean> {

    /**
     * Callback with empty default bodies, so callers override only what they need; CallBack
     * receives the same boolean that onPostExecute gets.
     */
    public static class CallBackTask {
        public void CallBack(boolean result){}
        public void CallProgress(Integer percent){}
    }

    /**
     * Volatile because the dialog button writes it on the UI thread while the progress listener
     * reads it on the background thread.
     */
    public volatile boolean mCanceled = false;
    private Context mContext;
    private final ProgressDialog mDialog;
    private DropboxAPI<?> mApi;
    private String mPath;
    private File mFile;

    /**
     * Byte size taken from the folder listing and used as the denominator for the percent; it
     * stays 0 if no listed name matches the local file's name.
     */
    private long mFileLen;
    /**
     * Written in doInBackground and read later in onPostExecute on the UI thread.
     */
    private String mErrorMsg;
    private CallBackTask callbacktask;

    public DownloadDropBox(Context context, DropboxAPI<?> api, String dropboxPath, File file) {
        mContext = context.getApplicationContext();

        mApi = api;
        mPath = dropboxPath;
        mFile = file;

        LayoutInflater inflater=LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_progress_dialog, null);

        String showProgressMsg = "データ復元中です";
        TextView textView = (TextView)layout.findViewById(R.id.download_message_id);
        textView.setText(showProgressMsg);

        mDialog = new ProgressDialog(context);
        mDialog.setIcon(R.drawable.ic_launcher);
        // A maximum of 100 matches the 0 to 100 percent computed in onProgressUpdate.
        mDialog.setMax(100);

        mDialog.setMessage(showProgressMsg);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setProgress(0);

        // Pressing cancel does not stop the task directly; the download ends only at the next
        // progress callback, which sees the flag and closes the stream.
        mDialog.setButton("CANCEL", new ProgressDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCanceled = true;
            }
        });
        mDialog.show();
    }

    DropboxAPI.DropboxFileInfo mDownloaded;

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Opening the stream creates or truncates the local file before anything is fetched,
            // so its old contents are gone even if the download later fails.
            final FileOutputStream fos = new FileOutputStream(mFile);
            // mPath is joined straight to the name, so it must end with a slash, e.g. "/backup/" +
            // "data.db" gives "/backup/data.db".
            String path = mPath + mFile.getName();

            // Lists the folder itself (up to 1000 entries, contents included) rather than the
            // file, so the file's size can be read from the listing.
            DropboxAPI.Entry dirent = mApi.metadata(mPath, 1000, null, true, null);

            // A path that names a file, or a listing with no contents, fails here before anything
            // is downloaded.
            if (!dirent.isDir || dirent.contents == null) {
                mErrorMsg = "File or empty directory";
                return false;
            }
            // The first entry whose name equals the local file's name supplies the size.
            for (DropboxAPI.Entry ent: dirent.contents) {
                if (ent.fileName().equals(mFile.getName())) {
                    mFileLen = ent.bytes;
                    break;
                }
            }
            // getFile writes into fos and calls the listener as bytes arrive.
            mDownloaded = mApi.getFile(path, null, fos, new ProgressListener() {

                @Override
                public long progressInterval() {
                    // Milliseconds between progress callbacks.
                    return 500;
                }

                @Override
                public void onProgress(long bytes, long total) {
                    // Only the running byte count is published; the total passed in is ignored and
                    // onProgressUpdate divides by mFileLen instead.
                    publishProgress(bytes);

                    // Closing the output stream mid-transfer makes the next write fail, which is
                    // how a cancel stops the download.
                    if (mCanceled) {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {}
                        }
                    }
                }
            });
            // Reached only after getFile returns.
            return true;
        } catch (DropboxUnlinkedException e) {
            // This session wasn't authenticated properly or user unlinked
            mErrorMsg = "このアプリケーションは認証されていません。";
        } catch (DropboxFileSizeException e) {
            // File size too big to download
            mErrorMsg = "ファイルが大きすぎてアップロードできません。";
        } catch (DropboxPartialFileException e) {
            // We canceled the operation
            mErrorMsg = "ダウンロードがキャンセルされました。";
        } catch (DropboxServerException e) {
            // Server-side exception.  These are examples of what could happen,
            // but we don't do anything special with them here.
            if (e.error == DropboxServerException._401_UNAUTHORIZED) {
                // Unauthorized
            } else if (e.error == DropboxServerException._403_FORBIDDEN) {
                // Not allowed to access this
            } else if (e.error == DropboxServerException._404_NOT_FOUND) {
                mErrorMsg = "ファイルが見つかりませんでした。";
            } else if (e.error == DropboxServerException._507_INSUFFICIENT_STORAGE) {
            } else if (e.error == DropboxServerException._404_NOT_FOUND) {
            }
            // For server errors, the body's user-facing message becomes the toast text, falling
            // back to the raw error text when that is null.
            mErrorMsg = e.body.userError;
            if ( mErrorMsg == null ) {
                mErrorMsg = e.body.error;
            }
        } catch (DropboxIOException e) {
            mErrorMsg = "ネットワークに接続できません。";
        } catch (DropboxParseException e) {
            mErrorMsg = "DropBoxにエラーが発生しています。時間を置いてからやり直してください。";
        } catch (DropboxException e) {
            // Unknown error
            mErrorMsg = "不明なエラーが発生しました。時間を置いてからやり直してください。";
        } catch (FileNotFoundException e) {
        }
        // Every catch block falls through to here, so any failure reports false.
        return false;
    }

    @Override
    protected void onProgressUpdate(Long... progress) {
        // Rounds to the nearest percent, e.g. 512 of 2048 bytes gives 100*512/2048 + 0.5 = 25.5,
        // which becomes 25.
        int percent = (int)(100.0*progress[0]/mFileLen + 0.5);
        mDialog.setProgress(percent);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        mDialog.dismiss();
        if (result) {
            showToast("データ復元が完了しました");
        } else {
            // Couldn't download it, so show an error
            showToast(mErrorMsg);
        }

        // The callback must have been set with setOnCallBack before the task finishes; it is
        // cleared afterwards so the task no longer holds it.
        callbacktask.CallBack(result);
        callbacktask = null;
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    public void setOnCallBack(CallBackTask callback) {
        callbacktask = callback;
    }
}
