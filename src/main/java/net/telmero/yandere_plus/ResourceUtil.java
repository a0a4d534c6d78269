/*
 * Makes AndEngine sprites whose texture regions are sized from image bounds alone.
 * inJustDecodeBounds reads only the image header, and one region is pooled per key. The singleton
 * follows the last activity passed in. A different activity gets a new instance with empty pools,
 * and readSize reads files and assets through that activity.
 */
package net.telmero.yandere_plus;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 画像リソースの読み込み
 * Images come from the assets, or from files under getFilesDir(); each loaded image is kept until
 * resetAllTexture(). Sprites are new for every call, at (0,0) and sized to their image.
 */
public class ResourceUtil {

	private static ResourceUtil self;
	private static MultiSceneActivity g_activity;

	private HashMap<String, ITextureRegion> textureRegionPool = new HashMap<String, ITextureRegion>();
	private HashMap<String, TiledTextureRegion> tiledTextureRegionPool = new HashMap<String, TiledTextureRegion>();

	private ResourceUtil() {
	}

	public static ResourceUtil getInstance(MultiSceneActivity activity) {
		// A new activity replaces the instance, so regions made for an earlier activity are not
		// reused with it.
		if (self == null || g_activity != activity) {
			self = new ResourceUtil();
			g_activity = activity;
		}
		return self;
	}

	public Sprite getSprite(String fileName) {
		return new Sprite(0, 0, getTextureRegion(fileName), null);
	}

	public Sprite getSpriteFromFile(String fileName, String dir) {
		return new Sprite(0, 0, getTextureRegion(fileName, dir), null);
	}

	public AnimatedSprite getAnimatedSprite(String fileName, int column, int row) {
		// Tiled regions are pooled by file name alone, so a later call with other column or row
		// counts gets the first grid.
		TiledTextureRegion region = tiledTextureRegionPool.get(fileName);
		if (region == null) {
			BitmapFactory.Options options = readSize(fileName, null);
			region = new TiledTextureRegion(options.outWidth, options.outHeight, column, row);
			tiledTextureRegionPool.put(fileName, region);
		}
		return new AnimatedSprite(0, 0, region, null);
	}

	public ButtonSprite getButtonSprite(String normal, String pressed) {
		return new ButtonSprite(0, 0, getTextureRegion(normal), getTextureRegion(pressed), null);
	}

	public ITextureRegion getTextureRegion(String fileName) {
		return getTextureRegion(fileName, null);
	}

	/**
	 * dir null: assets. Otherwise getFilesDir()/dir; a missing file gives an empty region.
	 */
	public ITextureRegion getTextureRegion(String fileName, String dir) {
		// "face.png" from the assets keys as "face.png", and from dir "cloth" as "cloth/face.png",
		// so images with the same name in different folders stay apart.
		String key = (dir == null ? "" : dir + "/") + fileName;
		ITextureRegion region = textureRegionPool.get(key);
		if (region == null) {
			BitmapFactory.Options options = readSize(fileName, dir);
			// A failed decode sets the bounds to -1, and the clamp turns any unreadable image into
			// a 0 by 0 region.
			region = new TextureRegion(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
			// An empty region is pooled too, so a file that appears later is not read until
			// resetAllTexture.
			textureRegionPool.put(key, region);
		}
		return region;
	}

	public void resetAllTexture() {
		// After clearing, the next calls build new regions from the images as they are then.
		textureRegionPool.clear();
		tiledTextureRegionPool.clear();
	}

	private BitmapFactory.Options readSize(String fileName, String dir) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		if (dir != null) {
			// With a folder the file is read from the files directory, and a missing one is only
			// logged, leaving the bounds unset.
			File file = new File(g_activity.getFilesDir(), dir + "/" + fileName);
			if (file.exists()) {
				BitmapFactory.decodeFile(file.getPath(), options);
			} else {
				MyLog.show(this, "no image " + file.getPath());
			}
			return options;
		}
		try {
			InputStream is = g_activity.getAssets().open(fileName);
			BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (IOException e) {
			MyLog.show(this, "no asset " + fileName);
		}
		return options;
	}
}
