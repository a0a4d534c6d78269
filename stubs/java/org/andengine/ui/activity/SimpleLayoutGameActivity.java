// Stand-in for AndEngine's SimpleLayoutGameActivity: creates the engine and the layout, then the
// game (resources and scene) without GL; onPauseGame/onResumeGame stop and start the update loop.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.view.RenderSurfaceView;

public abstract class SimpleLayoutGameActivity extends Activity {
	private Engine mEngine;
	private boolean mGamePaused = true;
	private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
	protected RenderSurfaceView mRenderSurfaceView;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.onSetContentView();
		// Here on the UI thread in onCreate; AndEngine creates resources and scene once the GL
		// surface exists.
		this.onCreateResources();
		this.mEngine.setScene(this.onCreateScene());
	}

	protected void onSetContentView() {
		this.setContentView(this.getLayoutID());
		this.mRenderSurfaceView = (RenderSurfaceView) this.findViewById(this.getRenderSurfaceViewID());
		this.mRenderSurfaceView.setRenderer(this.mEngine);
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public ShaderProgramManager getShaderProgramManager() {
		return this.mShaderProgramManager;
	}

	public boolean isGamePaused() {
		return this.mGamePaused;
	}

	public void onPauseGame() {
		this.mGamePaused = true;
		this.mEngine.stop();
	}

	/**
	 * This class never calls it on resume or focus; AndEngine's activity does so itself on window
	 * focus.
	 */
	public void onResumeGame() {
		this.mEngine.start();
		this.mGamePaused = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mEngine.stop();
	}
}
