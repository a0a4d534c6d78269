// Stand-in for org.lcsky's SVProgressHUD: an overlay with a spinner and its text over the
// activity's content, removed by dismiss (safe when nothing is shown).
package org.lcsky;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {
	private static View sView;

	public static void showInView(final Context context, final String text, final boolean showSpinner) {
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				remove();
				final LinearLayout hud = new LinearLayout(activity);
				hud.setOrientation(LinearLayout.VERTICAL);
				hud.setGravity(Gravity.CENTER);
				hud.setBackgroundColor(0x99000000);
				hud.setClickable(true);
				if (showSpinner) {
					hud.addView(new ProgressBar(activity));
				}
				final TextView label = new TextView(activity);
				label.setText(text);
				label.setTextColor(Color.WHITE);
				hud.addView(label);
				((ViewGroup) activity.findViewById(android.R.id.content)).addView(hud, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				sView = hud;
			}
		});
	}

	public static void dismiss(final Context context) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				remove();
			}
		});
	}

	private static void remove() {
		if (sView != null && sView.getParent() != null) {
			((ViewGroup) sView.getParent()).removeView(sView);
		}
		sView = null;
	}
}
