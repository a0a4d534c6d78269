package net.telmero.yandere_plus;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * 複数シーンを扱うゲームアクティビティ
 * The layout holds the render view; the scenes built by the subclass are kept in the scene array.
 */
public abstract class MultiSceneActivity extends SimpleLayoutGameActivity {

	private ArrayList<KeyListenScene> mSceneArray = new ArrayList<KeyListenScene>();

	public abstract void appendScene(KeyListenScene scene);

	public abstract void backToInitial();

	public abstract void refreshRunningScene(KeyListenScene scene);

	public ArrayList<KeyListenScene> getSceneArray() {
		return mSceneArray;
	}

	public ResourceUtil getResourceUtil() {
		return ResourceUtil.getInstance(this);
	}

	@Override
	protected void onCreateResources() {
		// 画像はシーン生成時にResourceUtilで読み込む
	}
}
