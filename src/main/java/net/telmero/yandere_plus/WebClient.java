/*
 * Sends an HTTP GET to a URL and streams the response body into a file at the given path. Returns
 * true once everything is written and closed, or false after any exception.
 */
package net.telmero.yandere_plus;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebClient {

	public boolean get(String url, String fileDir)
	{

	 HttpURLConnection con = null;
	 InputStream is = null;
	 FileOutputStream out = null;

	 try{
	  con = (HttpURLConnection)new URL(url).openConnection();
	  con.setRequestMethod("GET");
	  con.connect();
  
	  is = con.getInputStream();
      out = new FileOutputStream(new File( fileDir ));
  
	  // Copies in 4096-byte chunks; read returns -1 at end of stream, and a zero-length read also
	  // ends the loop.
	  byte[] buff = new byte[4096];
	  int size;
  
	  while(true){
	   size = is.read(buff);
	   if(size <= 0) break;
	   out.write(buff,0,size);
	  }
  
	  out.close();
	  Log.e("OUTEND",fileDir);
	  is.close();
	  con.disconnect();
  
	  return true;

	 }catch(Exception e)
	 {

	  // Any failure lands here, including getInputStream throwing for an HTTP error status, and
	  // the method then returns false.
	  Log.e("ERROR1","" + e.getMessage());

	  // Clean up only on failure; the success path has already closed everything
	  try{
	   if(con !=null)  con.disconnect();
	   if(is != null)  is.close();
	   if(out != null) out.close();
	  }catch(Exception e2){
	   Log.e("ERROR2","" + e2.getMessage());
	  }
	 }
	 
	 return false;
	}
	
}
