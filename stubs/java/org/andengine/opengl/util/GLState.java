// Stand-in for AndEngine's GLState: no GL context exists here.
package org.andengine.opengl.util;

public class GLState {
	private final float[] mModelViewProjectionGLMatrix = new float[16];

	public float[] getModelViewProjectionGLMatrix() {
		return this.mModelViewProjectionGLMatrix;
	}
}
