// Stand-in for AndEngine's RatioResolutionPolicy: inert, nothing is drawn.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
	}
}
