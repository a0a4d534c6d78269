/*
 * Posts a text status to the Twitter status update endpoint through an OAuth-signed HTTP POST made
 * on a background task, and reports the outcome to TwitterActivity.on_close: 0 on success, -1 on
 * failure. doOauth builds the consumer from the app's key resources and the token pair stored
 * through A_Data, and returns null when setup is requested, no token is stored, or anything
 * throws. A caller therefore needs a stored token pair and a non-null consumer before calling
 * updateStatus or post_async.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class A_Twitter {

	/**
	 * The catch only sees failures in starting the task; network and HTTP failures are reported
	 * later through onPostExecute.
	 */
	public static void updateStatus(CommonsHttpOAuthConsumer consumer,String text){
		try{
			post_async(consumer,text);
		}catch(Exception e){
			e.printStackTrace();
			TwitterActivity.on_close(-1);
		}
	}
	
	public static CommonsHttpOAuthConsumer doOauth(Context context,boolean setup){
		CommonsHttpOAuthConsumer consumer = null;
		try{
			consumer = new CommonsHttpOAuthConsumer(
					context.getString(R.string.twitter_consumer_key),
					context.getString(R.string.twitter_consumer_secret));
			String token = A_Data.loadStringData(context,"token");
			String tokenSecret = A_Data.loadStringData(context,"tokenSecret");
			// With setup true the consumer is discarded even when a token pair is stored, so the
			// caller gets null and must run its token flow.
			if(!setup && token.length() > 0 && tokenSecret.length() > 0)
				consumer.setTokenWithSecret(token, tokenSecret);
			else
				consumer = null;
		}catch(Exception e){
			e.printStackTrace();
			consumer = null;
		}
		return consumer;
	}
	public static void post_async(final CommonsHttpOAuthConsumer consumer,final String text){
	    // doInBackground runs off the main thread; onPostExecute then runs on the main thread with
	    // its return value, so on_close is called on the UI thread.
	    new AsyncTask<String, Void, String>() {
	        protected String doInBackground(String... params) {
	        	// The result stays "" unless the post succeeds, so an exception or any non-200
	        	// status reaches onPostExecute as a failure.
	        	String result="";
	        	try{
	        		HttpPost post = new HttpPost("https://api.twitter.com/1.1/statuses/update.json");
	        		List<NameValuePair> param = new ArrayList<NameValuePair> ();
	        		param.add(new BasicNameValuePair("status", text));
	        		post.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
	        		// Turns off the Expect: 100-continue handshake so the form body goes out with
	        		// the headers.
	        		post.getParams().setBooleanParameter("http.protocol.expect-continue", false);
	        		// Signing comes after the entity and parameters are set, so the signed request
	        		// is the one that is sent.
	        		consumer.sign(post);
	        		
	        		DefaultHttpClient httpClient= new DefaultHttpClient();
	        		HttpResponse response = httpClient.execute(post);
	        		// Only an accepted post counts; an error status (a stale token, a duplicate) fails.
	        		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) result = "complete";
	        		httpClient.getConnectionManager().shutdown();
	        	}catch(Exception e){
	        		e.printStackTrace();
	        		result = "";
	        	}
	        	return result;
	        }
	        protected void onPostExecute(String result) {
	            if(result.equals("complete")){
	            	TwitterActivity.on_close(0);
	            }else{
	            	TwitterActivity.on_close(-1);
	            }
	        }
	    }.execute("async world");
	}
}
