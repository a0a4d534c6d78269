// Stand-in for AndEngine's entity modifiers: a change spread over a duration, applied on each tick.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier {
	protected final float mDuration;
	private final IEaseFunction mEaseFunction;
	/**
	 * Elapsed time only grows here, so a finished modifier stays finished, unlike AndEngine's
	 * modifiers, which reset() rewinds for another run.
	 */
	private float mSecondsElapsed;
	private boolean mStarted;

	protected EntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mEaseFunction = pEaseFunction;
	}

	public float getDuration() {
		return this.mDuration;
	}

	public boolean isFinished() {
		return this.mSecondsElapsed >= this.mDuration;
	}

	/** Applies the change for the elapsed seconds; returns the seconds used. */
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		if (this.isFinished()) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onStart(pEntity);
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float percent = (this.mDuration <= 0) ? 1f : this.mSecondsElapsed / this.mDuration;
		this.onSetValue(pEntity, (this.mEaseFunction == null) ? percent : this.mEaseFunction.getPercentage(percent));
		return used;
	}

	protected void onStart(final Entity pEntity) {
	}

	protected abstract void onSetValue(Entity pEntity, float pPercent);
}
