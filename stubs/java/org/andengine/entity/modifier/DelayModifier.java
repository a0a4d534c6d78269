// Stand-in for AndEngine's DelayModifier: waits its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercent) {
	}
}
