// Stand-in for AndEngine's MoveByModifier: moves by an offset from where the entity stands.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveByModifier extends EntityModifier {
	private final float mX, mY;
	private float mStartX, mStartY;

	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		super(pDuration, null);
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	protected void onStart(final Entity pEntity) {
		this.mStartX = pEntity.getX();
		this.mStartY = pEntity.getY();
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pPercent) {
		// Absolute from the start; AndEngine adds each tick's step instead.
		pEntity.setPosition(this.mStartX + this.mX * pPercent, this.mStartY + this.mY * pPercent);
	}
}
