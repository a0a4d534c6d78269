/*
 * Downloads a list of relative URLs one at a time into tmp_<index>.zip files under the app's files
 * directory, then on a background thread optionally unzips each and reports progress. The
 * constructor starts index 0 at once. check_download advances to the next index or, after the
 * last, starts run(). canceled retries the current index on the next host or reports failure.
 * Results reach the screen named by p_target as local broadcasts whose "command" extra is a file
 * index, -100 when all are done, -200 after a failed unzip, or -400 after a second download
 * failure.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class A_DownloadAssist implements Runnable {

    private Context p_context;
    private String p_target = "";
    private ArrayList<String> p_srcURL,p_pathDir;
    private boolean p_zipmode;
    private String p_password;
    /**
     * Host prefix index for every URL; canceled moves it from 0 to 1 and back to 0, and
     * start_download reads it at each start.
     */
    private int host_index = 0;
    private String download_hosts[] = {  "http://cdn.example/yandere/"
            ,"http://files.example/app/yanderePlus/android/download/"
            ,"http://files2.example/app/yanderePlus/android/download/"};
    private View progressDialog;

    private AsyncFileDownload asyncfiledownload;
    private ProgressHandler progressHandler;
    private ProgressBar progress_bar;
    /**
     * Index of the file now downloading, which equals the number already finished; canceled uses
     * it to name the partial temp file.
     */
    private int download_count = 0;

    public A_DownloadAssist(Context context,String target,ArrayList<String> srcURL,ArrayList<String> pathDir,boolean zipmode,String password){
        p_context = context;
        p_target = target;
        p_srcURL = srcURL;
        p_pathDir = pathDir;
        p_zipmode = zipmode;
        p_password = password;
        download_count = 0;
        host_index = 0;
        start_download(0);
    }
    public void start_download(int index){

        asyncfiledownload = new AsyncFileDownload(p_context, download_hosts[host_index] + p_srcURL.get(index),
                new File(p_context.getFilesDir() + "/tmp_"+index+".zip"));
        asyncfiledownload.execute();

        // p_target must be "InitViewActivity" or "PopDLFragment", the only names that assign
        // progress_bar and progressDialog from that screen's static fields; the same string is the
        // broadcast action in send_progress.
        if( p_target.equals("InitViewActivity")){
            progress_bar = InitViewActivity.progress_bar;
            progressDialog = InitViewActivity.progress_dialog;
        } else if( p_target.equals("PopDLFragment")){
            progress_bar = PopDLFragment.progress_bar;
            progressDialog = PopDLFragment.progress_dialog;
        }
        progress_bar.setProgress(0);
        progress_bar.setMax(100);

        progressHandler = new ProgressHandler();
        progressHandler.progressDialog = progressDialog;
        progressHandler.progressBar = progress_bar;
        progressHandler.asyncfiledownload = asyncfiledownload;
        if (asyncfiledownload != null) {
            progressHandler.sendEmptyMessage(0);
            progressHandler.download_assist = this;
            if(progressDialog != null)progressDialog.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(p_context, "NULLエラー", Toast.LENGTH_LONG).show();
        }

    }

    public void check_download() {
        asyncfiledownload = null;
        download_count++;
        // While URLs remain, the next one starts; after the last, all temp files exist and
        // unzipping moves off the calling thread.
        if(p_srcURL.size() > download_count){
            start_download(download_count);
        }else{
            // スレッド内で実行
            new Thread(this).start();
        }
    }

    public void canceled(){
        // The partial temp file is deleted first so a retry writes a fresh one. A failure at
        // host_index 0 restarts the same index from host 1, while a failure with host_index above
        // 0 sends -400 and resets it to 0 for later downloads.
        A_File.deleteFile(new File(p_context.getFilesDir() + "/tmp_"+download_count+".zip"));
        //共用ダウンロードでエラーになった場合専用サーバーからの取得をする
        if(host_index > 0) {
            handler.sendEmptyMessage(-400);
            host_index = 0;
        }else{
            host_index++;
            start_download(download_count);
        }
    }

    /**
     * A zip with a null target directory is extracted whole into the files directory, but only
     * after every entry name passes isInsideDir, so one escaping entry aborts that file before
     * anything is written. With a target directory each entry is written under its base name
     * alone, so folders are flattened and same-named entries share one path. Without zip mode the
     * temp files stay as downloaded.
     */
    @Override
    public void run() {

        for (int i = 0; i < p_srcURL.size(); i++) {
            if (p_zipmode) {
                try {

                    ZipFile zipFile = new ZipFile(p_context.getFilesDir() + "/tmp_"+i+".zip");
                    if (zipFile.isEncrypted()) zipFile.setPassword(p_password);
                    if( p_pathDir.get(i) == null) {
                        File baseDir = p_context.getFilesDir();
                        List headers = zipFile.getFileHeaders();
                        for (int j = 0; j < headers.size(); j++) {
                            FileHeader head = (FileHeader) headers.get(j);
                            if (!isInsideDir(baseDir, head.getFileName())) {
                                throw new ZipException("invalid zip entry: " + head.getFileName());
                            }
                        }
                        zipFile.extractAll(baseDir.getPath());
                    }else{
                        File path = new File(p_pathDir.get(i));
                        if( !path.exists() )path.mkdirs();
                        List file = zipFile.getFileHeaders();
                        for (int j = 0; j < file.size(); j++) {
                            FileHeader head = (FileHeader) file.get(j);
                            File filename = new File(head.getFileName());
                            zipFile.extractFile(head.getFileName(),p_pathDir.get(i),null,filename.getName());
                        }
                    }
                    //zip解凍できたら一時ファイルを削除する
                    A_File.deleteFile(new File(p_context.getFilesDir() + "/tmp_"+i+".zip"));
                } catch (ZipException e) {
                    e.printStackTrace();
                    //zip解凍に失敗しても一時ファイルを削除する
                    A_File.deleteFile(new File(p_context.getFilesDir() + "/tmp_"+i+".zip"));
                    handler.sendEmptyMessage(-200);
                    // A failed unzip ends the download; no success follows it.
                    return;
                }
                handler.sendEmptyMessage(i);
            } else {
                handler.sendEmptyMessage(i);
            }

        }
        handler.sendEmptyMessage(-100);

    }

    // UIスレッドを扱うHandler
    private Handler handler = new Handler() {

        // The Handler was built during construction without a Looper argument, so it runs on the
        // constructing thread's Looper and brings codes sent from run() back to that thread.
        @Override
        public void handleMessage(Message msg) {

            send_progress(msg.what) ;

        }
    };

    /**
     * Canonical paths resolve ".." and links, so "../x" from the files directory is rejected; the
     * appended separator stops a sibling such as files2 matching files. An IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File baseDir, String entryName) {
        try {
            String base = baseDir.getCanonicalPath();
            String target = new File(baseDir, entryName).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void send_progress(int no){

        // Only receivers in this app registered for the p_target action get it; the code travels
        // as a string, e.g. "-100".
        final Intent intent = new Intent(p_target);
        /* 送信したい情報をputする */
        intent.putExtra("command",""+no);
        // ローカルブロードキャストの送信
        LocalBroadcastManager.getInstance(p_context).sendBroadcast(intent);
    }

}
