/*
 * Shows a time text in a popup. set_up(String) may come before or after the view exists, and the
 * text ends up shown in either order.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * デートの時間帯を知らせるポップアップ
 * The OK button calls MainActivity.popOKBtnTap.
 */
public class PopDateFragment extends Fragment {
	private View my_view;
	private String timeStr = "";

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		my_view = inflater.inflate(R.layout.pop_date_layout, container, false);
		set_up();
		return my_view;
	}

	private void set_up() {
		TextView text = (TextView) my_view.findViewById(R.id.date_text);
		text.setText(this.timeStr);
	}

	public void set_up(String timeStr) {
		this.timeStr = timeStr;
		// Before onCreateView the text is only stored, and onCreateView applies it.
		if (my_view != null) {
			set_up();
		}
	}
}
