// Stand-in for AndEngine's TiledTextureRegion: an image cut into columns x rows tiles, row-major.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		super(pWidth / pTileColumns, pHeight / pTileRows);
		this.mTileCount = pTileColumns * pTileRows;
	}

	public int getTileCount() {
		return this.mTileCount;
	}
}
