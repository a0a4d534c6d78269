// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class SequenceEntityModifier extends EntityModifier {
	private final EntityModifier[] mModifiers;
	private int mCurrent;

	/**
	 * An empty list is accepted here and finishes at once; AndEngine's constructor throws
	 * IllegalArgumentException for it.
	 */
	public SequenceEntityModifier(final EntityModifier... pModifiers) {
		super(sum(pModifiers), null);
		this.mModifiers = pModifiers;
	}

	private static float sum(final EntityModifier[] pModifiers) {
		float duration = 0;
		for (final EntityModifier modifier : pModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}

	@Override
	public boolean isFinished() {
		return this.mCurrent >= this.mModifiers.length;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		float left = pSecondsElapsed;
		while (!this.isFinished()) {
			final EntityModifier modifier = this.mModifiers[this.mCurrent];
			left -= modifier.onUpdate(left, pEntity);
			if (!modifier.isFinished()) {
				break;
			}
			this.mCurrent++;
		}
		return pSecondsElapsed - left;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercent) {
	}
}
