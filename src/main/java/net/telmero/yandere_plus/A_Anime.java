/*
 * Fades views with AlphaAnimation: view_appear goes from alpha 0 to 1 and view_disappear from 1 to
 * 0 over the given milliseconds, both holding the end alpha, while view_gone attaches a 0-to-0
 * animation with no duration that does not hold its end state.
 */
package net.telmero.yandere_plus;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class A_Anime {

	
	public static void view_appear(View view_obj, int value) {
		AlphaAnimation alpha_change = new AlphaAnimation(0, 1);
		alpha_change.setDuration(value);
		alpha_change.setFillAfter(true);
		view_obj.setAnimation(alpha_change);
	}
	
	public static void view_disappear(View view_obj, int value) {
		AlphaAnimation alpha_change = new AlphaAnimation(1, 0);
		alpha_change.setDuration(value);
		alpha_change.setFillAfter(true);
		view_obj.setAnimation(alpha_change);
	}
	
	public static void view_gone(View view_obj) {
		AlphaAnimation alpha_change = new AlphaAnimation(0, 0);
		alpha_change.setFillAfter(false);
		view_obj.setAnimation(alpha_change);
	}
	
}
