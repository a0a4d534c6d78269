// Stand-in for AndEngine's ScaleModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale, pEaseFunction);
	}

	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		this.mFromX = pFromScaleX;
		this.mToX = pToScaleX;
		this.mFromY = pFromScaleY;
		this.mToY = pToScaleY;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercent) {
		pEntity.setScale(this.mFromX + (this.mToX - this.mFromX) * pPercent, this.mFromY + (this.mToY - this.mFromY) * pPercent);
	}
}
