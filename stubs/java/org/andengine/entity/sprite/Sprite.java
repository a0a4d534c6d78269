// Stand-in for AndEngine's Sprite: an entity showing a texture region (not drawn).
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Sprite extends Entity {
	private ITextureRegion mTextureRegion;
	private final ISpriteVertexBufferObject mVertexBufferObject;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pVertexBufferObject) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObject);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pVertexBufferObject) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
		this.mVertexBufferObject = pVertexBufferObject;
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	/** Replaces the region; the size stays. */
	public void setTextureRegion(final ITextureRegion pTextureRegion) {
		this.mTextureRegion = pTextureRegion;
	}

	public ISpriteVertexBufferObject getVertexBufferObject() {
		return this.mVertexBufferObject;
	}
}
