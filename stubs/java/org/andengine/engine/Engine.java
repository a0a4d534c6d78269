// Stand-in for AndEngine's Engine (GLES2): no drawing. The update loop ticks on the main looper at
// the engine's frame rate, so Robolectric's clock drives it; taps on the render view reach the scene.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {
	private final EngineOptions mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private Scene mScene;
	private boolean mRunning;
	private boolean mRendering = true;
	protected int mFramesPerSecond = 60;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			onUpdate(1f / mFramesPerSecond);
			mHandler.postDelayed(this, 1000 / mFramesPerSecond);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mHandler.postDelayed(this.mTick, 1000 / this.mFramesPerSecond);
		}
	}

	public synchronized void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	/** The render view tells whether frames are drawn (ScreenCapture works on a drawn frame). */
	public void setRendering(final boolean pRendering) {
		this.mRendering = pRendering;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	protected void onUpdate(final float pSecondsElapsed) {
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		final ArrayList<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		if (scene != null && this.mRendering) {
			scene.onDraw();
		}
	}

	/** A touch on the render view of the given size, turned into scene coordinates. */
	public boolean onTouch(final MotionEvent pEvent, final int pViewWidth, final int pViewHeight) {
		final Scene scene = this.mScene;
		if (!this.mRunning || scene == null) {
			return false;
		}
		final Camera camera = this.getCamera();
		final float x = (pViewWidth > 0) ? pEvent.getX() * camera.getWidth() / pViewWidth : pEvent.getX();
		final float y = (pViewHeight > 0) ? pEvent.getY() * camera.getHeight() / pViewHeight : pEvent.getY();
		return scene.onSceneTouchEvent(pEvent.getActionMasked(), camera.getXMin() + x, camera.getYMin() + y);
	}
}
