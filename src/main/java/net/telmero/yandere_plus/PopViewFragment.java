/*
 * Shows an item's message in a popup whose buttons act only through local broadcasts on the
 * "store_fragment" action, so the store's receiver does the work. onCreateView reads the fields
 * once, so set_parameter must come before the view is created.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * ストアのアイテム詳細ポップアップ
 * The action opens the item's page through the store ("open_url"); close sends "pop_view_close".
 */
public class PopViewFragment extends Fragment {
	/**
	 * If the view is made before set_parameter, it shows empty text with no item and a hidden
	 * action button.
	 */
	private String message = "";
	private int item_no = -1;
	private String url = "";
	private boolean enable_action = false;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View my_view = inflater.inflate(R.layout.pop_view_layout, container, false);
		((TextView) my_view.findViewById(R.id.message)).setText(message);
		Button action = (Button) my_view.findViewById(R.id.action_button);
		// GONE rather than INVISIBLE, so the hidden button takes no space.
		action.setVisibility(enable_action ? View.VISIBLE : View.GONE);
		action.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("store_fragment");
				intent.putExtra("command", "open_url");
				// The store receives the item number as "item_no" and the URL as "option".
				intent.putExtra("item_no", item_no);
				intent.putExtra("option", url);
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			}
		});
		my_view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("store_fragment");
				intent.putExtra("command", "pop_view_close");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			}
		});
		return my_view;
	}

	public void set_parameter(String message, int item_no, String url, boolean enable_action, int mode) {
		this.message = message;
		this.item_no = item_no;
		this.url = url;
		this.enable_action = enable_action;
	}
}
