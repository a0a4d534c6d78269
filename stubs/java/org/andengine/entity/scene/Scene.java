// Stand-in for AndEngine's Scene: the root entity, with the touch areas a tap reaches in
// registration order (the first hit wins).
package org.andengine.entity.scene;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;

public class Scene extends Entity {
	private final ArrayList<ButtonSprite> mTouchAreas = new ArrayList<ButtonSprite>();
	private ButtonSprite mPressed;

	public void registerTouchArea(final ButtonSprite pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ButtonSprite pTouchArea) {
		if (this.mPressed == pTouchArea) {
			this.mPressed = null;
		}
		return this.mTouchAreas.remove(pTouchArea);
	}

	/** A touch at scene coordinates; a click is a down and an up inside the same area. */
	public boolean onSceneTouchEvent(final int pAction, final float pX, final float pY) {
		if (pAction == MotionEvent.ACTION_DOWN) {
			this.mPressed = null;
			for (final ButtonSprite area : new ArrayList<ButtonSprite>(this.mTouchAreas)) {
				if (area.contains(pX, pY)) {
					this.mPressed = area;
					return true;
				}
			}
			return false;
		}
		final ButtonSprite pressed = this.mPressed;
		if (pressed == null) {
			return false;
		}
		if (pAction == MotionEvent.ACTION_UP) {
			this.mPressed = null;
			if (pressed.contains(pX, pY)) {
				pressed.click(pX - pressed.getSceneX(), pY - pressed.getSceneY());
			}
		} else if (pAction == MotionEvent.ACTION_CANCEL) {
			this.mPressed = null;
		}
		return true;
	}
}
