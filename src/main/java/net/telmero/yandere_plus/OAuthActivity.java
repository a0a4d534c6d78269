/*
 * Signs in to Twitter with OAuth 1.0a inside a WebView, using the consumer key, secret and
 * callback from the starting Intent. RequestTask and AccessTask run the network steps off the main
 * thread, and their results come back on it to drive the WebView or finish the activity. The
 * shared consumer and provider carry the token state from the request step to the access step, so
 * the access step only works after the request step has succeeded.
 */
package net.telmero.yandere_plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import oauth.signpost.OAuth;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

/**
 * Twitterの認証画面
 * Gets a request token, shows the authorize page, catches the callback and returns the access
 * token, its secret and the screen name (RESULT_OK), or RESULT_CANCELED.
 */
public class OAuthActivity extends Activity {
	private static final String REQUEST_TOKEN_URL = "https://api.twitter.com/oauth/request_token";
	private static final String ACCESS_TOKEN_URL = "https://api.twitter.com/oauth/access_token";
	private static final String AUTHORIZE_URL = "https://api.twitter.com/oauth/authorize";

	private CommonsHttpOAuthConsumer consumer;
	private CommonsHttpOAuthProvider provider;
	private String callback;
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		consumer = new CommonsHttpOAuthConsumer(intent.getStringExtra("consumer_key"), intent.getStringExtra("consumer_secret"));
		provider = new CommonsHttpOAuthProvider(REQUEST_TOKEN_URL, ACCESS_TOKEN_URL, AUTHORIZE_URL);
		callback = intent.getStringExtra("callback");
		webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A URL beginning with the callback is caught and never loaded, because returning
				// true stops the WebView from following it.
				if (url.startsWith(callback)) {
					String verifier = Uri.parse(url).getQueryParameter(OAuth.OAUTH_VERIFIER);
					// A callback with no verifier ends the activity as cancelled.
					if (verifier == null) {
						finish_result(RESULT_CANCELED, null);
					} else {
						new AccessTask().execute(verifier);
					}
					return true;
				}
				return false;
			}
		});
		setContentView(webView);
		new RequestTask().execute();
	}

	private void finish_result(int result, Intent data) {
		setResult(result, data);
		finish();
	}

	private class RequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {
				// Returns the authorize URL with the request token attached, while the consumer
				// keeps the request token and secret for the access step.
				return provider.retrieveRequestToken(consumer, callback);
			} catch (Exception e) {
				MyLog.show(OAuthActivity.this, "request token " + e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String authUrl) {
			if (authUrl == null) {
				finish_result(RESULT_CANCELED, null);
			} else {
				webView.loadUrl(authUrl);
			}
		}
	}

	private class AccessTask extends AsyncTask<String, Void, Intent> {
		@Override
		protected Intent doInBackground(String... verifier) {
			try {
				// Signs with the request token the consumer holds, then the consumer holds the
				// access token read just below.
				provider.retrieveAccessToken(consumer, verifier[0]);
				Intent data = new Intent();
				data.putExtra(TwitterActivity.TOKEN, consumer.getToken());
				data.putExtra(TwitterActivity.TOKEN_SECRET, consumer.getTokenSecret());
				// screen_name and user_id are read from the extra parameters of the access token
				// response.
				data.putExtra(TwitterActivity.SCREEN_NAME, provider.getResponseParameters().getFirst("screen_name"));
				data.putExtra(TwitterActivity.USER_ID, provider.getResponseParameters().getFirst("user_id"));
				return data;
			} catch (Exception e) {
				MyLog.show(OAuthActivity.this, "access token " + e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Intent data) {
			finish_result(data == null ? RESULT_CANCELED : RESULT_OK, data);
		}
	}
}
