/*
 * Reads a whole file and returns its tab- and line-separated values as one flat string array.
 */
package net.telmero.yandere_plus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CsvLoader {
	 
    public String[] getdata(File filename){
    	   String strrec[];
           try {
               InputStream st = new FileInputStream(filename);
               // ファイルの読み込み
               byte[] buffer = new byte[st.available()];
               int offset = 0;
               int read;
               while (offset < buffer.length && (read = st.read(buffer, offset, buffer.length - offset)) != -1) {
                   offset += read;
               }
               // 読み込んだデータを文字列に展開
               strrec = (new String(buffer)).replace("\n", "\t").replace("\r", "\t").split("\t");
               // ファイルを閉じる
               st.close();
           } catch (IOException e) {
               // On a read error the caller receives null rather than an empty array.
               strrec = null;
               e.printStackTrace();
           }
           // ファイルから読み込んだデータを返す
           return strrec;
   }
}
