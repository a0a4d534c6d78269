/*
 * Plays one of four timed cut-in animations on top of this sprite. Each pattern loads its child
 * sprites through the activity's resource utility and sizes them by twice the given scale. Each
 * public patternN call attaches its sprites and registers AndEngine entity modifiers for the
 * entrance. It then chains later phases through one-shot TimerHandlers: pattern1 →
 * pattern1_duration → close1 → dismiss, pattern2 → close2 → dismiss2, pattern3 → close3 →
 * dismiss2, and pattern4 → close4 → dismiss2. The phases share the sprite fields, so each close
 * step animates whatever sprites the preceding pattern stored there. Only the pattern1 chain calls
 * endCutinFlg on the activity before the view detaches itself.
 */
package net.telmero.yandere_plus;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseCubicInOut;

/**
 * カットインクラス
 */
public class CutInView extends Sprite {
    /**
     * Every pattern fills cutChara. Only pattern1 fills cutBg, cutCharaBg and cutLabel. Only
     * pattern2 and pattern3 fill the six slots of cut2_label, and they load all six before
     * animating any of them.
     */
    Sprite cutCharaBg = null, cutChara = null, cutLabel = null, cutBg = null, cut2_label[] = new Sprite[6];
	/**
	 * Each pattern stores the activity here, but only dismiss reads it, so a pattern must have run
	 * before dismiss.
	 */
	MainActivity g_activity;

	/**
	 * The patterns centre their sprites vertically on this view's height, so the height given here
	 * should span the area the cut-in covers.
	 */
	public CutInView(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			ISpriteVertexBufferObject pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject);
	}

	// キモ攻撃時 カットイン
	public void pattern1(MainActivity activity, int mode, float per) {
		g_activity = activity;
		// This doubled scale applies to every sprite size and pixel offset below. For per = 0.75,
		// g_per = 1.5 and a 200-wide image becomes 300 wide.
		final float g_per = per * 2;
		// 背景
		cutBg = activity.getResourceUtil().getSprite("cutinbg.png");
		cutBg.setWidth(cutBg.getWidth() * g_per); // 背景設定
		cutBg.setHeight(cutBg.getHeight() * g_per);
		// Centres the background band vertically inside this view.
		cutBg.setY((this.getHeight() - cutBg.getHeight()) * 0.5f);
		cutBg.setAlpha(0);
		// Parks the band half its width off the left while it is invisible. The entry MoveModifier
		// replaces this x with 310 * g_per once its 0.1 s delay ends.
		cutBg.setX(-cutBg.getWidth() * 0.5f);
		this.attachChild(cutBg);
		// キャラ背景
		cutCharaBg = activity.getResourceUtil().getSprite("cutincharabg.png");
		cutCharaBg.setWidth(cutCharaBg.getWidth() * g_per); // キャラ背景設定
		cutCharaBg.setHeight(cutCharaBg.getHeight() * g_per);
		cutCharaBg.setX(310 * g_per);
		// Bottom-aligns the character backdrop with the background band. The character and the
		// label below use the same bottom line.
		cutCharaBg.setY(cutBg.getY() + cutBg.getHeight() - cutCharaBg.getHeight());
		cutCharaBg.setAlpha(0);
		this.attachChild(cutCharaBg);
		// キャラ格好
		if (mode < 3)
			cutChara = activity.getResourceUtil().getSprite("cutinchara.png");
		else
			cutChara = activity.getResourceUtil().getSprite("cutinchara2.png");
		cutChara.setWidth(cutChara.getWidth() * g_per); // キャラ設定
		cutChara.setHeight(cutChara.getHeight() * g_per);
		// Starts the character far off the left edge. For a 100-wide sprite at g_per = 1, this is
		// -100 * 0.5 * 30 = -1500.
		cutChara.setX(-cutChara.getWidth() * 0.5f * 30 * g_per);
		cutChara.setY(cutBg.getY() + cutBg.getHeight() - cutChara.getHeight());
		cutChara.setAlpha(0);
		this.attachChild(cutChara);
		// 内容
		cutLabel = activity.getResourceUtil().getSprite("cutinlabel.png");
		cutLabel.setWidth(cutLabel.getWidth() * g_per); // ラベル設定
		cutLabel.setHeight(cutLabel.getHeight() * g_per);
		cutLabel.setX(-cutBg.getWidth() * 0.5f);
		cutLabel.setY(cutBg.getY() + cutBg.getHeight() - cutLabel.getHeight());
		cutLabel.setAlpha(0);
		this.attachChild(cutLabel);
		// 移動＆フェードイン
		cutBg.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new ParallelEntityModifier(new MoveModifier(0.3f, 310 * g_per, 0, cutBg.getY(), cutBg.getY(), EaseCubicInOut.getInstance()),
				new AlphaModifier(0.3f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		// The character ends at half its width minus 140 * g_per, e.g. 50 - 140 = -90 for a
		// 100-wide sprite at g_per = 1. pattern1_duration starts from exactly this x.
		cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f), new ParallelEntityModifier(new MoveModifier(0.3f, -cutChara.getWidth() * 0.5f * 30 * g_per, cutChara.getWidth()
				* 0.5f - 140 * g_per, cutChara.getY(), cutChara.getY(), EaseCubicInOut.getInstance()), new AlphaModifier(0.3f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		cutCharaBg.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f), new ParallelEntityModifier(new MoveModifier(0.3f, cutCharaBg.getX(), 20 * g_per, cutCharaBg.getY(),
				cutCharaBg.getY(), EaseCubicInOut.getInstance()), new AlphaModifier(0.3f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		cutLabel.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f), new ParallelEntityModifier(new MoveModifier(0.3f, cutLabel.getX(), 0, cutLabel.getY(), cutLabel.getY(),
				EaseCubicInOut.getInstance()), new AlphaModifier(0.3f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		// Fires at 0.5 s, just after the 0.45 s entry ends. The handler auto-resets, so the
		// callback unregisters it first to run the next phase once.
		TimerHandler timer = new TimerHandler(0.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				pattern1_duration(g_per);
			}
		});
		// Zeroes the elapsed time so the delay counts from registration.
		timer.reset();
		registerUpdateHandler(timer);
	}
	// ここから移動します
	private void pattern1_duration(final float g_per) {
		cutChara.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new MoveModifier(2f, cutChara.getWidth()
				* 0.5f - 140 * g_per, cutChara.getWidth() * 0.5f - 130 * g_per, cutChara.getY(), cutChara.getY(), EaseCubicInOut.getInstance()))));
		cutCharaBg.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new MoveModifier(2f, 20 * g_per, 10 * g_per, cutCharaBg.getY(), cutCharaBg.getY(),
				EaseCubicInOut.getInstance()))));
		// The 2 s delay matches the drift, so close1 begins as the drift ends.
		TimerHandler timer = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				close1(g_per);
			}
		});
		timer.reset();
		registerUpdateHandler(timer);
	}
	// 戻します
	public void close1(float g_per) {
		// The band waits 0.1 s, then moves to -100 * g_per and fades in 0.1 s. The character
		// leaves to the right, its backdrop slides to minus its own width, and the label only
		// fades, all over 0.25 s.
		cutBg.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new ParallelEntityModifier(new MoveModifier(0.1f, cutBg.getX(), -100 * g_per, cutBg.getY(), cutBg.getY(),
				EaseCubicInOut.getInstance()), new AlphaModifier(0.1f, 1.0f, 0.0f, EaseCubicInOut.getInstance()))));
		cutChara.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new MoveModifier(0.25f, cutChara.getWidth() * 0.5f - 130 * g_per, cutChara.getWidth() * 0.5f + 200 * g_per,
				cutChara.getY(), cutChara.getY(), EaseCubicInOut.getInstance()), new AlphaModifier(0.25f, 1.0f, 0.0f, EaseCubicInOut.getInstance()))));
		cutCharaBg.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new MoveModifier(0.25f, 10 * g_per, -cutCharaBg.getWidth(), cutCharaBg.getY(), cutCharaBg.getY(),
				EaseCubicInOut.getInstance()), new AlphaModifier(0.25f, 1.0f, 0.0f, EaseCubicInOut.getInstance()))));
		cutLabel.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.25f, 1.0f, 0.0f, EaseCubicInOut.getInstance()))));
		// By 0.5 s every fade has ended (the longest ends at 0.25 s), so dismiss removes only
		// invisible sprites.
		TimerHandler timer = new TimerHandler(0.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				dismiss();
			}
		});
		timer.reset();
		registerUpdateHandler(timer);
	}

	// ===============================================================
	public void pattern2(MainActivity activity, int mode, float g_per) {
		g_activity = activity;
		// Doubles the scale exactly as pattern1 does.
		g_per = g_per * 2;
		// 格好
		if (mode < 3)
			cutChara = activity.getResourceUtil().getSprite("cutimg_1.png");
		else
			cutChara = activity.getResourceUtil().getSprite("cutimg_2.png");
		cutChara.setWidth(cutChara.getWidth() * g_per); // キャラ設定
		cutChara.setHeight(cutChara.getHeight() * g_per);
		cutChara.setY((this.getHeight() - cutChara.getHeight()) * 0.5f);
		cutChara.setAlpha(0);
		// Scaling about the centre makes the stretch from half height grow evenly above and below
		// the middle.
		cutChara.setScaleCenter(cutChara.getWidth() * 0.5f, cutChara.getHeight() * 0.5f);
		// Starts squashed to half height. The ScaleModifier below keeps x at 1 and takes y from
		// 0.5 to 1 over 0.4 s.
		cutChara.setScale(1f, 0.5f);
		this.attachChild(cutChara);
		// 効果
		for (int i = 0; i < 6; i++) {
			cut2_label[i] = activity.getResourceUtil().getSprite("good_" + (i + 1) + ".png");
			cut2_label[i].setWidth(cut2_label[i].getWidth() * g_per);
			cut2_label[i].setHeight(cut2_label[i].getHeight() * g_per);
			cut2_label[i].setX(0);
			cut2_label[i].setY(cutChara.getY() + cutChara.getHeight() - cut2_label[i].getHeight());
			cut2_label[i].setAlpha(0);
			this.attachChild(cut2_label[i]);
		}
		// アニメーション
		cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new ParallelEntityModifier(new ScaleModifier(0.4f, 1f, 1f, 0.5f, 1f, EaseCubicInOut.getInstance()),
				new AlphaModifier(0.4f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		// Each label fades in over 0.1 s, starting 0.1 s apart from 0.5 s, just as the character
		// finishes. The fifth and sixth both start at 0.9 s, so all six are visible by 1.0 s.
		cut2_label[0].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f), new ParallelEntityModifier(new AlphaModifier(0.1f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		cut2_label[1].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.6f), new ParallelEntityModifier(new AlphaModifier(0.1f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		cut2_label[2].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.7f), new ParallelEntityModifier(new AlphaModifier(0.1f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		cut2_label[3].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.8f), new ParallelEntityModifier(new AlphaModifier(0.1f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		cut2_label[4].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.9f), new ParallelEntityModifier(new AlphaModifier(0.1f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		cut2_label[5].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.9f), new ParallelEntityModifier(new AlphaModifier(0.1f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		// Everything stays fully shown from 1.0 s until the close begins at 2 s.
		TimerHandler timer = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				close2();
			}
		});
		timer.reset();
		registerUpdateHandler(timer);
	}

	/**
	 * Collapses the character's height from 1 to 0 about its centre while fading it over 0.5 s
	 * after a 0.2 s delay. It fades all six labels over 0.5 s after 0.1 s, so everything is hidden
	 * by 0.7 s. dismiss2 follows 2 s later and does not call endCutinFlg.
	 */
	private void close2() {
		cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new ParallelEntityModifier(new ScaleModifier(0.5f, 1f, 1f, 1f, 0f, EaseCubicInOut.getInstance()),
				new AlphaModifier(0.5f, 1.0f, 0.0f, EaseCubicInOut.getInstance()))));
		for (int i = 0; i < 6; i++)
			cut2_label[i].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new ParallelEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f, EaseCubicInOut.getInstance()))));
		TimerHandler timer = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				dismiss2();
			}
		});
		timer.reset();
		registerUpdateHandler(timer);
	}

	// ===============================================================
	public void pattern3(MainActivity activity, int mode, float g_per) {
		g_activity = activity;
		g_per = g_per * 2;
		// 格好
		if (mode < 3)
			cutChara = activity.getResourceUtil().getSprite("cutimg_3.png");
		else
			cutChara = activity.getResourceUtil().getSprite("cutimg_4.png");
		cutChara.setWidth(cutChara.getWidth() * g_per); // キャラ設定
		cutChara.setHeight(cutChara.getHeight() * g_per);
		cutChara.setY((this.getHeight() - cutChara.getHeight()) * 0.5f);
		cutChara.setAlpha(0);
		cutChara.setScaleCenter(cutChara.getWidth() * 0.5f, cutChara.getHeight() * 0.5f);
		cutChara.setScale(1f, 0.5f);
		this.attachChild(cutChara);
		// 効果
		for (int i = 0; i < 6; i++) {
			cut2_label[i] = activity.getResourceUtil().getSprite("bad_" + (i + 1) + ".png");
			cut2_label[i].setWidth(cut2_label[i].getWidth() * g_per);
			cut2_label[i].setHeight(cut2_label[i].getHeight() * g_per);
			cut2_label[i].setX(0);
			// Offsets each label i by -2 * i * g_per in y from the character's bottom line. The
			// MoveByModifier below shifts it by +4 * i * g_per, so at g_per = 1 label 3 goes from
			// -6 to +6 and the fan ends mirrored.
			cut2_label[i].setY(cutChara.getY() + cutChara.getHeight() - cut2_label[i].getHeight() - i * 2 * g_per);
			cut2_label[i].setAlpha(0);
			this.attachChild(cut2_label[i]);
		}
		// アニメーション
		cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new ParallelEntityModifier(new ScaleModifier(0.4f, 1f, 1f, 0.5f, 1f, EaseCubicInOut.getInstance()),
				new AlphaModifier(0.4f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		cut2_label[0].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f), new ParallelEntityModifier(new AlphaModifier(0.3f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		// The moves take 0.3 s with the modifier's default easing, alongside the 0.3 s fade. Label
		// 0 only fades.
		cut2_label[1].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.6f), new ParallelEntityModifier(new MoveByModifier(0.3f, 0, 4 * g_per), new AlphaModifier(0.3f, 0, 1.0f,
				EaseCubicInOut.getInstance()))));
		cut2_label[2].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.7f), new ParallelEntityModifier(new MoveByModifier(0.3f, 0, 8 * g_per), new AlphaModifier(0.3f, 0, 1.0f,
				EaseCubicInOut.getInstance()))));
		cut2_label[3].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.8f), new ParallelEntityModifier(new MoveByModifier(0.3f, 0, 12 * g_per), new AlphaModifier(0.3f, 0, 1.0f,
				EaseCubicInOut.getInstance()))));
		cut2_label[4].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.9f), new ParallelEntityModifier(new MoveByModifier(0.3f, 0, 16 * g_per), new AlphaModifier(0.3f, 0, 1.0f,
				EaseCubicInOut.getInstance()))));
		cut2_label[5].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.9f), new ParallelEntityModifier(new MoveByModifier(0.3f, 0, 20 * g_per), new AlphaModifier(0.3f, 0, 1.0f,
				EaseCubicInOut.getInstance()))));
		TimerHandler timer = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				close3();
			}
		});
		timer.reset();
		registerUpdateHandler(timer);
	}

	/**
	 * Matches close2 step for step, but acts on the labels pattern3 loaded.
	 */
	private void close3() {
		cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new ParallelEntityModifier(new ScaleModifier(0.5f, 1f, 1f, 1f, 0f, EaseCubicInOut.getInstance()),
				new AlphaModifier(0.5f, 1.0f, 0.0f, EaseCubicInOut.getInstance()))));
		for (int i = 0; i < 6; i++)
			cut2_label[i].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new ParallelEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f, EaseCubicInOut.getInstance()))));
		TimerHandler timer = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				dismiss2();
			}
		});
		timer.reset();
		registerUpdateHandler(timer);
	}

	// =======================================================================
	// モード変更イベント
	public void pattern4(MainActivity activity, int mode, float g_per) {
		g_activity = activity;
		g_per = g_per * 2;
		// 格好
		if (mode < 3)
			cutChara = activity.getResourceUtil().getSprite("cut_modechg_love.jpg");
		else
			cutChara = activity.getResourceUtil().getSprite("cut_modechg_yandere2.jpg");
		cutChara.setWidth(cutChara.getWidth() * g_per); // キャラ設定
		cutChara.setHeight(cutChara.getHeight() * g_per);
		// Scaling about the centre makes the 1-to-2 zoom in close4 grow evenly outward.
		cutChara.setScaleCenter(cutChara.getWidth() * 0.5f, cutChara.getHeight() * 0.5f);
		cutChara.setAlpha(0);
		this.attachChild(cutChara);
		// アニメーション
		cutChara.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new ParallelEntityModifier(new AlphaModifier(1f, 0, 1.0f, EaseCubicInOut.getInstance()))));
		TimerHandler timer = new TimerHandler(2f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				close4();
			}
		});
		timer.reset();
		registerUpdateHandler(timer);
	}

	/**
	 * Fades the image out while zooming it from 1 to 2 over 2 s. dismiss2 runs at 1.5 s, which is
	 * 0.5 s before these modifiers reach their end values.
	 */
	private void close4() {
		cutChara.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(2.0f, 1.0f, 0.0f, EaseCubicInOut.getInstance()), new ScaleModifier(2.0f, 1, 2,
				EaseCubicInOut.getInstance()))));
		TimerHandler timer = new TimerHandler(1.5f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				dismiss2();
			}
		});
		timer.reset();
		registerUpdateHandler(timer);
	}

	/**
	 * Detaches the sprites and then this view without calling endCutinFlg, so patterns 2 to 4 end
	 * without notifying the activity.
	 */
	private void dismiss2() {
		this.detachChildren();
		this.detachSelf();
	}

	// 閉じます
	private void dismiss() {
		g_activity.endCutinFlg();
		this.detachChildren();
		this.detachSelf();
	}
}
