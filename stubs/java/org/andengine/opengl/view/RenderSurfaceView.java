// Stand-in for AndEngine's RenderSurfaceView: a plain view that hands its taps to the engine and
// tells it whether frames are drawn. Nothing is rendered.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	public void onPause() {
		if (this.mEngine != null) {
			this.mEngine.setRendering(false);
		}
	}

	public void onResume() {
		if (this.mEngine != null) {
			this.mEngine.setRendering(true);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		return this.mEngine != null && this.mEngine.onTouch(pEvent, this.getWidth(), this.getHeight());
	}
}
