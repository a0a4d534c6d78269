// Stand-in for AndEngine's ShaderProgramException.
package org.andengine.opengl.shader.exception;

public class ShaderProgramException extends RuntimeException {
	public ShaderProgramException(final String pMessage) {
		super(pMessage);
	}
}
