// Stand-in for AndEngine's AlphaModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends EntityModifier {
	private final float mFrom, mTo;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		this.mFrom = pFromAlpha;
		this.mTo = pToAlpha;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercent) {
		pEntity.setAlpha(this.mFrom + (this.mTo - this.mFrom) * pPercent);
	}
}
