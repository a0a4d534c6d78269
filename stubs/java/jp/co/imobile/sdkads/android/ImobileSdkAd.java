// Stand-in for the i-mobile ad SDK: no ad service here; the calls do nothing.
package jp.co.imobile.sdkads.android;

public class ImobileSdkAd {
	public static void startAll() {
	}

	public static void stopAll() {
	}

	public static void activityDestory() {
	}
}
