// Stand-in for AndEngine's AnimatedSprite: the current tile, and frame sequences played over the
// engine's ticks.
package org.andengine.entity.sprite;

import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private int mFrame;
	private long mFrameMillis;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final ISpriteVertexBufferObject pVertexBufferObject) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObject);
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoop = pLoop;
		this.mFrame = 0;
		this.mFrameMillis = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFrames[0]);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mAnimationRunning) {
			// Cuts each tick to whole milliseconds, so a 16.7 ms tick counts as 16 and the rest is
			// lost; AndEngine counts animation time in nanoseconds.
			this.mFrameMillis += (long) (pSecondsElapsed * 1000);
			while (this.mAnimationRunning && this.mFrameMillis >= this.mFrameDurations[this.mFrame]) {
				this.mFrameMillis -= this.mFrameDurations[this.mFrame];
				if (this.mFrame + 1 < this.mFrames.length) {
					this.mFrame++;
				} else if (this.mLoop) {
					this.mFrame = 0;
				} else {
					this.mAnimationRunning = false;
					break;
				}
				this.setCurrentTileIndex(this.mFrames[this.mFrame]);
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
