package net.telmero.yandere_plus;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * メニュー画面
 * Each button names its MainActivity handler in menu_layout.
 */
public class MenuFragment extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.menu_layout, container, false);
	}
}
