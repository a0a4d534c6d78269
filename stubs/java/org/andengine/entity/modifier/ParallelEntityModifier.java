// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ParallelEntityModifier extends EntityModifier {
	private final EntityModifier[] mModifiers;

	/**
	 * An empty list is accepted here and counts as finished from the start; AndEngine throws
	 * IllegalArgumentException instead.
	 */
	public ParallelEntityModifier(final EntityModifier... pModifiers) {
		super(0, null);
		this.mModifiers = pModifiers;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final EntityModifier modifier : this.mModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	public boolean isFinished() {
		for (final EntityModifier modifier : this.mModifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		float used = 0;
		for (final EntityModifier modifier : this.mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pEntity));
		}
		return used;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercent) {
	}
}
