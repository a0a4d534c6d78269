/*
 * Starts one store item's download once both its view and its path exist, whichever of
 * onCreateView and set_value comes last. A_DownloadAssist answers by local broadcast on the
 * "PopDLFragment" action. "-100" finishes the item through Sys_getClothClient and sends
 * "table_reload" to the store. "-200" or "-400" shows a failure toast and sends "close_menu".
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

import net.telmero.yandere_plus.sys.Sys_getClothClient;

/**
 * ストアのアイテムをダウンロードするポップアップ
 * Downloads the item's zip through A_DownloadAssist, unpacks it into files/ and, on success, makes
 * the item usable in the closet (tb_sysGetCloth state 2) and reloads the store's list.
 */
public class PopDLFragment extends Fragment {
	/**
	 * These fields are static, so they point at the views of the popup that most recently started
	 * a download.
	 */
	public static ProgressBar progress_bar;
	public static View progress_dialog;

	private View my_view;
	private String path;
	private int itemNO;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		my_view = inflater.inflate(R.layout.pop_dl_layout, container, false);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mCommandRecivier, new IntentFilter("PopDLFragment"));
		start_download();
		return my_view;
	}

	public void set_value(String path, int itemNO) {
		this.path = path;
		this.itemNO = itemNO;
		// If the view already exists, the download starts now; otherwise onCreateView starts it.
		if (my_view != null) {
			start_download();
		}
	}

	private void start_download() {
		if (path == null) {
			return;
		}
		progress_bar = (ProgressBar) my_view.findViewById(R.id.graph);
		progress_dialog = my_view.findViewById(R.id.progress);
		ArrayList<String> src = new ArrayList<String>();
		src.add(path);
		ArrayList<String> dir = new ArrayList<String>();
		dir.add(null);
		// The path is cleared so the same file is not downloaded twice when both onCreateView and
		// set_value reach here.
		path = null;
		new A_DownloadAssist(getActivity(), "PopDLFragment", src, dir, true, "");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so no command arrives after the view is
		// gone.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCommandRecivier);
	}

	private void send_store(String command) {
		Intent intent = new Intent("store_fragment");
		intent.putExtra("command", command);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String command = intent.getStringExtra("command");
			MyLog.show(this, command);
			if (command.equals("-100")) {
				// Uses the itemNO stored by set_value.
				new Sys_getClothClient(context).finishIAP(itemNO, 2);
				send_store("table_reload");
			} else if (command.equals("-200") || command.equals("-400")) {
				Toast.makeText(context, "ダウンロードに失敗しました", Toast.LENGTH_LONG).show();
				send_store("close_menu");
			}
		}
	};
}
