/*
 * Shows a full-screen, untitled screen that makes sure Twitter OAuth credentials exist and then
 * offers an editable tweet in a dialog. onCreate asks A_Twitter.doOauth for a consumer. If it gets
 * null, doOauth(true) starts OAuthActivity for a result, and onActivityResult saves the returned
 * token, secret and screen name, then retries. The dialog's Send button posts through
 * A_Twitter.updateStatus. Cancel, a missing network and a cancelled authorisation all leave
 * through the static on_close, which relies on g_activity having been set in onCreate.
 */
package net.telmero.yandere_plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import net.telmero.yandere_plus.sys.Sys_systemClient;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

public class TwitterActivity extends Activity
{
	/**
	 * Request code passed to startActivityForResult in doOauth and matched again in
	 * onActivityResult.
	 */
	public static final int REQUEST = 999;

	/**
	 * These are read as extra names from OAuthActivity's result; TOKEN is also the storage key for
	 * the token, but the secret is stored under "tokenSecret", not TOKEN_SECRET.
	 */
	public static final String TOKEN = "token";
	public static final String TOKEN_SECRET = "token_secret";
	public static final String SCREEN_NAME = "screen_name";
	public static final String USER_ID = "user_id";
	/**
	 * Static so that the static on_close can load data, start MainActivity and finish this screen;
	 * it is assigned at the start of onCreate, before any path can reach on_close.
	 */
	public static Activity g_activity = null;
	private CommonsHttpOAuthConsumer g_consumer;
	RelativeLayout bar = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		g_activity = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Android requires requestWindowFeature to run before setContentView, so these two lines
        // must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.no_view);

        // A null consumer is treated as not yet authorised and starts the full OAuth flow instead
        // of the dialog.
        g_consumer = A_Twitter.doOauth(this,false);
        if ( g_consumer == null ){
			doOauth(true);
        }else{
            show_tweet_dialog("");
        }
    }

	private void show_tweet_dialog(String msg)
	{
        final View inputView = LayoutInflater.from(this).inflate(R.layout.twitter_dialog_edit,null);
        final EditText edit_text = (EditText)inputView.findViewById(R.id.twitter_edittext);
        String[] tweet_template = getResources().getStringArray(R.array.twitter_string);
        // The saved "twitter_mode" value picks the template, so it must be a valid index into the
        // twitter_string array; for example, mode 1 gives the second template, a space, then the
        // tweet_url string.
        int count = A_Data.loadIntData(this,"twitter_mode",0);
        edit_text.setText(tweet_template[count] + " " + getString(R.string.tweet_url));

        // Being non-cancelable, the dialog can only close through Send or Cancel, and both of them
        // end the screen or post.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.twitter_title)
                .setView(inputView)
                .setCancelable(false)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();

                        String message = edit_text.getText().toString().trim();

                        post_twitter(message);
                    }
                 })
                 .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int whichButton) {
                         dialog.dismiss();

                         cancel_tweet();
                 }
             })
             .create();

        alertDialog.show();
    }

    private void post_twitter(String message)
    {
        A_Twitter.updateStatus(g_consumer,message);
    }

    private void cancel_tweet()
    {
        on_close(-1);
    }

    public void on_close(View v)
    {
        on_close(-1);
    }

	/**
	 * Only flg 0 changes the stored love count; any other value, such as the -1 used by every
	 * caller here, skips straight to reopening MainActivity.
	 */
	public static void on_close(int flg)
	{

		int love = 0;
		switch(flg){
		case 0:
			love = A_Data.loadIntData(g_activity,A_Moecall.DEF_LOVE_COUNT);

			int mode = A_Data.loadIntData(g_activity,"twitter_mode",0);
			// In mode 0 without the add-on flag, reaching DEF_LV_2 replaces the count with
			// DEF_LV2_COUNT instead of adding; every other branch adds DEF_MESSAGE_LOVECOUNT to
			// the loaded count.
			if ( mode == 0){
				if ( A_Data.loadBooleanData(g_activity,A_Moecall.DEF_ADDON_FLG) == false){

					int lv_count = A_Data.loadIntData(g_activity,A_Moecall.DEF_LV_COUNT);
					if ( lv_count == A_Moecall.DEF_LV_2 ){
						love = A_Moecall.DEF_LV2_COUNT;
					}else{
						love += A_Moecall.DEF_MESSAGE_LOVECOUNT;
					}
				}else{
					love += A_Moecall.DEF_MESSAGE_LOVECOUNT;
				}
			}else{
				love += A_Moecall.DEF_MESSAGE_LOVECOUNT;
			}
			A_Data.saveIntData(g_activity,A_Moecall.DEF_LOVE_COUNT,love);
			break;
		}

		// MainActivity starts from the saved progress, as the top screen starts it.
		Intent intent = new Intent(g_activity,MainActivity.class);
		intent.putExtra("systemBean", new Sys_systemClient(g_activity).getBean());
		intent.putExtra("endEventFlg", false);
		g_activity.startActivity(intent);
		g_activity.finish();
	}

	/**
	 * With setup false and both a stored token and secret that are non-empty, it only logs.
	 * Otherwise it needs an active network to launch OAuthActivity, and without one it shows a
	 * toast and closes. Any exception is shown as a toast and leaves the screen open.
	 */
	private void doOauth(boolean setup)
	{
		try {
			CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(
					getString(R.string.twitter_consumer_key),
					getString(R.string.twitter_consumer_secret));
			String token = A_Data.loadStringData(this,TOKEN);
			String tokenSecret = A_Data.loadStringData(this,"tokenSecret");


			if ( setup == false && token.length() > 0 && tokenSecret.length() > 0){
				MyLog.show(this,"認証済みだよ");
			}else{
				ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo nwInfo = cm.getActiveNetworkInfo();
				if (nwInfo != null) {
					Intent i = new Intent(this, OAuthActivity.class);
					i.putExtra("consumer_key", getString(R.string.twitter_consumer_key));
					i.putExtra("consumer_secret", getString(R.string.twitter_consumer_secret));
					i.putExtra("callback", getString(R.string.twitter_callback));
					startActivityForResult(i, REQUEST);
				} else {
	                Toast.makeText(this,R.string.networktrouble,Toast.LENGTH_LONG).show();
	                on_close(-1);
				}

			}
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * A result code other than OK or CANCELED does nothing, and so does a null consumer after
	 * saving, which leaves the screen empty.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST) {
			if (resultCode == RESULT_OK) {
				final String token = data.getStringExtra(TOKEN);
				final String token_secret = data.getStringExtra(TOKEN_SECRET);
				final String twitter_id = data.getStringExtra(SCREEN_NAME);

				A_Data.saveStringData(this,TOKEN, token);
				A_Data.saveStringData(this,"tokenSecret", token_secret);
				A_Data.saveStringData(this,"twitter_id", twitter_id);

				g_consumer = A_Twitter.doOauth(this,false);
				if (g_consumer != null ){
	    			setContentView(R.layout.no_view);
		            show_tweet_dialog("");
				}
			}else if (resultCode == RESULT_CANCELED) {
                on_close(-1);
			}
		}
	}

	/**
	 * Key-down events for BACK and HOME are consumed here so the user cannot leave the tweet
	 * screen that way; every other event goes to the default handling.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
			switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_HOME:
				return true;
			}
		}
	    return super.dispatchKeyEvent(event);
	}

}
