/*
 * Fetches an image with an HTTP GET and decodes it into a Bitmap. It returns null on a non-200
 * status, on any exception, or when the decoder cannot read the body, and it disconnects in
 * finally.
 */
package net.telmero.yandere_plus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP通信
 */
public class HttpClient {

	/**
	 * GETした画像を返す。失敗したときはnull
	 */
	public static Bitmap getImage(String url) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			// Ten-second limits on connecting and on each read, so a server that stops answering
			// ends in the catch instead of blocking.
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = con.getInputStream();
			Bitmap image = BitmapFactory.decodeStream(is);
			is.close();
			return image;
		} catch (Exception e) {
			MyLog.show(HttpClient.class, "getImage " + url + " " + e);
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
