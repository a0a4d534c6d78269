// Stand-in for AndEngine's ITextureRegion: a loaded image's size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
