/*
 * Shows a fixed notice page in the layout's WebView with JavaScript enabled.
 */
package net.telmero.yandere_plus;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * お知らせのWebページ
 * The close button calls MainActivity.on_click_web_close.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebFragment extends Fragment {

	public static final String URL = "http://ads.example/ad/yanderePlus/android/store/";

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View my_view = inflater.inflate(R.layout.web_layout, container, false);
		WebView webview = (WebView) my_view.findViewById(R.id.web_view);
		webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes links open inside this WebView instead of going to a browser
		// app.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(URL);
		return my_view;
	}
}
