// Stand-in for Google Analytics v4's GoogleAnalytics: analytics can't be reached here.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();
	private final Logger mLogger = new Logger();

	public static GoogleAnalytics getInstance(final Context context) {
		return INSTANCE;
	}

	public Logger getLogger() {
		return mLogger;
	}

	public Tracker newTracker(final String trackingId) {
		return new Tracker();
	}
}
