/*
 * Static file helpers for the app's private files directory: existence checks, listing or deleting
 * files whose names start or end with a given string, recursive deletion, and copying raw
 * resources, assets or whole files. The name-matching helpers all go through
 * getFileExtensionFilter, and copy_plist builds on copyRawFile. The resource and asset copies
 * swallow every exception after closing their streams, while copyTransfer passes IOExceptions to
 * the caller.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class A_File {
    public A_File(){

    }

    public static boolean returnFile(String file) {
        return new File(file).exists();
    }

    /**
     * The whole path, directories included, is lower-cased before the check; null gives false.
     */
    public static boolean return_exists_lower_case(String file) {
        if( file == null )return false;
        return new File(file.toLowerCase()).exists();
    }

    /**
     * Lists only direct children of the files directory whose names start with the given string
     * (mode 0); subfolders are not searched.
     */
    public static File[] returnFileName(Context context,String extension) {
        //指定フォルダーからファイルを取得
        File dir = new File(context.getFilesDir().toString());
        return dir.listFiles(getFileExtensionFilter(extension,0));
    }

    /**
     * Each delete result is ignored, so true comes back even when a file remains.
     */
    public static boolean returnRemove(Context context,String extension){
        //指定フォルダーからファイルを削除
        File dir = new File(context.getFilesDir().toString());
        File[] files = dir.listFiles(getFileExtensionFilter(extension,0));
        for( int i = 0 ; i < files.length ; i++) {
            files[i].delete();
        }
        return true;
    }

    /**
     * Like returnRemove, but matches names that end with the string (mode 1).
     */
    public static boolean returnRemoveBack(Context context,String extension){
        //指定フォルダーからファイルを削除
        File dir = new File(context.getFilesDir().toString());
        File[] files = dir.listFiles(getFileExtensionFilter(extension, 1));
        for( int i = 0 ; i < files.length ; i++) {
            files[i].delete();
        }
        return true;
    }

    /**
     * Mode 0 tests startsWith and any other mode tests endsWith, both case-sensitive.
     */
    public static FilenameFilter getFileExtensionFilter(final String extension,final int mode) {
        return new FilenameFilter() {
            public boolean accept(File dir, String name) {
                boolean ret;
                if(mode == 0)
                    ret = name.startsWith(extension);
                else
                    ret = name.endsWith(extension);
                return ret ;
            }
        };
    }

    /**
     * Children are deleted depth-first before their directory, since File.delete removes only
     * empty directories. The first failure returns false and leaves the rest in place, and a path
     * that does not exist gives false.
     */
    public static boolean deleteFile(File dirOrFile) {
        if (dirOrFile.isDirectory()) {
            String[] children = dirOrFile.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteFile(new File(dirOrFile, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dirOrFile.delete();
    }

    /**
     * rawリソースからファイルを内部にコピーする。
     *
     * @param fileName ファイル名
     */
    public static void copyRawFile(Context context,int raw,String fileName){
        InputStream input = null;
        OutputStream output = null;
        try {
            //rawリソースをオープン
            input = context.getResources().openRawResource(raw);

            //出力ファイルをオープン
            output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // Copies in 4096-byte chunks; MODE_PRIVATE replaces any existing file of that name. On
            // an exception both streams are closed and the error is dropped, so a partial file may
            // remain.
            byte[] buff = new byte[4096];
            int size;
            while ((size = input.read(buff)) >= 0) {
                output.write(buff, 0, size);
            }
            output.flush();
            output.close();
            input.close();
        } catch (Exception e){
            try{
                //クローズ
                if(output != null) {
                    output.close();
                }
                if(input != null) {
                    input.close();
                }
            } catch (Exception e1){
            }
        }
    }

    /**
     * assetsからファイルを内部にコピーする。
     *
     * @param fileName ファイル名
     */
    public static void copyAssetFile(Context context,String fileName){
        // The copy keeps the asset's own name.
        copyAssetFile(context,fileName,fileName);
    }

    /**
     * assetsからファイルを内部にコピーする。
     *
     * @param fileName ファイル名
     */
    public static void copyAssetFile(Context context,String fileName,String to_file){
        InputStream input = null;
        OutputStream output = null;

        try {
            //assetsをオープン
            input = context.getAssets().open(fileName, AssetManager.ACCESS_STREAMING);

            //出力ファイルをオープン
            output = context.openFileOutput(to_file, Context.MODE_PRIVATE);
            // Same chunked copy and silent failure handling as copyRawFile.
            byte[] buff = new byte[4096];
            int size;
            while ((size = input.read(buff)) >= 0) {
                output.write(buff, 0, size);
            }
            output.flush();
            output.close();
            input.close();
        } catch (Exception e){
            try{
                //クローズ
                if(output != null) {
                    output.close();
                }
                if(input != null) {
                    input.close();
                }
            } catch (Exception e1){
            }
        }
    }

    /**
     * plistをコピーする。
     *
     * @param filename_when_response ファイル名
     */
    public static void copy_plist(Context context,String[] filename_when_response){
        // Each name is looked up as a raw resource id, and the copy is saved as the name plus
        // ".plist". An unknown name gives id 0, so openRawResource throws, copyRawFile swallows it
        // and no file is written for that entry.
        for(int i = 0 ; i < filename_when_response.length ; i++){
            // アプリ内にコピー
            int resid = context.getResources().getIdentifier(filename_when_response[i], "raw", context.getPackageName());
            A_File.copyRawFile(context,resid,filename_when_response[i]+".plist");
        }
    }

    /**
     * The whole source goes through FileChannel.transferTo in one call, and FileOutputStream
     * truncates an existing destination. Both channels close in finally, and IOExceptions reach
     * the caller, including a missing source before any channel opens.
     */
    public static void copyTransfer(String srcPath, String destPath) throws IOException{
        FileChannel srcChannel = new FileInputStream(srcPath).getChannel();
        FileChannel destChannel = null;
        try{
            destChannel = new FileOutputStream(destPath).getChannel();
            srcChannel.transferTo(0, srcChannel.size(), destChannel);
        }finally{
            srcChannel.close();
            if(destChannel != null) destChannel.close();
        }
    }

}
