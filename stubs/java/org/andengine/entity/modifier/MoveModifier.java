// Stand-in for AndEngine's MoveModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercent) {
		pEntity.setPosition(this.mFromX + (this.mToX - this.mFromX) * pPercent, this.mFromY + (this.mToY - this.mFromY) * pPercent);
	}
}
