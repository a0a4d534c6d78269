// Stand-in for the nend ad view: no ad service here; an empty view in the layout.
package net.nend.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NendAdView extends View {
	public NendAdView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
}
