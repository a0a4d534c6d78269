// Stand-in for AndEngine's IEaseFunction.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pPercentage);
}
