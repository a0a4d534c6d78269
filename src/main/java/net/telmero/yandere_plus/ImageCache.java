package net.telmero.yandere_plus;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * 画像のキャッシュ
 * Shared by the UI and download threads; a null image is not kept.
 */
public class ImageCache {
	private static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static synchronized Bitmap getImage(String key) {
		return cache.get(key);
	}

	public static synchronized void setImage(String key, Bitmap image) {
		if (key != null && image != null) {
			cache.put(key, image);
		}
	}
}
