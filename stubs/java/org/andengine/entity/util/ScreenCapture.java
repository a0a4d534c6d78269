// Stand-in for AndEngine's ScreenCapture: on the next drawn frame it writes a PNG of the asked
// size (nothing is rendered, so the picture is blank) and calls back.
package org.andengine.entity.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.andengine.entity.Entity;

public class ScreenCapture extends Entity {
	private int mWidth, mHeight;
	private String mFilePath;
	private IScreenCaptureCallback mCallback;

	public void capture(final int pCaptureX, final int pCaptureY, final int pCaptureWidth, final int pCaptureHeight, final String pFilePath, final IScreenCaptureCallback pCallback) {
		this.mWidth = pCaptureWidth;
		this.mHeight = pCaptureHeight;
		this.mFilePath = pFilePath;
		this.mCallback = pCallback;
	}

	@Override
	public void onDraw() {
		final IScreenCaptureCallback callback = this.mCallback;
		if (callback == null) {
			return;
		}
		this.mCallback = null;
		try {
			final Bitmap bitmap = Bitmap.createBitmap(this.mWidth, this.mHeight, Bitmap.Config.ARGB_8888);
			final FileOutputStream out = new FileOutputStream(this.mFilePath);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			callback.onScreenCaptured(this.mFilePath);
		} catch (final Exception e) {
			callback.onScreenCaptureFailed(this.mFilePath, e);
		}
	}

	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
