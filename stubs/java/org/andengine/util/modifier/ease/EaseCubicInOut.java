// Stand-in for AndEngine's EaseCubicInOut.
package org.andengine.util.modifier.ease;

public class EaseCubicInOut implements IEaseFunction {
	private static EaseCubicInOut INSTANCE;

	public static EaseCubicInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCubicInOut();
		}
		return INSTANCE;
	}

	/**
	 * AndEngine passes elapsed seconds and duration instead.
	 */
	@Override
	public float getPercentage(final float p) {
		return (p < 0.5f) ? 4 * p * p * p : 1 - (float) Math.pow(-2 * p + 2, 3) / 2;
	}
}
