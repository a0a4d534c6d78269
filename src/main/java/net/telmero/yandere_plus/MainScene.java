/*
 * Builds and runs the main character screen: a background scaled to cover the screen, a character
 * layered from separate part images on a base layer scaled to fit, invisible touch areas over the
 * body, and a menu button with a lock icon. Part changes are requested through the public new_
 * name fields and the change_image flag, and the update loop applies them on the engine's update
 * thread. Eye, eyebrow and mouth expressions are tiles of sprite sheets, found through maps from
 * name to index. Every tap goes to onClick, which forwards body taps to the activity and records
 * menu and lock taps; g_not_touch, set through not_touch, gates all of them.
 */
package net.telmero.yandere_plus;

import android.opengl.GLES20;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

/**
 * @brief メイン画面のシーン
 * @details キャラクターの表示とボタン操作を扱う
 */
public class MainScene extends KeyListenScene implements ButtonSprite.OnClickListener {
	
	/**
	 * Sized to 512x909 times g_per and anchored at the bottom-right of the screen in init; all
	 * character parts and body touch areas are its children, so their coordinates are in base
	 * space, not scene space.
	 */
	public Sprite base; 
	private Sprite front, back;
	private Sprite back_hair_sprite, head_sprite, body_sprite, front_hair_sprite, accessory_1_sprite, accessory_2_sprite, accessory_3_sprite; 
	private AnimatedSprite mouth_sprite, eye_sprite, eyebrow_sprite;

	private ButtonSprite adult_button_sprite, button_sprite, charalock_sprite, body_button_0_sprite, 
	body_button_1_sprite, body_button_2_sprite, body_button_3_sprite, body_button_4_sprite, body_button_5_sprite;
	
	private Sprite charalock_base_sprite;
	
	
	public MainActivity g_activity;
	/**
	 * Fit scale: the smaller of width/640 and height/1136, times g_add_per; used for base and
	 * every character part.
	 */
	private float g_per=0;
	/**
	 * Cover scale: the larger of the two ratios, times g_add_per; used for the background and
	 * passed to cut-ins.
	 */
	private float g_base_per=0;

	/**
	 * Since 512*1.25 = 640, this factor maps the 512-wide frame onto the 640-wide reference width.
	 */
	private float g_add_per=1.25f;
	
	/**
	 * While true, onClick ignores every button, the body areas included; only not_touch changes
	 * it.
	 */
	private boolean g_not_touch=true;
	//取得する画像データの配列
	private Map<String,Integer> mouth_arr=new HashMap<String,Integer>();
	/**
	 * Keys are file names with .png and values are tile indices; get on an unknown name returns
	 * null, and unboxing that for setCurrentTileIndex throws NullPointerException.
	 */
	private Map<String,Integer> eye_arr=new HashMap<String,Integer>();
	private Map<String,Integer> eyebrow_arr=new HashMap<String,Integer>();
	
	
	/**
	 * Screen height minus base height, set in init; it is negative when base is taller than the
	 * screen and is used to convert between scene and base coordinates.
	 */
	float base_top_margin=0;;
	
	/**
	 * 渡し先のデータ捕捉用
	 */
	private String background = new String("09_purple");
	/**
	 * Names of the parts now shown, without extension; change_image compares each with its new_
	 * counterpart.
	 */
	private String backhair = new String("08_nomal_1");
	private String head = new String("07_nomal");
	private String mouth = new String("06_nomal");
	public String eye = new String("05_nomal_1");
	private String eyebrow = new String("04_nomal");
	private String cloth = new String("03_sailor1a");
	private String fronthair = new String("02_nomal_1");
	private String accessory_1 = new String("trans");
	private String accessory_2 = new String("trans");
	private String accessory_3 = new String("trans");
	

	
	/**
	 * Set by onClick for the menu and lock taps; this class never reads or clears it.
	 */
	public boolean is_touched = false;;
	public boolean change_image = false; //画像の更新をするか
	/**
	 * An empty value means no change for that part; change_image resets each value it applies to
	 * empty.
	 */
	public String new_background = new String("");
	public String new_backhair = new String("");
	public String new_head = new String("");
	public String new_mouth = new String("");
	public String new_eye = new String("");
	public String new_eyebrow = new String("");
	public String new_cloth = new String("");
	public String new_fronthair = new String("");
	public String new_accessory_1 = new String("");
	public String new_accessory_2 = new String("");
	public String new_accessory_3 = new String("");
	/**
	 * One duration in milliseconds per frame of the three-frame pattern in change_eye_animation.
	 */
	private long[] eye_duration = {100, 100, 100};
	private long time = 100;
	/**
	 * Built once from time when the field is initialized, so assigning time later leaves these
	 * four durations unchanged.
	 */
	private long[] mouth_duration = {time, time, time, time};


	/**
	 * Tag of the last menu or lock tap, or -1; it is reset at the start of each accepted click.
	 */
	public int touch_no=-1;


	/**@fn
	 * @brief コンストラクタ
	 * @param (MultiSceneActivity pActivity) アクティビティ
	 */
	public MainScene(final MultiSceneActivity pActivity) 
	{
		super( pActivity );
		// The cast requires the scene to be created by a MainActivity; any other
		// MultiSceneActivity throws ClassCastException here.
		this.g_activity = (MainActivity) pActivity;
		
		// Order matters: init_data fills the tile maps and init creates base and both scales
		// before the character and buttons use them; init_front comes after the buttons so its
		// black cover is attached above them.
		init_data();
		init();
		
		init_character(); 
		init_button(); 
		init_front();
		start_main();
		// The screen starts with the menu and lock disabled and at half alpha.
		not_touch(true);
	}
	
	/**@fn
	 * @brief 初期化
	 * @return なし
	 */
	@Override
	public void init() 
	{
		//レイヤーの大きさと位置
		//1画面に収まるよう表示領域の調整
		float x_per = MainActivity.camera_width / 640f;
		// Example with a 720x1280 camera: x_per is 1.125 and y_per is 1.1268, so g_base_per is
		// 1.1268*1.25 = 1.4085 and the background is about 721 x 1280.
		float y_per = MainActivity.camera_height / 1136f;
		
		// Taking the larger ratio makes the background cover the whole screen and overflow on the
		// other axis.
		if ( x_per >y_per )
		{
			g_base_per=x_per;
		}else 
		{
			g_base_per=y_per;
		}		
		
		//このひながたでの基準点
		g_base_per=g_base_per*g_add_per;
		
		//背景
			this.back = this.getBaseActivity().getResourceUtil().getSpriteFromFile(background + ".jpg", "resources/image");
			back.setWidth(512 * g_base_per);
			back.setHeight(909 * g_base_per);
			attachChild(back);
		
		//土台となるspriteを作成し、そこにキャラ側のspriteを追加する
			base = getBaseActivity().getResourceUtil().getSprite("trans.png");
			
			// The smaller ratio makes the frame fit instead; in the 720x1280 example g_per is
			// 1.125*1.25 = 1.40625 and base is 720 x 1278.3.
			x_per = MainActivity.camera_width / 640f;
			y_per = MainActivity.camera_height / 1136f;
			if ( x_per < y_per )
			{
				g_per=x_per;
			}else 
			{
				g_per=y_per;
			}
			g_per=g_per*g_add_per;
			base.setWidth(512 * g_per);
			base.setHeight(909 * g_per);
			
			// In the example the left margin is 0 and the top margin is 1280 - 1278.3 = 1.7. When
			// height limits the fit, 909*1.25/1136 is just over 1, so base ends up slightly taller
			// than the screen and base_top_margin is slightly negative.
			float base_left_margin = (MainActivity.camera_width- base.getWidth());
			base_top_margin = 	MainActivity.camera_height-base.getHeight();

			base.setX(base_left_margin);
			base.setY(base_top_margin);
			attachChild(base);
	}

	
	
	private void init_data()
	{
		//取得する画像データの配列
		mouth_arr.clear();
		eye_arr.clear();
		eyebrow_arr.clear();
		
		// Indices follow the ASCII order of the file names, so "06_nomal.png" is 3 and
		// "05_half_10.png" sorts between half_1 and half_2. Each index picks a tile of the sheet
		// loaded in init_character, so any change to a sheet's tile order must be renumbered here;
		// the mouth uses all 10 tiles of its 10x1 sheet.
		mouth_arr.put("06_angry_1.png" , 0);
		mouth_arr.put("06_angry_2.png" , 1);
		mouth_arr.put("06_angry_3.png" , 2);
		mouth_arr.put("06_nomal.png" , 3);
		mouth_arr.put("06_sad_1.png" , 4);
		mouth_arr.put("06_sad_2.png" , 5);
		mouth_arr.put("06_sad_3.png" , 6);
		mouth_arr.put("06_smile_1.png" , 7);
		mouth_arr.put("06_smile_2.png" , 8);
		mouth_arr.put("06_tongue.png" , 9);
		
		// 53 eye entries, indices 0 to 52, for the 8x7 = 56-tile eye sheet.
		eye_arr.put("05_close.png" , 0);
		eye_arr.put("05_half_1.png" , 1);
		eye_arr.put("05_half_10.png" , 2);
		eye_arr.put("05_half_2.png" , 3);
		eye_arr.put("05_half_3.png" , 4);
		eye_arr.put("05_half_4.png" , 5);
		eye_arr.put("05_half_5.png" , 6);
		eye_arr.put("05_half_6.png" , 7);
		eye_arr.put("05_half_7.png" , 8);
		eye_arr.put("05_half_8.png" , 9);
		eye_arr.put("05_half_9.png" , 10);
		eye_arr.put("05_nomal_1.png" , 11);
		eye_arr.put("05_nomal_10.png" , 12);
		eye_arr.put("05_nomal_2.png" , 13);
		eye_arr.put("05_nomal_3.png" , 14);
		eye_arr.put("05_nomal_4.png" , 15);
		eye_arr.put("05_nomal_5.png" , 16);
		eye_arr.put("05_nomal_6.png" , 17);
		eye_arr.put("05_nomal_7.png" , 18);
		eye_arr.put("05_nomal_8.png" , 19);
		eye_arr.put("05_nomal_9.png" , 20);
		
		eye_arr.put("05_nomalsad.png" , 21);
		eye_arr.put("05_nomalsad2_1.png" , 22);
		eye_arr.put("05_nomalsad2_10.png" , 23);
		eye_arr.put("05_nomalsad2_2.png" , 24);
		eye_arr.put("05_nomalsad2_3.png" , 25);
		eye_arr.put("05_nomalsad2_4.png" , 26);
		eye_arr.put("05_nomalsad2_5.png" , 27);
		eye_arr.put("05_nomalsad2_6.png" , 28);
		eye_arr.put("05_nomalsad2_7.png" , 29);
		eye_arr.put("05_nomalsad2_8.png" , 30);
		eye_arr.put("05_nomalsad2_9.png" , 31);
		eye_arr.put("05_shock_1.png" , 32);
		eye_arr.put("05_shock_10.png" , 33);
		eye_arr.put("05_shock_2.png" , 34);
		eye_arr.put("05_shock_3.png" , 35);
		eye_arr.put("05_shock_4.png" , 36);
		eye_arr.put("05_shock_5.png" , 37);
		eye_arr.put("05_shock_6.png" , 38);
		eye_arr.put("05_shock_7.png" , 39);
		eye_arr.put("05_shock_8.png" , 40);
		eye_arr.put("05_shock_9.png" , 41);
		eye_arr.put("05_smile.png" , 42);
		eye_arr.put("05_yandere_1.png" , 43);
		eye_arr.put("05_yandere_10.png" , 44);
		eye_arr.put("05_yandere_2.png" , 45);
		eye_arr.put("05_yandere_3.png" , 46);
		eye_arr.put("05_yandere_4.png" , 47);
		eye_arr.put("05_yandere_5.png" , 48);
		eye_arr.put("05_yandere_6.png" , 49);
		eye_arr.put("05_yandere_7.png" , 50);
		eye_arr.put("05_yandere_8.png" , 51);
		eye_arr.put("05_yandere_9.png" , 52);
		
		
		// 27 eyebrow entries, indices 0 to 26, for the 4x7 = 28-tile eyebrow sheet.
		eyebrow_arr.put("04_angry.png" , 0);
		eyebrow_arr.put("04_angry_2.png" , 1);
		eyebrow_arr.put("04_angry_3.png" , 2);
		eyebrow_arr.put("04_angry_4.png" , 3);
		eyebrow_arr.put("04_angry_5.png" , 4);
		eyebrow_arr.put("04_angry_6.png" , 5);
		eyebrow_arr.put("04_angry_7.png" , 6);
		eyebrow_arr.put("04_angry_8.png" , 7);
		eyebrow_arr.put("04_angry_9.png" , 8);
		eyebrow_arr.put("04_nomal.png" , 9);
		eyebrow_arr.put("04_nomal_2.png" , 10);
		eyebrow_arr.put("04_nomal_3.png" , 11);
		eyebrow_arr.put("04_nomal_4.png" , 12);
		eyebrow_arr.put("04_nomal_5.png" , 13);
		eyebrow_arr.put("04_nomal_6.png" , 14);
		eyebrow_arr.put("04_nomal_7.png" , 15);
		eyebrow_arr.put("04_nomal_8.png" , 16);
		eyebrow_arr.put("04_nomal_9.png" , 17);
		eyebrow_arr.put("04_sad.png" , 18);
		eyebrow_arr.put("04_sad_2.png" , 19);
		eyebrow_arr.put("04_sad_3.png" , 20);
		eyebrow_arr.put("04_sad_4.png" , 21);
		eyebrow_arr.put("04_sad_5.png" , 22);
		eyebrow_arr.put("04_sad_6.png" , 23);
		eyebrow_arr.put("04_sad_7.png" , 24);
		eyebrow_arr.put("04_sad_8.png" , 25);
		eyebrow_arr.put("04_sad_9.png" , 26);		
	}

	private void init_character() 
	{	
		//叙述の順番で重ねる
			//backhair
			back_hair_sprite = this.getBaseActivity().getResourceUtil().getSpriteFromFile(backhair + ".png", "resources/image");
			// Parts loaded from files keep their native size, scaled by g_per.
			back_hair_sprite.setWidth(back_hair_sprite.getWidth()*g_per);
			back_hair_sprite.setHeight(back_hair_sprite.getHeight()*g_per);
			base.attachChild(back_hair_sprite);
				
			//head
			head_sprite = this.getBaseActivity().getResourceUtil().getSpriteFromFile(head + ".png", "resources/image");
			head_sprite.setWidth(head_sprite.getWidth()*g_per);
			head_sprite.setHeight(head_sprite.getHeight()*g_per);
			base.attachChild(head_sprite);
		
		//口
		mouth_sprite= this.getBaseActivity().getResourceUtil().getAnimatedSprite("mouth.png", 10, 1);
		mouth_sprite.setWidth(mouth_sprite.getWidth()*g_per);
		mouth_sprite.setHeight(mouth_sprite.getHeight()*g_per);
			// Face sheets go at fixed offsets in the 512x909 frame, scaled by g_per.
			mouth_sprite.setX(182*g_per);
			mouth_sprite.setY(282*g_per);
			// The first tile comes from the current mouth name, so a name missing from mouth_arr
			// throws during construction.
			mouth_sprite.setCurrentTileIndex(mouth_arr.get(mouth + ".png"));
			// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend used for textures whose colours are
			// premultiplied by alpha.
			mouth_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			base.attachChild(mouth_sprite);
		
		//目
		eye_sprite= this.getBaseActivity().getResourceUtil().getAnimatedSprite("eye.png", 8, 7);
		eye_sprite.setWidth(eye_sprite.getWidth()*g_per);
		eye_sprite.setHeight(eye_sprite.getHeight()*g_per);
			eye_sprite.setX(92*g_per);
			eye_sprite.setY(162*g_per);
			eye_sprite.setCurrentTileIndex(eye_arr.get(eye + ".png"));
			eye_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			base.attachChild(eye_sprite);
		
		//眉毛
		eyebrow_sprite= this.getBaseActivity().getResourceUtil().getAnimatedSprite("eyebrow.png", 4, 7);
		eyebrow_sprite.setWidth(eyebrow_sprite.getWidth()*g_per);
		eyebrow_sprite.setHeight(eyebrow_sprite.getHeight()*g_per);
			eyebrow_sprite.setX(92*g_per);
			eyebrow_sprite.setY(148*g_per);
			eyebrow_sprite.setCurrentTileIndex(eyebrow_arr.get(eyebrow + ".png"));
			eyebrow_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			base.attachChild(eyebrow_sprite);
		
		//body
		body_sprite = this.getBaseActivity().getResourceUtil().getSpriteFromFile(cloth + ".png", "resources/image");
		body_sprite.setWidth(body_sprite.getWidth()*g_per);
		body_sprite.setHeight(body_sprite.getHeight()*g_per);
		//base画面の下端に合わせる
		body_sprite.setY(base.getHeight() - body_sprite.getHeight() );
	base.attachChild(body_sprite);
	MyLog.show(this, "body"+body_sprite.getHeight()+"  base"+base.getHeight());

		//front_hir
		front_hair_sprite = this.getBaseActivity().getResourceUtil().getSpriteFromFile(fronthair + ".png", "resources/image");
		front_hair_sprite.setWidth(front_hair_sprite.getWidth()*g_per);
		front_hair_sprite.setHeight(front_hair_sprite.getHeight()*g_per);
		base.attachChild(front_hair_sprite);
		
		//アクセサリ
		accessory_3_sprite = this.getBaseActivity().getResourceUtil().getSpriteFromFile(accessory_3 + ".png", "resources/image");
		// Accessories are stretched to the full frame whatever the image size.
		accessory_3_sprite.setWidth(512 * g_per);
		accessory_3_sprite.setHeight(909 * g_per);
		accessory_3_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		base.attachChild(accessory_3_sprite);
		
		//アクセサリ
		accessory_2_sprite = this.getBaseActivity().getResourceUtil().getSpriteFromFile(accessory_2 + ".png", "resources/image");
		accessory_2_sprite.setWidth(512 * g_per);
		accessory_2_sprite.setHeight(909 * g_per);
		accessory_2_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		base.attachChild(accessory_2_sprite);
		
		//アクセサリ
		accessory_1_sprite = this.getBaseActivity().getResourceUtil().getSpriteFromFile(accessory_1 + ".png", "resources/image");
		accessory_1_sprite.setWidth(512 * g_per);
		accessory_1_sprite.setHeight(909 * g_per);
		accessory_1_sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		base.attachChild(accessory_1_sprite);
	}
	
	
	private void init_button() 
	{	
		//メニューボタン
		 button_sprite = getBaseActivity().getResourceUtil().getButtonSprite("com_menubtn.png","com_menubtn_r.png");
		button_sprite.setWidth(button_sprite.getWidth() * g_per *2f );//ボタンのサイズを２倍に
		button_sprite.setHeight(button_sprite.getHeight() * g_per *2f);
		// Because base_top_margin equals camera height minus base height, this works out to camera
		// height minus button height minus g_ad_height, so the button sits directly above the ad
		// strip.
		button_sprite.setY((base.getHeight() - button_sprite.getHeight()) - g_activity.g_ad_height +base_top_margin);
		attachChild(button_sprite);
		button_sprite.setOnClickListener(this);
		// Tags route taps in onClick: 1000 body, 1001 adult, 1002 menu, 1003 lock.
		button_sprite.setTag(1002);

		//南京錠のマーク

		charalock_base_sprite=getBaseActivity().getResourceUtil().getSprite("com_charalock.png") ;
		charalock_base_sprite.setWidth(g_per*72*2);//*2 ボタンも２倍になったので南京錠も２倍にする
		charalock_base_sprite.setHeight(g_per*72*2);//*2

		attachChild(charalock_base_sprite);

		//南京錠のマークに透明なボタンをかぶせる
		charalock_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png","trans.png");
		charalock_sprite.setWidth(g_per*72*2);//同上
		charalock_sprite.setHeight(g_per*72*2);//同上
		charalock_base_sprite.attachChild(charalock_sprite);
		charalock_sprite.setOnClickListener(this);
		charalock_sprite.setTag(1003);

		//body 
		
		//ノーマルモード
		body_button_0_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png","trans.png");
		// Head area: x from 103 to 471 on the 512-wide frame (512 - 144 = 368 wide), y from 4 to
		// 144.
		body_button_0_sprite.setWidth(base.getWidth() - 144 *g_per );
		body_button_0_sprite.setHeight(140 *g_per );
		body_button_0_sprite.setX(103 *g_per );
		body_button_0_sprite.setY(4 *g_per );
		base.attachChild(body_button_0_sprite);
		body_button_0_sprite.setOnClickListener(this);
		body_button_0_sprite.setTag(1000);	
		
		//ノーマルモード
		body_button_1_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png", "trans.png");
		body_button_1_sprite.setWidth(base.getWidth() - 64 * g_per);
		body_button_1_sprite.setHeight(376 * g_per);
		body_button_1_sprite.setX(25 * g_per);
		body_button_1_sprite.setY(120 * g_per );

		// When base is cut off at the top, shifting y down by -base_top_margin and shrinking the
		// height by the same amount keeps the bottom edge at 496*g_per in base, while the top edge
		// lands at scene y 120*g_per.
		if ( base_top_margin < 0) {
			body_button_1_sprite.setY( (120*g_per) - base_top_margin );
			body_button_1_sprite.setHeight((376 * g_per) +base_top_margin);
		}



		base.attachChild(body_button_1_sprite);
		body_button_1_sprite.setOnClickListener(this);
		body_button_1_sprite.setTag(1000);	
		
		//ノーマルモード 横２つ
		body_button_2_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png","trans.png");
		// The row from y 496 is split into hit areas across the frame: button 3 covers x 4 to 76,
		// the adult area 72 to 328 (from y 494), and button 2 covers 328 to 462, since half of
		// base's width is 256.
		body_button_2_sprite.setWidth(134 *g_per);
		body_button_2_sprite.setHeight(128 *g_per);
		body_button_2_sprite.setX(72 *g_per +(base.getWidth()*0.5f));
		body_button_2_sprite.setY(496 *g_per); 
		base.attachChild(body_button_2_sprite);
		body_button_2_sprite.setOnClickListener(this);
		body_button_2_sprite.setTag(1000);	
		
		//ノーマルモード 横２つ
		body_button_3_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png", "trans.png");
		body_button_3_sprite.setWidth(72 * g_per);
		body_button_3_sprite.setHeight(128 * g_per);
		body_button_3_sprite.setX(4 * g_per);
		body_button_3_sprite.setY(496 * g_per);
		base.attachChild(body_button_3_sprite);
		body_button_3_sprite.setOnClickListener(this);
		body_button_3_sprite.setTag(1000);	
		
		//ノーマルモード
		body_button_4_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png","trans.png");
		body_button_4_sprite.setWidth(base.getWidth() -32 *g_per );
		body_button_4_sprite.setHeight(84 *g_per );
		body_button_4_sprite.setX(4 *g_per );
		//決定ボタンの高さと被らないように (the button's scene Y, taken into base's coordinates)
		body_button_4_sprite.setY(button_sprite.getY() - base_top_margin -  body_button_4_sprite.getHeight());
		base.attachChild(body_button_4_sprite);
		body_button_4_sprite.setOnClickListener(this);
		body_button_4_sprite.setTag(1000);	
		
		//ノーマルモード
		body_button_5_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png","trans.png");
		body_button_5_sprite.setWidth(base.getWidth() - g_per *128  );
		body_button_5_sprite.setHeight(130 *g_per  );
		body_button_5_sprite.setX(128 *g_per  );
		// Stacks directly below button 4 and runs from x 128 to the right edge of the frame.
		body_button_5_sprite.setY(body_button_4_sprite.getY() + body_button_4_sprite.getHeight()  );
		base.attachChild(body_button_5_sprite);
		body_button_5_sprite.setOnClickListener(this);
		body_button_5_sprite.setTag(1000);	
		
		
		//アダルトモード
		adult_button_sprite = getBaseActivity().getResourceUtil().getButtonSprite("trans.png","trans.png");
		adult_button_sprite.setWidth(base.getWidth() *0.5f );
		adult_button_sprite.setHeight(130 *g_per );
		adult_button_sprite.setX(72 *g_per );
		adult_button_sprite.setY(494 *g_per );
		base.attachChild(adult_button_sprite);
		adult_button_sprite.setOnClickListener(this);
		// Only this area calls tapAdult; all six other body areas share tag 1000.
		adult_button_sprite.setTag(1001);
		
	}
	
	/**
	 * キャラクター上のボタンタッチの有効・無効を切り替える
	 */
	private void register_button(boolean flg){
		
		// Touch areas must be registered on the scene before their ButtonSprite gets clicks; this
		// covers only the seven body areas, while not_touch handles the menu and lock.
		if (flg)//有効化
		{
			registerTouchArea(adult_button_sprite);
			registerTouchArea(body_button_0_sprite);
			registerTouchArea(body_button_1_sprite);
			registerTouchArea(body_button_2_sprite);
			registerTouchArea(body_button_3_sprite);
			registerTouchArea(body_button_4_sprite);
			registerTouchArea(body_button_5_sprite);
		}
		else//無効化
		{
			unregisterTouchArea(adult_button_sprite);
			unregisterTouchArea(body_button_0_sprite);
			unregisterTouchArea(body_button_1_sprite);
			unregisterTouchArea(body_button_2_sprite);
			unregisterTouchArea(body_button_3_sprite);
			unregisterTouchArea(body_button_4_sprite);
			unregisterTouchArea(body_button_5_sprite);
			
		}
	}

	private void init_front() 
	{
		//前面部分を表すもの
			front = getBaseActivity().getResourceUtil().getSprite("black.png");
			// A black sheet with the background's size and x covers the scene, menu and lock
			// included, until start_main fades it.
			front.setWidth(back.getWidth());
			front.setHeight(back.getHeight());
			
			front.setX(back.getX());
			
			
			attachChild(front);
	
	}


	private void start_main()
	{
				
		// Body areas accept touches at once, but onClick drops them while g_not_touch is true. The
		// cover then waits 2 seconds and fades from alpha 1 to 0 over 1 second; it stays attached,
		// but as a plain Sprite it is not a touch area.
		register_button(true);
		
		//前面部分を2秒後にフェードアウトさせる
		front.registerEntityModifier(
				new SequenceEntityModifier( 
						new DelayModifier(2f)
						,new AlphaModifier( 1f , 1f ,0f )
						));
					
		
	}

    /**
     * @fn
     * @brief 更新
     * @return なし
     * @param pSecondsElapsed
     */
    @Override
    public void onManagedUpdate( final float pSecondsElapsed )
    {
        // Each frame queues a Runnable on the engine's update thread instead of running the work
        // inline.
        super.onManagedUpdate( pSecondsElapsed );
        
        //画像をコントロールする
	g_activity.getEngine().runOnUpdateThread (
			 new Runnable() {
				 // change_image returns at once unless its flag is set, so most frames only do the
				 // eco_mode check.
				 public void run() {
					 //画像更新
					 change_image();

						//省エネモードのときは待機する
						boolean flg = A_Data.loadBooleanData( g_activity, "eco_mode", false );
						// When loadBooleanData returns true for "eco_mode", the 100 ms sleep
						// blocks the update thread, which limits the loop to about ten updates per
						// second at most.
						if( flg == true )
						{
							try {
							    Thread.sleep(100);
							} catch (InterruptedException e) {
							    e.printStackTrace();
							}
						}
						
				 }
			 }
			 	
			);
        
    }

   
    /**@fn
     * @brief サウンドを準備する
     * @return なし
     */
    @Override
	public void prepareSoundAndMusic() {

	}

    /**@fn
     * @brief キーイベント発生が起きたとき
     * @return 常にfalse
     * @param pKeyEvent キーイベント
     */ 
	@Override
	public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
		return false;
	}
	
	
	/**
	 * 画像に変更があるときは画像を更新する
	 */
	private void change_image()
	{
		if ( change_image ){
			// The flag is cleared before any part is checked, so a request is applied once; fill
			// the new_ fields before setting change_image.
			change_image=false;
			
			//背景 
			if ( ! background.contains(new_background) )
			{
				// Every string contains the empty string, so an empty new_ value leaves its part
				// alone.
				background=new_background;
				new_background = "";
				// Only the background loads .jpg; the other image parts load .png.
				back.setTextureRegion( getBaseActivity().getResourceUtil().getTextureRegion( background+ ".jpg", "resources/image") );
			}
			
			//backhair
			if ( ! backhair.contains(new_backhair) )
			{
				backhair=new_backhair;
				new_backhair = "";
				back_hair_sprite.setTextureRegion( getBaseActivity().getResourceUtil().getTextureRegion( backhair+ ".png", "resources/image") );
			}
			
			//head
			if ( ! head.contains(new_head) )
			{
				head=new_head;
				new_head = "";
				head_sprite.setTextureRegion( getBaseActivity().getResourceUtil().getTextureRegion( head+ ".png", "resources/image") );
			}
			
			//mouth
			if ( ! mouth.contains(new_mouth) )
			{
				mouth=new_mouth;
				new_mouth = "";
				// Mouth, eye and eyebrow switch tiles rather than textures, so the new name must
				// be a key in its map.
				mouth_sprite.setCurrentTileIndex(mouth_arr.get(mouth + ".png"));
			}
			
			//eye
			if ( ! eye.contains(new_eye) 
					|| ( ! eye.equals(new_eye) && ! new_eye.equals("")  )
					)
			{
				// The second clause also accepts a different, non-empty name that is a substring
				// of the current one: with current 05_nomal_10 and new 05_nomal_1, contains alone
				// would skip the change.
				eye=new_eye;
				new_eye = "";
				eye_sprite.setCurrentTileIndex(eye_arr.get(eye + ".png"));
			}
			
			//eyebrow
			if ( ! eyebrow.contains(new_eyebrow)
					|| ( ! eyebrow.equals(new_eyebrow) && ! new_eyebrow.equals("")  )
					)
			{
				eyebrow=new_eyebrow;
				new_eyebrow = "";
				eyebrow_sprite.setCurrentTileIndex(eyebrow_arr.get(eyebrow + ".png"));
			}
			
			//cloth
			if ( ! cloth.contains(new_cloth) )
			{
				cloth=new_cloth;
				new_cloth = "";
				body_sprite.setTextureRegion( getBaseActivity().getResourceUtil().getTextureRegion( cloth+ ".png", "resources/image") );
				// Unlike the other parts, clothing is resized to the new texture and re-aligned to
				// base's bottom, so an image of any height ends at the bottom edge.
				body_sprite.setWidth(body_sprite.getTextureRegion().getWidth()*g_per);
				body_sprite.setHeight(body_sprite.getTextureRegion().getHeight()*g_per);
				body_sprite.setY(base.getHeight() - body_sprite.getHeight()  );
MyLog.show(this, "body"+body_sprite.getHeight()+"  base"+base.getHeight());
			}
			
			//fronthair
			if ( ! fronthair.contains(new_fronthair) )
			{
				fronthair=new_fronthair;
				new_fronthair = "";
				// Hair, head, background and accessories swap textures with no resize here.
				front_hair_sprite.setTextureRegion( getBaseActivity().getResourceUtil().getTextureRegion( fronthair+ ".png", "resources/image") );
			}
			
			//アクセサリ
			//1
MyLog.show(this, accessory_1+".png  "+new_accessory_1);
			// If a condition fails, the new_ value is not cleared and is checked again on the next
			// request.
			if ( ! accessory_1.contains(new_accessory_1) )
				{
				accessory_1=new_accessory_1;
				new_accessory_1 = "";
				accessory_1_sprite.setTextureRegion( getBaseActivity().getResourceUtil().getTextureRegion( accessory_1 + ".png", "resources/image") );
			}
			//2
			if ( ! accessory_2.contains(new_accessory_2) )
			{
				accessory_2=new_accessory_2;
				new_accessory_2 = "";
				accessory_2_sprite.setTextureRegion( getBaseActivity().getResourceUtil().getTextureRegion( accessory_2 + ".png", "resources/image") );
			}
			//3
			if ( ! accessory_3.contains(new_accessory_3) )
			{
				accessory_3=new_accessory_3;
				new_accessory_3 = "";
				accessory_3_sprite.setTextureRegion( getBaseActivity().getResourceUtil().getTextureRegion( accessory_3 + ".png", "resources/image") );
			}
	
			
		}

	}
	
	

	/**
	 * 今の表情で止める
	 * 画像も更新する
	 */
	public void stop_eye()
	{
			if( eye_sprite.isAnimationRunning() )
				eye_sprite.stopAnimation();
			// Shows the tile for the current eye name once any running animation has stopped.
			eye_sprite.setCurrentTileIndex(eye_arr.get(eye + ".png"));
	}


	/**
	 * アニメーションを変更する
	 */
	public void change_eye_animation(String eye_pattern[])
	{
		// Plays three 100 ms frames once: eye_pattern[0], eye_pattern[1], then the current eye, so
		// it ends on the resting expression; eye_pattern needs at least two names. Example:
		// {"05_half_1","05_close"} with eye 05_nomal_1 gives tiles 1, 0, 11.
		int pattern[]={eye_arr.get(eye_pattern[0]+".png"),eye_arr.get(eye_pattern[1]+".png"),eye_arr.get(eye+".png")};
		
		 MyLog.show(this, eye_pattern[0]+".png "+" "+eye_pattern[1]+".png "+" "+eye+".png");
		
		// Stopping first lets a new pattern replace one that is still running.
		if( eye_sprite.isAnimationRunning() )// 現在動いている場合のみ
			eye_sprite.stopAnimation();
	        eye_sprite.animate(eye_duration, pattern, false);//ループしない
	}
		

	/**
	 * 口のアニメーション
	 */
	public void change_mouth_animation(String mouth_pattern[])
	{
		MyLog.show(this, "MouthAnimation");
		if( mouth_sprite.isAnimationRunning() )// 現在動いている場合のみ
			mouth_sprite.stopAnimation();
		// Needs at least four names. The frames play once at 100 ms each and end on
		// mouth_pattern[3], not on the current mouth; stop_mouth restores the current mouth.
		int pattern[]={mouth_arr.get(mouth_pattern[0]+".png"),mouth_arr.get(mouth_pattern[1]+".png"),mouth_arr.get(mouth_pattern[2]+".png"),mouth_arr.get(mouth_pattern[3]+".png")};
        mouth_sprite.animate(mouth_duration, pattern, false);//ループしない
	}
	

	
	/**
	 * 口元を更新 アニメーションなし
	 */
	public void stop_mouth()
	{
			if( mouth_sprite.isAnimationRunning() )
				mouth_sprite.stopAnimation();
			mouth_sprite.setCurrentTileIndex(mouth_arr.get(mouth + ".png"));
	}
	
	
	
	
	/**
	 * ボタン検出
	 */
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{//全てのタッチイベントはここに来る

		// While touch is disabled every tap is dropped, including taps on body areas that stay
		// registered.
		if (g_not_touch){ //タッチ無効中は何もしない
		}	
		else if ( ! g_not_touch ){ 
			
			//ボタンのタグで分岐
			touch_no =-1;
			// Because touch_no was just reset to -1, only menu and lock taps leave a tag in it.
			int tag = pButtonSprite.getTag();	
			MyLog.show(this, "touched"+tag);
			switch (tag) {
			case 1000://ノーマルモード
					g_activity.tapNomal();
				break;
			case 1001://アダルトモード
					g_activity.tapAdult();
				break;
			case 1002://メニューボタン
				touch_no = 1002;
				is_touched = true;
				// set_button_visible runs after not_touch, so the final alpha is 0 rather than the
				// 0.5 that not_touch sets.
				not_touch( true );
				set_button_visible(false);
				break;
			case 1003://南京錠
				// The lock only records the tap; touch stays enabled.
				touch_no = 1003;
				is_touched = true;
				break;

			default:
				break;
			}
			
		}
		
		
	}//onClickの終了
	


	public void not_touch(boolean flg){

		not_touch(flg, 0.5f);//デフォルトの透過値を渡す 

	}
	
	
	/**
	 * メニューボタンと南京錠のタッチの有効・無効を切り替える
	 * @param flg true 無効化
	 * @param button_alpha ボタンの透過値
	 */
	public void not_touch(boolean flg, float button_alpha  ) 
	{
		// true unregisters the menu and lock and dims them; false registers them and restores full
		// alpha.
		g_not_touch = flg;
		if ( flg ) g_not_touch = true;
		else g_not_touch = false ;
		if ( flg )
		{

			unregisterTouchArea(button_sprite);
			unregisterTouchArea(charalock_sprite);

			//透過値ゲットしてそれを入れる
			button_sprite.setAlpha(button_alpha);
			// The lock always dims to 0.5; only the menu button takes button_alpha.
			charalock_base_sprite.setAlpha( 0.5f );

		}else{//有効化
			registerTouchArea(button_sprite);
			registerTouchArea(charalock_sprite);
			
			button_sprite.setAlpha(1.0f);
			charalock_base_sprite.setAlpha( 1.0f );

		}

	}


	public boolean is_not_touch(){
		
		return g_not_touch;
	}

	
	
	/* 
	 * cut_in patternは１～４
	 */
	public void cut_view( int pattern, int img_id )
	{

		//画面全体を覆うカットインを前面に追加する
		Sprite trans = getBaseActivity().getResourceUtil().getSprite("trans.png");
		// The transparent sprite only supplies a texture region and vertex buffer; the cut-in
		// spans the camera and, being attached last, draws above everything already in the scene.
		CutInView cut_in_view = new CutInView(trans.getX(), trans.getY(), MainActivity.camera_width, MainActivity.camera_height , trans.getTextureRegion() , trans.getVertexBufferObject() );

		attachChild(cut_in_view);

		// A pattern outside 1 to 4 still leaves the view attached, since the switch runs after
		// attachChild.
		switch (pattern) {
		
		case 1:
			// Cut-ins get the cover scale g_base_per, like the background, rather than the
			// character's g_per.
			cut_in_view.pattern1( g_activity, img_id, g_base_per );
			break;
		case 2: 
			cut_in_view.pattern2( g_activity, img_id, g_base_per );
			break;
		case 3: 
			cut_in_view.pattern3( g_activity, img_id, g_base_per );

			break;
		case 4:
			cut_in_view.pattern4( g_activity, img_id, g_base_per );
			break;
		default:
			break;
		}
	
	}
	
	
	
	public void set_button_visible( boolean flg ){ 
		
		// Changes alpha only and leaves touch registration alone; use not_touch to enable or
		// disable taps.
		if( flg ){
			button_sprite.setAlpha(1f);
			charalock_base_sprite.setAlpha( 1f );

		}else{
			button_sprite.setAlpha(0f);
			charalock_base_sprite.setAlpha( 0f );

		}
		
	}
	
	
	/**
	 * 南京錠の画像を切り替える
	 */

	public void set_charalock_enabled( boolean flg )
	{
		if( flg){
			// true shows com_charalock.png; false shows com_charalock_on.png.
			charalock_base_sprite.setTextureRegion( getBaseActivity().getResourceUtil().getTextureRegion( "com_charalock.png") );

		}else {
			charalock_base_sprite.setTextureRegion( getBaseActivity().getResourceUtil().getTextureRegion( "com_charalock_on.png") );
		}
	}

}
