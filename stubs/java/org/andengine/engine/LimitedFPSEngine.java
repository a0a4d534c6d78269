// Stand-in for AndEngine's LimitedFPSEngine: the Engine stand-in ticking at the given rate.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFramesPerSecond = pFramesPerSecond;
	}
}
