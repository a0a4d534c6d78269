/*
 * Extends MediaPlayer so that the end of playback is reported to an A_OnCompletionListener along
 * with an integer tag, optionally after a delay. Callers set the listener, tag and delay before
 * start(), because start() decides at that moment whether this player registers itself as its own
 * completion listener. reset() puts every one of those values back to its default.
 */
package net.telmero.yandere_plus;

import android.media.MediaPlayer;
import android.os.Handler;


public class A_CustomPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener{


//外部からセットされるlistener
private A_OnCompletionListener listener = null;

//再生しているデータをたぐるためのtag
private int player_tag = -1;

//終了後発生するディレイ
private int delay_time = 0;

//リスナーがセットされているとき
private boolean g_now_playing = false;

//再生済かどうか
private boolean g_already_play = false;


	@Override
	public void start() {
		
		g_already_play = true;
		
		if (listener != null) {
			setOnCompletionListener(this);
			
			g_now_playing = true;
		}else{
			setOnCompletionListener(null);
			
			g_now_playing = false;
		}
			
		super.start();
		
	}
	
	@Override
	public void reset() {
		super.reset();
		
		player_tag = -1;
		delay_time = 0;
		listener = null;
		g_now_playing = false;
		g_already_play = false;
		
		
	}
	
	
	
	
	
	public void setDelayTime(int time) {
		delay_time = time;
	}
	
	//再生時にセットするタグ
	public void setTag(int tag_num) {
		player_tag = tag_num;
	}
	
	//外部からのリスナーをセットする
	public void setListener(A_OnCompletionListener listener) {
		this.listener = listener;
	}
	
	//リスナーをremoveする
	public void removeListener() {
		this.listener = null;
		
	}
	
	
	//自身を削除する処理(再生も停止する)
	public void self_remove() {

		stop();
		release();
		
	}
	
	
	@Override
	public boolean isPlaying() {
		
		// A listener-driven play still counts as playing after the audio ends, through the delay
		// window, until CustomCompletion clears the flag.
		if (g_now_playing == false) {
			return super.isPlaying();
		}else{
			return g_now_playing;
		}
	}
	
	//プレイヤーのリスナー
	@Override
	public void onCompletion(MediaPlayer mp) {
		
		
		if (delay_time > 0) {
			
			// The Handler binds to the looper of the thread that delivers onCompletion; with
			// delay_time 500 the listener fires about 500 ms after the audio ends.
			final Handler handler = new Handler();
			
			final Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
					handler.removeCallbacks(this);	
					
					CustomCompletion();
					
				}
			};
				
			handler.postDelayed(runnable, delay_time);
			
			
		}else{
			
			
			
			CustomCompletion();
			
		}

		
	}
	public void CustomCompletion() {
		
		// With no listener set, g_now_playing stays as it was.
		if (listener != null) {
			listener.onCustomCompletion(this, player_tag);
			g_now_playing = false;
			
	
		}
		
		
	}
	
	
	
	public boolean getAlreadyPlay() {
		return g_already_play;
	}
	
	
}
