// Stand-in for Google Analytics v4's Tracker: logs the screen name; nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private String mScreenName;

	public void enableAdvertisingIdCollection(final boolean enabled) {
	}

	public void setScreenName(final String name) {
		mScreenName = name;
	}

	public void send(final Map<String, String> params) {
		Log.d("Tracker", "screen: " + mScreenName);
	}
}
