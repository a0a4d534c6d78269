// Stand-in for AndEngine's ButtonSprite: a sprite whose click comes from the scene's touch areas.
package org.andengine.entity.sprite;

import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ButtonSprite extends Sprite {
	private OnClickListener mOnClickListener;

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final ITextureRegion pPressedTextureRegion, final ISpriteVertexBufferObject pVertexBufferObject) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObject);
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		this.mOnClickListener = pOnClickListener;
	}

	/** Called by the scene when a touch went down and up inside this area. */
	public void click(final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (this.mOnClickListener != null) {
			this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
		}
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
