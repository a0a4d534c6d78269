// Stand-in for Google Analytics v4's Logger: analytics can't be reached here; nothing is sent.
package com.google.android.gms.analytics;

public class Logger {
	public enum LogLevel { VERBOSE, INFO, WARNING, ERROR }

	public void setLogLevel(final LogLevel level) {
	}
}
