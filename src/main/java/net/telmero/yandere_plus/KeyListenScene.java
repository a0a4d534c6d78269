package net.telmero.yandere_plus;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;

/**
 * キーイベントを受け取るシーン
 * The constructor only keeps the activity; the subclass calls init() once its own fields are set.
 */
public abstract class KeyListenScene extends Scene {

	private MultiSceneActivity mBaseActivity;

	public KeyListenScene(MultiSceneActivity baseActivity) {
		this.mBaseActivity = baseActivity;
	}

	public MultiSceneActivity getBaseActivity() {
		return mBaseActivity;
	}

	public abstract void init();

	public abstract void prepareSoundAndMusic();

	public abstract boolean dispatchKeyEvent(KeyEvent e);
}
