package net.telmero.yandere_plus;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

import net.telmero.yandere_plus.res.AccessoryBean;
import net.telmero.yandere_plus.res.AccessoryClient;
import net.telmero.yandere_plus.res.BgClient;
import net.telmero.yandere_plus.res.CharaBaseNMBean;
import net.telmero.yandere_plus.res.CharaBaseNMClient;
import net.telmero.yandere_plus.res.ClothClient;
import net.telmero.yandere_plus.res.DateSelectBean;
import net.telmero.yandere_plus.res.DateSelectClient;
import net.telmero.yandere_plus.res.DateSelectVoiceBean;
import net.telmero.yandere_plus.res.DateSelectVoiceClient;
import net.telmero.yandere_plus.res.EyeBean;
import net.telmero.yandere_plus.res.EyeClient;
import net.telmero.yandere_plus.res.EyebrowClient;
import net.telmero.yandere_plus.res.HairBean;
import net.telmero.yandere_plus.res.HairClient;
import net.telmero.yandere_plus.res.HeadClient;
import net.telmero.yandere_plus.res.LoveSelectAnsBean;
import net.telmero.yandere_plus.res.LoveSelectAnsClient;
import net.telmero.yandere_plus.res.LoveSelectBean;
import net.telmero.yandere_plus.res.LoveSelectClient;
import net.telmero.yandere_plus.res.ModeBean;
import net.telmero.yandere_plus.res.ModeClient;
import net.telmero.yandere_plus.res.MouthClient;
import net.telmero.yandere_plus.res.ResourceBean;
import net.telmero.yandere_plus.res.VoiceBean;
import net.telmero.yandere_plus.res.VoiceClient;
import net.telmero.yandere_plus.sys.Sys_charaBean;
import net.telmero.yandere_plus.sys.Sys_charaClient;
import net.telmero.yandere_plus.sys.Sys_getVoiceAddBean;
import net.telmero.yandere_plus.sys.Sys_getVoiceAddClient;
import net.telmero.yandere_plus.sys.Sys_getVoiceClient;
import net.telmero.yandere_plus.sys.Sys_systemBean;
import net.telmero.yandere_plus.sys.Sys_systemClient;
import net.nend.android.NendAdView;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.lcsky.SVProgressHUD;

/**
 * Overrides engine, layout, scene-list and purchase callbacks of A_PurchaseActivity, implements
 * A_OnCompletionListener so the end of voice playback comes back through onCustomCompletion, and
 * listens to the accelerometer for shakes.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends A_PurchaseActivity implements A_OnCompletionListener, SensorEventListener {
    /**
     * Start as fixed portrait values and are overwritten with the real display size in
     * onCreateEngineOptions before the camera is built; because they are static, other classes
     * read the last values set.
     */
    public static int camera_width = 640, camera_height = 1136;
    /**
     * Static handle set in onCreateEngineOptions; nothing in this class clears it, so it keeps
     * pointing at this instance until a new one replaces it.
     */
    public static MainActivity g_activity = null;
    boolean g_is_non_consumable = false;

    /**
     * One slot shared by every delayed action (greeting, answer voices, cut-in start, menu pause).
     * Each new schedule overwrites it, so onPause and on_click_menu_close cancel only the most
     * recent task.
     */
    private Timer mTimer = null;
    private SensorManager g_sensor_manager = null;
    private Sensor g_sensor = null;
    /**
     * Counts accelerometer events up to DEF_SENSOR_SKIP_MAX, and the first 16 readings are dropped
     * without touching the filter. Nothing in this class resets it, so the skip happens once per
     * instance.
     */
    private int g_sensor_first = 0;
    /**
     * Threshold on the whole-number magnitude from gravityDirectionMagnitudeForMotion; because
     * that value is whole, a shake needs 9 or more, or -9 or less.
     */
    private final int DEF_MAGNITUDE = 8;
    private final int DEF_SENSOR_SKIP_MAX = 16;
    /**
     * Low-pass estimate of gravity, moved a tenth of the way toward each reading;
     * currentAccelerationValues holds the raw reading minus this estimate, the part left over from
     * motion.
     */
    private float[] currentOrientationValues = {0f, 0f, 0f};
    private float[] currentAccelerationValues = {0f, 0f, 0f};
    /**
     * The handler, its self-reposting runnable and the stop flag form the 100 ms main loop;
     * onPause sets the flag and the runnable drops itself on its next run instead of reposting.
     */
    private Handler g_main_handler = null;
    private Runnable g_main_runnable = null;
    private boolean g_main_loop_finish = false;
    /**
     * Becomes true on the first main-loop tick that finds a scene, so viewDidLoad and
     * viewWillAppear run once per instance even though the loop is restarted on every resume.
     */
    private boolean g_start_init_image = false;
    /**
     * Banner height in pixels: 50 dp scaled by the display density in onSetContentView.
     */
    public float g_ad_height = 0.0f;

    private Sys_systemClient systemClient = null;
    private Sys_getVoiceClient sysGetVoiceClient = null;
    private Sys_getVoiceAddClient sysGetVoiceAddClient = null;
    private Sys_getVoiceAddBean sysGetVoiceAddBean = null;
    private Sys_charaClient client = null;
    private AccessoryClient Aclient = null;
    private BgClient BGclient = null;
    private ClothClient Cclient = null;
    private EyeClient Eclient = null;
    private EyebrowClient EBclient = null;
    private HairClient Fclient = null;
    private MouthClient Mclient = null;
    private VoiceClient voiceClient = null;
    private VoiceBean voiceBean = null;
    private HeadClient Hclient = null;
    private CharaBaseNMClient charaBaseclient = null;
    private CharaBaseNMBean charaBaseBean = null;
    private LoveSelectBean loveSelBean = null;
    private DateSelectClient dateSelClient = null;
    private DateSelectBean dateSelBean = null;
    private ModeBean modeBean = null;
    private ModeClient modeClient = null;
    private EyeBean eyeBean = null;
    private DateSelectVoiceBean dateSelVoiceBean = null;
    ArrayList<?> systemAry = null;
    ArrayList<Sys_charaBean> charaAry = null;
    /**
     * Taken from the launch intent; when true, viewWillAppear plays no greeting and switches
     * touches on at once.
     */
    public boolean endEventFlg = false;
    /**
     * selectFlg, dateFlg and charaChgFlg each mark an open prompt from the moment its voice starts
     * until a button is tapped. While any is set, taps and shakes start no voice, the end of the
     * prompt voice leads to the cut-in, and endCutin picks the fragment to show.
     */
    boolean selectFlg = false;
    /**
     * Set when a love answer was picked, so that the end of the answer voice runs chkMode once.
     */
    boolean selEndFlg = false;
    boolean dateFlg = false;
    /**
     * Set when a date slot was accepted; the end of the reply voice then shows the date popup
     * instead of giving touches back.
     */
    boolean dateOKFlg = false;
    boolean charaChgFlg = false;
    /**
     * Mirrors the saved charalock preference; while true, the choice prompt on every seventh tap
     * is skipped.
     */
    boolean charaLockFlg = false;

    private Sys_systemBean systemBean = null;

    Handler animation_timer = new Handler();
    Runnable animation_runnable = null;

    /**
     * now_pause is true while the menu is open, and main_loop and eyeAnime do nothing meanwhile.
     * now_select lets only the first tap on a choice button count and is cleared when the next
     * prompt voice ends.
     */
    private boolean now_pause = false;
    private boolean now_select = false;

    String dirPath;
    /**
     * Which part, 1 to 3, of a multi-part voice is playing; compared with voiceBean.patterm each
     * time a part ends.
     */
    int pattermCnt;
    int charaMode;
    int voicePatterm;

    /**
     * Four mouth frame names chosen by mouthAnimation and handed to the scene whenever the
     * visualizer level is high enough.
     */
    String[] mouth_array = new String[4];
    /**
     * Set by endCutinFlg and consumed by the next main-loop tick, which then runs endCutin on the
     * loop's thread.
     */
    boolean g_end_cutin_flg = false;

    /**
     * Three separate players so effects and music never cut off a voice; only the voice player
     * gets the completion listener and the visualizer.
     */
    private A_CustomPlayer g_voice_player = new A_CustomPlayer();
    private A_CustomPlayer g_se_player = new A_CustomPlayer();
    private A_CustomPlayer g_bgm_player = new A_CustomPlayer();

    /**
     * Largest magnitude a pair of signed FFT bytes can reach, 128 × √2 ≈ 181.02; levels in the
     * visualizer callback are measured in dB against it.
     */
    private final float FFT_PEAK_VALUE = (float) (128.0f * Math.sqrt(2.0f));
    /**
     * Time in ms of the last FFT frame that was used, so mouth updates happen at most once every
     * 315 ms.
     */
    private long g_bak_mouth_timer = 0;

    /**
     * ゲームエンジン設定
     */
    @Override
    public EngineOptions onCreateEngineOptions() {
        // Camera and resolution policy both use the display size read here, and the fields set
        // here are the defaults on_click_camera falls back to when no scene exists.
        Point disp_size = A_Util.getDisplaySize(this);
        camera_width = disp_size.x;
        camera_height = disp_size.y;
        g_activity = this;
        // 画面の設定
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Camera camera = new Camera(0, 0, camera_width, camera_height);
        final EngineOptions eo = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(camera_width, camera_height), camera);
        eo.getAudioOptions().setNeedsSound(true);
        eo.getRenderOptions().setDithering(true);
        return eo;
    }

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        // Caps the engine's update loop at 15 frames per second.
        return new LimitedFPSEngine(pEngineOptions, 15);
    }

    /**
     * シーン生成
     */
    @Override
    protected Scene onCreateScene() {
        // Textures are reset before the scene builds its own; the scene goes onto the scene list
        // used by appendScene and backToInitial, the shockwave shader is registered, and the
        // capture entity is attached so on_click_camera can use it later.
        ResourceUtil.getInstance(this).resetAllTexture();
        MainScene mainScene = new MainScene(this);
        mainScene.g_activity = this;
        this.getSceneArray().add(mainScene);
        this.getShaderProgramManager().loadShaderProgram(ShockwaveShaderProgram.getInstance());
        this.capture(mainScene);
        return mainScene;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.renderview;
    }

    @Override
    public void appendScene(KeyListenScene scene) {
        this.getSceneArray().add(scene);
    }

    @Override
    public void backToInitial() {
        this.getSceneArray().clear();
    }

    @Override
    public void refreshRunningScene(KeyListenScene scene) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Home and Back key-down events are consumed and never reach the default handling; other
        // keys and all key-up events go on to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HOME:
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.show(this, "onPause");
        // Rendering and the game are paused, textures dropped, the main loop told to stop, and the
        // receiver, sensor listener, pending timer and ad SDK are released; onResume sets each of
        // them up again.
        this.mRenderSurfaceView.onPause();
        if (!this.isGamePaused()) {
            this.onPauseGame();
        }
        try {
            // A failing texture reset is only logged, so the rest of the teardown still runs.
            this.getResourceUtil().resetAllTexture();
        } catch (Exception e) {
            e.printStackTrace();
        }
        g_main_loop_finish = true;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mCommandRecivier);
        if (g_sensor_manager != null) {
            g_sensor_manager.unregisterListener(this);
        }
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        ImobileSdkAd.stopAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        MyLog.show(this, "onStop");
        // Stopping ends the activity: the blink timer and visualizer are released, the time is
        // stored as lastDay, the voice is stopped and the player dropped, then finish is called;
        // mouth_animation and stop_voice check the player for null because of this.
        this.viewWillDisapper();
        this.saveTime();
        this.stop_voice();
        this.g_voice_player = null;
        this.finish();
    }

    @Override
    public void onDestroy() {
        ImobileSdkAd.activityDestory();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Counterpart of onPause: restarts the main loop and registers the accelerometer and the
        // main_activity receiver. g_sensor_manager is used with no null check, so init_sensor in
        // onCreate must have run first.
        super.onResume();
        this.mRenderSurfaceView.onResume();
        if (this.isGamePaused()) {
            this.onResumeGame();
        }
        this.setup_main_handler();
        g_sensor_manager.registerListener(this, g_sensor, SensorManager.SENSOR_DELAY_NORMAL);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mCommandRecivier, new IntentFilter("main_activity"));
        ImobileSdkAd.startAll();
    }

    private void init_sensor() {
        // Takes the default accelerometer; the listener itself is registered in onResume and
        // removed in onPause.
        g_sensor_manager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        g_sensor = g_sensor_manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only accelerometer events count; the first DEF_SENSOR_SKIP_MAX are dropped and every
        // later one goes to action_sensor_event.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (g_sensor_first < DEF_SENSOR_SKIP_MAX) {
                g_sensor_first++;
            } else {
                this.action_sensor_event(event);
            }
        }
    }

    private void action_sensor_event(SensorEvent event) {
        // Low-pass filter with factor 0.1. From an estimate of 0, a reading of 9.8 moves the
        // estimate to 0.98, and the motion part below becomes 9.8 − 0.98 = 8.82.
        currentOrientationValues[0] = event.values[0] * 0.1f + this.currentOrientationValues[0] * (1.0f - 0.1f);
        currentOrientationValues[1] = event.values[1] * 0.1f + this.currentOrientationValues[1] * (1.0f - 0.1f);
        currentOrientationValues[2] = event.values[2] * 0.1f + this.currentOrientationValues[2] * (1.0f - 0.1f);

        currentAccelerationValues[0] = event.values[0] - currentOrientationValues[0];
        currentAccelerationValues[1] = event.values[1] - currentOrientationValues[1];
        currentAccelerationValues[2] = event.values[2] - currentOrientationValues[2];

        // The motion is measured along the gravity direction, and
        // validateGravityDirectionMagnitude decides whether it counts as a shake.
        double grav = gravityDirectionMagnitudeForMotion(currentAccelerationValues[0], currentAccelerationValues[1], currentAccelerationValues[2], currentOrientationValues[0], currentOrientationValues[1], currentOrientationValues[2]);

        validateGravityDirectionMagnitude(grav);
    }

    /**
     * Returns |a|·cosθ, which equals the dot product of motion and gravity divided by |gravity|:
     * the signed length of the motion along gravity. Math.round gives a long and dividing by 100
     * is integer division, so 9.876 becomes 988 and then 9, and -9.876 becomes -9. If either
     * vector is zero, cosT is NaN, Math.round gives 0 and no shake follows.
     */
    private double gravityDirectionMagnitudeForMotion(double x, double y, double z, double gx, double gy, double gz) {
        double magnitude = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
        double cosT = (x * gx + y * gy + z * gz) / Math.sqrt((Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2)) * (Math.pow(gx, 2) + Math.pow(gy, 2) + Math.pow(gz, 2)));
        return Math.round(magnitude * cosT * 100) / 100;
    }

    /**
     * Shakes are ignored with no scene or with scene touches switched off, which playSound and the
     * choice handlers do; otherwise a magnitude beyond ±8 calls motionBegan.
     */
    private void validateGravityDirectionMagnitude(double magnitude) {
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene == null || scene.is_not_touch()) {
            return;
        }
        if (Math.abs(magnitude) > DEF_MAGNITUDE) {
            this.motionBegan();
        }
    }

    /**
     * Viewコントローラー系
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launch intent must carry extras with endEventFlg and a serialized Sys_systemBean;
        // viewDidLoad first uses that bean, and viewWillAppear then reloads it from the database.
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        boolean event_flg = bundle.getBoolean("endEventFlg");
        this.systemBean = (Sys_systemBean) bundle.getSerializable("systemBean");
        this.endEventFlg = event_flg;
        //Viewのヘッダーメッセージ
        TextView header_title = (TextView) this.findViewById(R.id.header_title);
        header_title.setText(R.string.header_message);

        View header = this.findViewById(R.id.header);
        header.setVisibility(View.GONE);

        // Must run here because onResume registers with the manager it creates.
        init_sensor();
        // With the boolean saved under this key set, the banner is hidden here, and
        // on_click_menu_close leaves it hidden too.
        boolean amazon = A_Data.loadBooleanData(this, "amazon", false);
        if (amazon) {
            NendAdView nend = (NendAdView)this.findViewById(R.id.nend);
            nend.setVisibility(View.INVISIBLE);
        }
        ImageView text_frame = (ImageView)this.findViewById(R.id.text_frame);
        A_Util.set_image_size(this, text_frame, 100, (1.0f / 3.0f));
        // The voice text frame starts hidden; set_voice_text and showMsgView show it when the
        // voicetext setting is on.
        text_frame.setVisibility(View.INVISIBLE);
    }

    private void setup_main_handler() {
        // Clears the stop flag, keeps a single Handler across resumes and posts a runnable that
        // reposts itself every 100 ms; once the flag is set, the runnable removes itself and
        // clears g_main_runnable.
        g_main_loop_finish = false;
        if (g_main_handler == null) {
            g_main_handler = new Handler();
        }
        g_main_runnable = new Runnable() {
            @Override
            public void run() {
                if (g_main_loop_finish) {
                    g_main_handler.removeCallbacks(g_main_runnable);
                    g_main_runnable = null;
                } else {
                    main_loop();
                    g_main_handler.postDelayed(g_main_runnable, 1 * 100);
                }
            }
        };
        g_main_handler.postDelayed(g_main_runnable, 1 * 100);
    }

    private void main_loop() {
        // Nothing happens while the menu is open or before the engine has a scene; the first tick
        // with a scene does the one-time setup, so data loading waits until MainScene exists.
        if (now_pause) {
            return;
        }
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene == null) {
            return;
        }
        if (!g_start_init_image) {
            g_start_init_image = true;
            this.viewDidLoad();
            this.viewWillAppear();
        }
        // A scene touch is consumed once by clearing is_touched before touch_no is acted on.
        if (scene.is_touched) {
            MyLog.show(this, "touched_check" + scene.is_touched);
            scene.is_touched = false;
            // 1002: menu, 1003: character lock
            if (scene.touch_no == 1002) {
                this.appear_fragment();
            } else if (scene.touch_no == 1003) {
                this.doCharaLock();
            }
        }
        // endCutin runs here, not inside endCutinFlg, so that its fragment work happens on the
        // handler's thread, the one onResume runs on.
        if (g_end_cutin_flg) {
            g_end_cutin_flg = false;
            this.endCutin();
        }
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        //スケーリング
        float scale = getResources().getDisplayMetrics().density;
        // Truncated to whole pixels before being stored: density 2.0 gives 100, 1.5 gives 75,
        // 2.625 gives 131.
        this.g_ad_height = (int)(50 * scale);
    }

    private void viewDidLoad() {
        // Order matters: init_chara creates the clients that chkCharaMode and setCharaImg use, and
        // chkCharaMode sets modeBean, which setCharaImg reads for eyes, head and background,
        // before the blink timer starts.
        A_Util.send_analytics(this, "トップ画面");
        this.init_chara();
        this.chkCharaMode(systemBean.loveCnt);
        this.charaBaseBean = this.charaBaseclient.getData(systemBean.charaBase);
        this.startClockTimer();
    }

    /**
     * Creates one database client per data group; on_click_menu_close calls it again to rebuild
     * them all after the menu closes.
     */
    private void init_chara() {
        this.systemClient = new Sys_systemClient(this);
        this.sysGetVoiceClient = new Sys_getVoiceClient(this);
        this.sysGetVoiceAddClient = new Sys_getVoiceAddClient(this);
        this.client = new Sys_charaClient(this);
        this.Aclient = new AccessoryClient(this);
        this.BGclient = new BgClient(this);
        this.Cclient = new ClothClient(this);
        this.Eclient = new EyeClient(this);
        this.EBclient = new EyebrowClient(this);
        this.Fclient = new HairClient(this);
        this.Mclient = new MouthClient(this);
        this.Hclient = new HeadClient(this);
        this.voiceClient = new VoiceClient(this);
        this.charaBaseclient = new CharaBaseNMClient(this);
        this.dateSelClient = new DateSelectClient(this);
        this.modeClient = new ModeClient(this);
    }

    private void viewWillAppear() {
        // Clears the prompt flags, reloads the system row and per-character data, binds the
        // visualizer to the voice player, draws the outfit and applies the saved lock.
        this.selectFlg = false;
        this.dateFlg = false;
        this.dateOKFlg = false;
        this.systemBean = this.systemClient.getBean();
        this.sysGetVoiceAddBean = this.sysGetVoiceAddClient.getAllData(this.systemBean.charaBase);
        this.charaBaseBean = this.charaBaseclient.getData(systemBean.charaBase);
        this.dirPath = "/" + this.charaBaseBean.nameID;

        // Must come before any voice plays, since mouth movement is driven only by the visualizer
        // created here.
        this.initAudio();
        this.setCharaImg();

        this.charaLockFlg = A_Data.loadBooleanData(this, "charalock", false);
        this.charaLock(this.charaLockFlg);
        // The greeting waits 2 s. The Handler inside the TimerTask is built on the thread that
        // schedules the task, so Timer's own thread only posts to it and bootVoice runs on the
        // scheduling thread; every mTimer task below works the same way.
        if (!endEventFlg) {
            //タイマーだよ
            this.mTimer = new Timer();
            this.mTimer.schedule(new TimerTask() {
                Handler mHandler = new Handler();

                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHandler = null;
                            MainActivity.this.mTimer = null;
                            MainActivity.this.bootVoice();
                        }
                    });
                }
            }, 2000);
        } else {
            // After an end event no greeting plays, so touches are switched on here instead of at
            // the end of a voice.
            MainScene scene = (MainScene) this.getEngine().getScene();
            if (scene != null) {
                scene.not_touch(false);
            }
        }
    }

    private void viewWillDisapper() {
        // Stops blinking and turns off and frees the visualizer; initAudio in viewWillAppear
        // builds a new one.
        this.stopClockTimer();
        this.startVisualizer(false);
        this.releaseVisualizer();
    }

    private void stopClockTimer() {
        if (animation_runnable != null) {
            animation_timer.removeCallbacks(animation_runnable);
        }
        animation_runnable = null;
    }

    private void startClockTimer() {
        // A running blink loop is removed first so two never run together; the runnable reposts
        // itself every 5 s until stopClockTimer removes it.
        if (this.animation_runnable != null) {
            this.stopClockTimer();
        }
        this.animation_runnable = new Runnable() {
            @Override
            public void run() {
                MainActivity.this.eyeAnime();
                animation_timer.postDelayed(MainActivity.this.animation_runnable, 5000);
            }
        };
        animation_timer.postDelayed(this.animation_runnable, 5000);
    }

    private void eyeAnime() {
        // No blink while the menu is open or a voice is playing.
        if (now_pause) {
            return;
        }
        if (this.g_voice_player.isPlaying()) {
            return;
        }
        // Frame 1 defaults to a fixed name and is replaced by the scene's current eye when that is
        // non-empty; frame 2 is the closed eye.
        String path1 = "05_nomal_1";
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            if (scene.eye != null && !scene.eye.equals("")) {
                path1 = scene.eye;
            }
            MyLog.show(this, "path1" + path1);
        }
        String path2 = "05_close";
        // If the current eye row has a second image that is neither null nor the text "null", it
        // becomes frame 1 and frame 2 stays closed; without one, frame 2 copies frame 1 and both
        // frames show the same eye.
        if (this.eyeBean != null) {
            if (this.eyeBean.imgPath2 != null && !this.eyeBean.imgPath2.equals("null")) {
                path1 = this.eyeBean.imgPath2;
            } else {
                path2 = path1;
            }
            MyLog.show(this, "path1" + path1);
        }
        String[] arr = {path1, path2};
        if (scene != null) {
            scene.change_eye_animation(arr);
        }
    }

    private void chkCharaMode(int loveCnt) {
        // Re-evaluates the personality mode from the stored love count; the last row from
        // chkModeChange becomes modeBean. A three-row result starts a switch into mode 4, 5 or 6
        // unless one of them is already active; any other result leaves those modes and counts as
        // a change when one of them was active.
        ArrayList<?> ary = new ArrayList<Object>();
        boolean chgCharaEvent = false;
        ary = this.modeClient.chkModeChange(systemBean.loveCnt);
        this.modeBean = (ModeBean) ary.get(ary.size() - 1);
        if (ary.size() == 3) {
            // Already in mode 4, 5 or 6: that mode is reloaded and no change event fires.
            if ((this.systemBean.mode == 6) || (this.systemBean.mode == 4) || (this.systemBean.mode == 5)) {
                ary = this.modeClient.getData(systemBean.mode);
            } else {
                MyLog.show(this, "性格変更！");
                chgCharaEvent = true;
                if (this.systemBean.SO_yandere_subcnt >= this.systemBean.SY_yandere_subcnt) {
                    if (this.systemBean.SO_yandere_subcnt >= this.systemBean.I_yandere_subcnt) {
                        MyLog.show(this, "束縛");
                        systemClient.setData("yandere1_subcnt", 0);
                        ary = this.modeClient.getData(4);
                    } else {
                        if (this.systemBean.SY_yandere_subcnt > this.systemBean.I_yandere_subcnt) {
                            MyLog.show(this, "執着");
                            systemClient.setData("yandere2_subcnt", 0);
                            ary = this.modeClient.getData(5);
                        } else {
                            MyLog.show(this, "依存");
                            systemClient.setData("yandere3_subcnt", 0);
                            ary = this.modeClient.getData(6);
                        }
                    }
                } else {
                    if (this.systemBean.SY_yandere_subcnt >= this.systemBean.I_yandere_subcnt) {
                        MyLog.show(this, "執着");
                        systemClient.setData("yandere2_subcnt", 0);
                        ary = this.modeClient.getData(5);
                    } else {
                        MyLog.show(this, "依存");
                        systemClient.setData("yandere3_subcnt", 0);
                        ary = this.modeClient.getData(6);
                    }

                }
            }
        } else {
            // Outside the three-row case, being in mode 4, 5 or 6 counts as a change, and the mode
            // named by chkModeChange is loaded.
            if ((this.systemBean.mode == 6) || (this.systemBean.mode == 4) || (this.systemBean.mode == 5)) {
                MyLog.show(this, "性格変更２！");
                chgCharaEvent = true;
            }
            ary = this.modeClient.getData(this.modeBean.mode);
        }
        // The last row of the final lookup decides the stored mode; a change also runs the cut-in
        // and counter in chgCharacter before the outfit is redrawn with the new modeBean.
        this.modeBean = (ModeBean) ary.get(ary.size() - 1);
        this.systemClient.setData("mode", this.modeBean.mode);
        if (chgCharaEvent) {
            this.chgCharacter(this.modeBean.mode);
        }
        this.setCharaImg();
    }

    public void action(View v) {
    }


    private void bootVoice() {
        // Greeting category by hour: 5 to 10 gives 1, 11 to 17 gives 2, 18 to 23 gives 3, and 0 to
        // 4 gives 4. At 10:59 the hour is 10, so category 1.
        int hour = A_DateTime.now_time()[0];
        if ((hour >= 5) && (hour < 11)) {
            MyLog.show(this, "朝" + hour);
            this.getVoiceBean(1);
        } else if ((hour >= 11) && (hour < 18)) {
            MyLog.show(this, "昼" + hour);
            this.getVoiceBean(2);
        } else if ((hour >= 18) && (hour <= 23)) {
            MyLog.show(this, "夜" + hour);
            this.getVoiceBean(3);
        } else {
            MyLog.show(this, "深夜" + hour);
            this.getVoiceBean(4);
        }
    }

    /**
     * A normal tap plays category 5 through tapGeneral; tapAdult below uses category 6.
     */
    public void tapNomal() {
        this.tapGeneral(5);
        return;
    }

    public void tapAdult() {
        this.tapGeneral(6);
        return;
    }

    private void motionBegan() {
        // A shake plays category 7 unless a voice is playing or a prompt is open; it does not
        // touch tapCnt, so it never starts a date, choice or mode prompt.
        if (this.g_voice_player.isPlaying()) {
            return;
        }
        if (this.selectFlg) {
            return;
        }
        if (this.dateFlg) {
            return;
        }
        if (this.charaChgFlg) {
            return;
        }

        this.systemBean = this.systemClient.getBean();
        this.getVoiceBean(7);
    }

    /**
     * The same four guards as motionBegan keep taps from starting anything while a voice or prompt
     * is active.
     */
    private void tapGeneral(int cateID) {
        if (this.g_voice_player.isPlaying()) {
            return;
        }
        if (this.selectFlg) {
            return;
        }
        if (this.dateFlg) {
            return;
        }

        if (this.charaChgFlg) {
            return;
        }

        // The counter is written as the cached value plus one and then re-read, so the checks
        // below see the stored count.
        this.systemClient.setData("tapCnt", this.systemBean.tapCnt + 1);
        this.systemBean = this.systemClient.getBean();
        MyLog.show(this, "date:" + this.systemBean.tapCnt % 20);
        MyLog.show(this, "select:" + this.systemBean.tapCnt % 7);
        // The new count picks the voice in this order: every 20th tap while no date is set starts
        // a date prompt, else every 7th a love choice, else every 9th a mode-change choice. At 140
        // the date wins over the choice; at 63 the choice wins over the mode change. With the lock
        // on, a seventh tap plays nothing, and 63 does not fall through to the mode change.
        if ((this.systemBean.tapCnt % 20 == 0) && (this.systemBean.dateFlg == 0)) {
            MyLog.show(this, "date!");
            this.dateVoice();
        } else if (this.systemBean.tapCnt % 7 == 0) {
            if (!this.charaLockFlg) {
                MyLog.show(this, "select!");
                this.selectVoice();
            }
        } else if (this.systemBean.tapCnt % 9 == 0) {
            MyLog.show(this, "charaChg!");
            this.charaChgVoice();
        } else {
            this.getVoiceBean(cateID);
        }
    }

    /**
     * Fetches a voice of this category for the current character and mode from that character's
     * own table, passing the add-on flag or 0 when none is loaded. The last row is played,
     * recorded as heard through insertGetData, and its first face, text and mouth are applied;
     * pattermCnt starts at 1 so later parts follow in audioPlayerDidFinishPlaying.
     */
    private void getVoiceBean(int cateID) {
        String tbName = "tb_voice_" + this.charaBaseBean.nameID;
        ArrayList<?> dataAry = this.voiceClient.getVoice(tbName, this.systemBean.charaBase, this.systemBean.mode, cateID, ((this.sysGetVoiceAddBean != null) ? this.sysGetVoiceAddBean.addFlg : 0));
        this.voiceBean = (VoiceBean) dataAry.get(dataAry.size() - 1);
        this.sysGetVoiceClient.insertGetData(this.voiceBean.charaBase, this.voiceBean.mode, this.voiceBean.no);
        this.setCharaImage(this.voiceBean.eyebrow1, this.voiceBean.eye1);
        this.pattermCnt = 1;

        MyLog.show(this, "パターン：" + this.voiceBean.patterm);
        MyLog.show(this, "" + this.voiceBean.filePath1);
        // The file check only logs; playback still goes through speak_voice, which has its own
        // fallbacks.
        if (!A_File.returnFile(getFilesDir() + "/" + this.voiceBean.filePath1)) {
            MyLog.show(this, "無いよ！！");
        }
        String path = this.voiceBean.filePath1;

        this.playSound(path);
        this.set_voice_text(this.voiceBean.voicetext);
        this.mouthAnimation(this.voiceBean.mouth1);
    }

    private void selectVoice() {
        // Marks a love-choice prompt as open and loads it for the current mode and character. If
        // neither the voice file nor its name without ip_ exists in the voice folder, the prompt
        // for character 1 is used instead; these are the same two names speak_voice tries.
        this.selectFlg = true;
        LoveSelectClient client = new LoveSelectClient(this);
        ArrayList<?> dataAry = client.getSelVoice(systemBean.mode, 1, systemBean.charaBase);
        this.loveSelBean = (LoveSelectBean) dataAry.get(dataAry.size() - 1);


        String folder = this.getFilesDir().getPath() + "/resources/voice/";
        if (!A_File.returnFile(folder + A_Util.low_c(this.loveSelBean.voice) + ".mp3") && !A_File.returnFile(folder + A_Util.low_c(this.loveSelBean.voice).replace("ip_", "") + ".mp3")) {
            MyLog.show(this, "データ無し！標準ボイス再生");

            dataAry = client.getSelVoice(systemBean.mode, 1, 1);
            this.loveSelBean = (LoveSelectBean) dataAry.get(dataAry.size() - 1);
        }

        this.setCharaImage(this.loveSelBean.eyebrow, this.loveSelBean.eye);
        this.playSound(A_Util.low_c(this.loveSelBean.voice));
        this.set_voice_text(this.loveSelBean.voicetext);
        this.mouthAnimation(this.loveSelBean.mouth);
    }

    private void showSelectView() {
        // Shows the existing choice fragment or puts a new one into the content view, then fills
        // its three answer labels from loveSelBean.
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            if (scene.is_not_touch()) {
            }
        }
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("select_fragment");
        SelectFragment selectFragment;
        if (f != null) {
            selectFragment = (SelectFragment) f;
            manager.beginTransaction().show(selectFragment).commit();
        } else {
            selectFragment = new SelectFragment();
            manager
                    .beginTransaction()
                    .replace(android.R.id.content, selectFragment,
                            "select_fragment").commit();
        }
        selectFragment.set_up(this.loveSelBean.ans_sel1, this.loveSelBean.ans_sel2, this.loveSelBean.ans_sel3);
    }

    public void selectBtnTap(View v) {
        // Only the first button tap counts; now_select is cleared when the next prompt voice
        // finishes.
        if (this.now_select) {
            return;
        }
        this.now_select = true;
        // The button's tag holds the answer index as text and must parse as an int.
        int tag = Integer.parseInt(v.getTag().toString());
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("select_fragment");
        if (f != null) {
            SelectFragment selectFragment = (SelectFragment) f;
            manager.beginTransaction().hide(selectFragment).commit();
        }
        // Closing the prompt and setting selEndFlg makes the end of the answer voice run chkMode.
        this.selectFlg = false;

        this.selEndFlg = true;

        LoveSelectAnsClient client = new LoveSelectAnsClient(this);
        ArrayList<?> dataAry = client.getSelVoice(this.loveSelBean.pattern, this.loveSelBean.no, tag);
        final LoveSelectAnsBean bean = (LoveSelectAnsBean) dataAry.get(dataAry.size() - 1);
        // Any positive value shows the love-up cut-in; zero or a negative value shows the
        // love-down one.
        if (bean.ansLove > 0) {
            this.cutInAnimation2();
        } else {
            this.cutInAnimation3();
        }
        this.systemBean = this.systemClient.getBean();
        // The love count is kept within 0 to 10: 9 + 3 stores 10, 1 − 2 stores 0, 4 + 2 stores 6.
        if (this.systemBean.loveCnt + bean.ansLove >= 10) {
            this.systemClient.setData("loveCnt", 10);
        } else if (this.systemBean.loveCnt + bean.ansLove <= 0) {
            this.systemClient.setData("loveCnt", 0);
        } else {
            this.systemClient.setData("loveCnt", this.systemBean.loveCnt + bean.ansLove);
        }
        //タイマーだよ
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            Handler mHandler = new Handler();

            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler = null;
                        MainActivity.this.mTimer = null;
                        MainActivity.this.setCharaImage(bean.eyebrow, bean.eye);
                        MainActivity.this.set_voice_text(bean.voicetext);
                        MainActivity.this.mouthAnimation(bean.mouth);
                        MainActivity.this.playSound(bean.ansVoice);
                    }
                });
            }
        }, 2000);
    }

    private void chkMode() {
        // Clears selEndFlg so the check runs once per answer, reloads the system row so the new
        // love count is seen, and re-evaluates the mode.
        this.selEndFlg = false;
        this.systemBean = this.systemClient.getBean();
        MyLog.show(this, "好感度：" + this.systemBean.loveCnt);
        MyLog.show(this, "モード：" + this.systemBean.mode);
        this.chkCharaMode(this.systemBean.loveCnt);
    }

    /**
     * Plays the mode-change cut-in, stores the mode and bumps that mode's counter.
     */
    private void chgCharacter(int mode) {
        MyLog.show(this, "chgCharacter" + mode);
        this.cutInAnimation4(mode);
        this.systemClient.setData("mode", mode);
        this.charaAddCount(mode);
    }

    private void charaAddCount(int mode) {
        MyLog.show(this, "mode:" + mode);
        // The in-memory count is raised along with the stored one so the cached bean stays in
        // step; modes other than 4 to 7 change nothing.
        if (mode == 4) {
            this.systemBean.SO_yandere_cnt++;
            this.systemClient.setData("yandere1_cnt", this.systemBean.SO_yandere_cnt);
        } else if (mode == 5) {
            this.systemBean.SY_yandere_cnt++;

            this.systemClient.setData("yandere2_cnt", this.systemBean.SY_yandere_cnt);
        } else if (mode == 6) {
            this.systemBean.I_yandere_cnt++;

            this.systemClient.setData("yandere3_cnt", this.systemBean.I_yandere_cnt);
        } else if (mode == 7) {
            this.systemBean.K_yandere_cnt++;

            this.systemClient.setData("yandere4_cnt", this.systemBean.K_yandere_cnt);
        }
    }

    private void dateVoice() {
        // Marks a date prompt as open and loads the category-5 date voice. The fallback uses
        // character 1 and mode 1 when the current mode is 2 or lower, otherwise mode 2, so mode 4
        // falls back to mode 2.
        this.dateFlg = true;
        DateSelectVoiceClient client = new DateSelectVoiceClient(this);
        ArrayList<?> dataAry = client.getSelVoice(systemBean.charaBase, systemBean.mode, 5);

        this.dateSelVoiceBean = (DateSelectVoiceBean) dataAry.get(dataAry.size() - 1);

        String folder = this.getFilesDir().getPath() + "/resources/voice/";
        if (!A_File.returnFile(folder + A_Util.low_c(this.dateSelVoiceBean.voicepath) + ".mp3") && !A_File.returnFile(folder + A_Util.low_c(this.dateSelVoiceBean.voicepath).replace("ip_", "") + ".mp3")) {
            MyLog.show(this, "データ無し！標準ボイス再生");
            int mode;
            if (systemBean.mode <= 2) mode = 1;
            else mode = 2;
            dataAry = client.getSelVoice(1, mode, 5);

            this.dateSelVoiceBean = (DateSelectVoiceBean) dataAry.get(dataAry.size() - 1);
        }

        this.playSound(A_Util.low_c(this.dateSelVoiceBean.voicepath));
        this.set_voice_text(this.dateSelVoiceBean.voicetext);
        this.mouthAnimation(this.dateSelVoiceBean.mouth);
    }

    private void showDateSelectView() {
        // Row 0 of the date table supplies the option values and rows 1 and 2 the labels of the
        // first two buttons, so the table needs at least three rows; the third button gets a fixed
        // decline label.
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            if (scene.is_not_touch()) {
            }
        }

        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("select_date_fragment");
        SelectDateFragment selectFragment;
        if (f != null) {
            selectFragment = (SelectDateFragment) f;
            manager.beginTransaction().show(selectFragment).commit();
        } else {
            selectFragment = new SelectDateFragment();
            manager
                    .beginTransaction()
                    .replace(android.R.id.content, selectFragment,
                            "select_date_fragment").commit();
        }

        ArrayList<DateSelectBean> ary = this.dateSelClient.getAllData();
        this.dateSelBean = ary.get(0);

        String sel1 = ary.get(1).name;
        String sel2 = ary.get(2).name;

        selectFragment.set_up(sel1, sel2, "明日はちょっと・・・", this.dateSelBean.sel1, this.dateSelBean.sel2);
    }

    public void dateBtnTap(View v) {
        // Same single-tap guard as selectBtnTap, cleared when the next prompt voice ends.
        if (this.now_select) {
            return;
        }
        this.now_select = true;

        int tag = Integer.parseInt(v.getTag().toString());
        pushSE("pushBtnSE");
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("select_date_fragment");
        if (f != null) {
            SelectDateFragment selectFragment = (SelectDateFragment) f;
            manager.beginTransaction().hide(selectFragment).commit();
        }

        this.dateFlg = false;

        // Tag 0 is the decline button, which clears the date flag, slot and time. Any other tag is
        // stored as the date slot with the current time, and dateOKFlg makes the end of the reply
        // voice show the popup.
        if (tag != 0) {
            systemClient.setData("dateFlg", 1);
            this.systemClient.setData("dateTime", tag);
            String dateString = A_DateTime.yyyy_MM_dd_HH_mm_ss();
            this.systemClient.setDateTime("dateSelTime", dateString);
            dateOKFlg = true;
        } else {
            systemClient.setData("dateFlg", 0);
            this.systemClient.setData("dateTime", 0);
            this.systemClient.setDateTime("dateSelTime", "null");
        }

        // The reply voice is looked up by the tapped tag, with the same character-1 fallback as
        // dateVoice.
        DateSelectVoiceClient client = new DateSelectVoiceClient(this);
        ArrayList<?> dataAry = client.getSelVoice(systemBean.charaBase, systemBean.mode, tag);
        this.dateSelVoiceBean = (DateSelectVoiceBean) dataAry.get(dataAry.size() - 1);

        String folder = this.getFilesDir().getPath() + "/resources/voice/";

        if (!A_File.returnFile(folder + A_Util.low_c(this.dateSelVoiceBean.voicepath) + ".mp3") && !A_File.returnFile(folder + A_Util.low_c(this.dateSelVoiceBean.voicepath).replace("ip_", "") + ".mp3")) {
            MyLog.show(this, "データ無し！標準ボイス再生" + folder + this.dateSelVoiceBean.voicepath + ".mp3");

            int mode;
            if (systemBean.mode <= 2) mode = 1;
            else mode = 2;
            dataAry = client.getSelVoice(1, mode, tag);

            this.dateSelVoiceBean = (DateSelectVoiceBean) dataAry.get(dataAry.size() - 1);
        }

        this.playSound(A_Util.low_c(this.dateSelVoiceBean.voicepath));
        this.setCharaImage(this.dateSelVoiceBean.eyebrow, this.dateSelVoiceBean.eye);

        this.mouthAnimation(this.dateSelVoiceBean.mouth);
        this.set_voice_text(this.dateSelVoiceBean.voicetext);
    }

    private void dateShowPopup() {
        // Reads the stored slot, formats tomorrow's time window, saves it as the dateTime
        // preference that on_click_pop_date and on_click_redownload read, and overlays the popup
        // with a fade.
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            if (scene.is_not_touch()) {
            }
        }
        pushSE("dateSE");
        this.systemBean = this.systemClient.getBean();
        int[] next_day = A_DateTime.next_day();
        int month = next_day[0];
        int day = next_day[1];
        int startHour = 0;
        int endHour = 0;
        // Slots 1 to 4 map to the hour ranges 7–12, 12–16, 16–19 and 19–22.
        if (this.systemBean.dateTime == 1) {
            startHour = 7;
            endHour = 12;
        } else if (systemBean.dateTime == 2) {
            startHour = 12;
            endHour = 16;
        } else if (systemBean.dateTime == 3) {
            startHour = 16;
            endHour = 19;
        } else if (systemBean.dateTime == 4) {
            startHour = 19;
            endHour = 22;
        }
        // For example, next_day {3, 7} with slot 2 gives "03月07日 12時00分 〜 03月07日 15時59分". The end
        // hour is endHour - 1 with minute 59. A slot outside 1 to 4 leaves both hours at 0 and
        // prints an end hour of -1.
        String timeStr = String.format("%02d月%02d日 %02d時00分 \u301c %02d月%02d日 %02d時59分", month, day, startHour, month, day, endHour - 1);
        A_Data.saveStringData(this, "dateTime", timeStr);

        FragmentManager manager = this.getFragmentManager();
        PopDateFragment popFragment = new PopDateFragment();
        popFragment.set_up(timeStr);
        manager.beginTransaction()
                .setCustomAnimations(android.R.animator.fade_in,
                        android.R.animator.fade_out)
                .add(android.R.id.content, popFragment, "popup_fragment")
                .commit();
    }

    public void popOKBtnTap(View v) {
        // Closing the popup ends the date flow: the popup is removed, touches come back and the
        // voice text is hidden.
        this.dateOKFlg = false;
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("popup_fragment");
        if (f != null) {
            PopDateFragment popupFragment = (PopDateFragment) f;
            manager
                    .beginTransaction()
                    .setCustomAnimations(android.R.animator.fade_in,
                            android.R.animator.fade_out)
                    .remove(popupFragment).commit();
        }
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            if (scene.is_not_touch()) {
                scene.not_touch(false);
            }
        }
        this.hiddenMsgView();
    }

    private void charaChgVoice() {
        // Works like selectVoice but loads prompt type 2 and marks charaChgFlg, so endCutin shows
        // the mode-change choice instead of the love choice.
        this.charaChgFlg = true;
        LoveSelectClient client = new LoveSelectClient(this);
        ArrayList<?> dataAry = client.getSelVoice(systemBean.mode, 2, systemBean.charaBase);
        this.loveSelBean = (LoveSelectBean) dataAry.get(dataAry.size() - 1);


        String folder = this.getFilesDir().getPath() + "/resources/voice/";
        if (!A_File.returnFile(folder + A_Util.low_c(this.loveSelBean.voice) + ".mp3") && !A_File.returnFile(folder + A_Util.low_c(this.loveSelBean.voice).replace("ip_", "") + ".mp3")) {
            MyLog.show(this, "データ無し！標準ボイス再生");

            dataAry = client.getSelVoice(systemBean.mode, 2, 1);
            this.loveSelBean = (LoveSelectBean) dataAry.get(dataAry.size() - 1);
        }

        this.setCharaImage(this.loveSelBean.eyebrow, this.loveSelBean.eye);
        this.playSound(A_Util.low_c(this.loveSelBean.voice));
        this.set_voice_text(this.loveSelBean.voicetext);
        this.mouthAnimation(this.loveSelBean.mouth);
    }

    private void showCharaChgSelectView() {
        // Reuses or creates the mode-change fragment by tag and fills its three labels from
        // loveSelBean.
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            if (scene.is_not_touch()) {
            }
        }

        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("select_chara_fragment");
        SelectCharaFragment selectFragment;
        if (f != null) {
            selectFragment = (SelectCharaFragment) f;
            manager.beginTransaction().show(selectFragment).commit();
        } else {
            selectFragment = new SelectCharaFragment();
            manager
                    .beginTransaction()
                    .replace(android.R.id.content, selectFragment,
                            "select_chara_fragment").commit();
        }
        selectFragment.set_up(this.loveSelBean.ans_sel1, this.loveSelBean.ans_sel2, this.loveSelBean.ans_sel3);
    }

    public void charaChgBtnTap(View v) {
        if (this.now_select) {
            return;
        }
        this.now_select = true;
        // The tag must parse as an int; now_select keeps a second tap from counting.
        int tag = Integer.parseInt(v.getTag().toString());
        final MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            // Touches stay off until the answer voice ends.
            scene.not_touch(true);
        }
        pushSE("pushBtnSE");
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("select_chara_fragment");
        if (f != null) {
            SelectCharaFragment selectFragment = (SelectCharaFragment) f;
            manager.beginTransaction().hide(selectFragment).commit();
        }
        this.charaChgFlg = false;

        LoveSelectAnsClient client = new LoveSelectAnsClient(this);
        ArrayList<?> dataAry = client.getSelVoice(this.loveSelBean.pattern, this.loveSelBean.no, tag);
        final LoveSelectAnsBean bean = (LoveSelectAnsBean) dataAry.get(dataAry.size() - 1);
        this.systemBean = this.systemClient.getBean();

        switch (tag) {
            case 0:
                this.systemClient.setData("yandere1_subcnt", this.systemBean.SO_yandere_subcnt + bean.ansLove);
                break;
            case 1:
                this.systemClient.setData("yandere2_subcnt", this.systemBean.SY_yandere_subcnt + bean.ansLove);
                break;
            case 2:
                this.systemClient.setData("yandere3_subcnt", this.systemBean.I_yandere_subcnt + bean.ansLove);
                break;
        }
        //タイマーだよ
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            Handler mHandler = new Handler();

            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler = null;
                        MainActivity.this.mTimer = null;
                        MainActivity.this.setCharaImage(bean.eyebrow, bean.eye);
                        MainActivity.this.mouthAnimation(bean.mouth);

                        String path = bean.ansVoice;
                        MainActivity.this.set_voice_text(bean.voicetext);
                        MainActivity.this.playSound(path);
                    }
                });
            }
        }, 500);
    }

    /**
     * Resumes a paused engine so the new look is drawn, adopts the given client and redraws; the
     * private overload reloads charaAry from that client, so the rows used come from
     * client.getAllData().
     */
    public void setCharaImg(ArrayList<Sys_charaBean> arr, Sys_charaClient client) {
        if (this.isGamePaused()) {
            this.mRenderSurfaceView.onResume();
            this.onResumeGame();
        }
        this.charaAry.clear();
        for (Sys_charaBean st : arr) {
            this.charaAry.add(st);
        }
        this.client = client;
        this.setCharaImg();
    }

    /**
     * Fills the scene's pending image names from the last row of the outfit table and the current
     * modeBean, then sets change_image so the scene swaps them in. Needs modeBean and systemBean
     * loaded; returns early without an engine.
     */
    private void setCharaImg() {
        if (this.getEngine() == null) {
            return;
        }
        if (this.charaAry != null) {
            this.charaAry.clear();
        }
        this.charaAry = this.client.getAllData();
        Sys_charaBean bean = charaAry.get(charaAry.size() - 1);
        MainScene scene = (MainScene) this.getEngine().getScene();

        ArrayList<AccessoryBean> ary = this.Aclient.getData(bean.accessory1);
        AccessoryBean a_bean;
        // An accessory slot with no matching row is drawn as "trans"; when hair, cloth, eyebrow or
        // eye rows are missing, the scene keeps its earlier name.
        if (ary.size() > 0) {
            a_bean = ary.get(ary.size() - 1);
            String path = a_bean.imgPath.toLowerCase();
            MyLog.show(this, "image" + path);
            if (scene != null) {
                scene.new_accessory_1 = path;
            }
        } else {
            if (scene != null) {
                scene.new_accessory_1 = "trans";
            }
        }
        ary = this.Aclient.getData(bean.accessory2);
        if (ary.size() > 0) {
            a_bean = ary.get(ary.size() - 1);
            String path = a_bean.imgPath.toLowerCase();
            MyLog.show(this, "image" + path);
            if (scene != null) {
                scene.new_accessory_2 = path;
            }
        } else {
            if (scene != null) {
                scene.new_accessory_2 = "trans";
            }
        }
        ary = this.Aclient.getData(bean.accessory3);
        if (ary.size() > 0) {
            a_bean = ary.get(ary.size() - 1);
            String path = a_bean.imgPath.toLowerCase();
            MyLog.show(this, "image" + path);
            if (scene != null) {
                scene.new_accessory_3 = path;
            }
        } else {
            if (scene != null) {
                scene.new_accessory_3 = "trans";
            }
        }

        ArrayList<HairBean> hairAry = this.Fclient.getData(bean.flontHair);
        if (hairAry.size() > 0) {
            HairBean h_bean = hairAry.get(hairAry.size() - 1);
            String front_path = h_bean.flont_imgPath.toLowerCase();
            String back_path = h_bean.back_imgPath.toLowerCase();
            if (scene != null) {
                scene.new_fronthair = front_path;
                scene.new_backhair = back_path;
            }
            MyLog.show(this, "image" + front_path + "  " + back_path);
        }

        ArrayList<ResourceBean> resourceAry = this.Cclient.getData(bean.cloth);
        if (resourceAry.size() > 0) {
            ResourceBean r_bean = resourceAry.get(resourceAry.size() - 1);
            String path = r_bean.imgPath.toLowerCase();
            if (scene != null) {
                scene.new_cloth = path;
            }
            MyLog.show(this, "image" + path);
        }

        resourceAry = this.EBclient.getData(bean.eyebrow);
        if (resourceAry.size() > 0) {
            ResourceBean r_bean = resourceAry.get(resourceAry.size() - 1);
            String path = r_bean.imgPath.toLowerCase();
            if (scene != null) {
                scene.new_eyebrow = path;
            }
            MyLog.show(this, "image" + path);
        }

        // Eyes depend on the mode category, and the row found is kept in eyeBean for the blink
        // animation.
        ArrayList<EyeBean> eyeAry = this.Eclient.getDataFromMode(bean.eye, this.modeBean.category);
        if (eyeAry.size() > 0) {
            EyeBean e_bean = eyeAry.get(eyeAry.size() - 1);
            this.eyeBean = e_bean;
            String path = e_bean.imgPath1.toLowerCase();
            if (scene != null) {
                scene.new_eye = path;
            }
            MyLog.show(this, "image" + path);
        }
        // The mouth row is looked up and logged only; the mouth frames come from mouthAnimation.
        resourceAry = this.Mclient.getData(bean.mouth);
        if (resourceAry.size() > 0) {
            ResourceBean m_bean = resourceAry.get(resourceAry.size() - 1);
            String path = m_bean.imgPath.toLowerCase();
            MyLog.show(this, "image" + path);
        }
        // Head and background follow the mode, not the outfit row.
        resourceAry = this.Hclient.getData(this.modeBean.head);
        if (resourceAry.size() > 0) {
            ResourceBean h_bean = resourceAry.get(resourceAry.size() - 1);
            String path = h_bean.imgPath.toLowerCase();
            if (scene != null) {
                scene.new_head = path;
            }
            MyLog.show(this, "image" + path);
        }
        resourceAry = this.BGclient.getData(this.modeBean.BG);
        if (resourceAry.size() > 0) {
            ResourceBean bg_bean = resourceAry.get(resourceAry.size() - 1);
            String path = bg_bean.imgPath.toLowerCase();
            if (scene != null) {
                scene.new_background = path;
            }
            MyLog.show(this, "image" + path);
        }
        if (scene != null) {
            scene.change_image = true;
        }
        // charaBaseBean is refreshed because getVoiceBean builds its table name from it.
        this.charaBaseBean = this.charaBaseclient.getData(this.systemBean.charaBase);
    }

    /**
     * Applies a voice's eyebrow and eye ids to the scene, adjusted against the current outfit's
     * ids, without saving them; setCharaImg later restores the outfit look. Does nothing without a
     * scene, and ids equal to the current ones are used as given.
     */
    public void setCharaImage(int eyeBrow, int eye) {
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            this.charaAry = this.client.getAllData();
            Sys_charaBean bean = charaAry.get(charaAry.size() - 1);
            ResourceBean eyebrowBean;
            int offset;
            if (bean.eyebrow != eyeBrow) {
                // For ids that differ from the current one, offset is the id's place within the
                // 4000 block. An offset of 0 with a current id above the requested one returns the
                // current id: current 4012 and requested 4000 give 4000 + 12 = 4012. An offset of
                // 1 to 8 is added to the current id: current 4010 and requested 4003 give 4013. An
                // offset of 9 keeps the requested id as it is.
                offset = eyeBrow % 4000;
                if (offset == 0) {
                    eyeBrow = eyeBrow + Math.abs(bean.eyebrow - eyeBrow);
                } else if (!((offset == 0) || (offset == 9))) {
                    eyeBrow = bean.eyebrow + offset;
                }
            }
            ArrayList<ResourceBean> eb_ary = this.EBclient.getData(eyeBrow);
            if (eb_ary.size() > 0) {
                eyebrowBean = eb_ary.get(eb_ary.size() - 1);
                String path = eyebrowBean.imgPath;
                scene.new_eyebrow = path;
            }
            // Eye ids follow the same rule within the 5000 block: with current 5020, a request for
            // 5002 becomes 5022, 5009 stays 5009, and 5000 becomes 5020.
            if (bean.eye != eye) {
                offset = eye % 5000;
                if (offset == 0) {
                    eye = eye + Math.abs(bean.eye - eye);
                } else if (!((offset == 0) || (offset == 9))) {
                    eye = bean.eye + offset;
                }
            }
            ArrayList<EyeBean> e_ary = this.Eclient.getDataFromMode(eye, this.modeBean.category);
            if (e_ary.size() > 0) {
                this.eyeBean = e_ary.get(e_ary.size() - 1);
                String path = this.eyeBean.imgPath1;
                MyLog.show(this, "patternCnt1" + path);
                scene.new_eye = path.toLowerCase();
                MyLog.show(this, "patternCnt1" + path);
            }
            scene.change_image = true;
        }
    }

    /**
     * Sets the four-frame mouth loop for the voice's mouth type and enables the visualizer, whose
     * level then starts or stops that loop. Types other than 2 and 3, 0 included, use the smile
     * frames.
     */
    private void mouthAnimation(int pattern) {
        String path1 = "";
        String path2 = "";
        String path3 = "";
        String path4 = "";
        switch (pattern) {
            case 2: // Angry
                path1 = "06_angry_1";
                path2 = "06_angry_2";
                path3 = "06_angry_1";
                path4 = "06_angry_3";
                break;
            case 3: // Sad
                path1 = "06_sad_1";
                path2 = "06_sad_2";
                path3 = "06_sad_1";
                path4 = "06_sad_3";
                break;
            default: // Smile
                path1 = "06_smile_1";
                path2 = "06_smile_2";
                path3 = "06_smile_1";
                path4 = "06_nomal";
                break;
        }
        this.mouth_array[0] = path1;
        this.mouth_array[1] = path2;
        this.mouth_array[2] = path3;
        this.mouth_array[3] = path4;
        check_mouth();
    }

    private void check_mouth() {
        this.startVisualizer(true);
    }

    /**
     * Cut-in 1 opens a prompt, 2 and 3 show love up and down with matching effects, and 4 shows a
     * mode change using the mode passed in rather than the cached bean's.
     */
    private void cutInAnimation1() {
        pushSE("selectSE");
        final MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            scene.cut_view(1, this.systemBean.mode);
        }
    }

    private void cutInAnimation2() {
        final MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            scene.cut_view(2, this.systemBean.mode);
        }

        pushSE("SE_loveUp");
    }

    private void cutInAnimation3() {
        final MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            scene.cut_view(3, this.systemBean.mode);
        }
        pushSE("SE_loveDown");
    }

    private void cutInAnimation4(int mode) {
        final MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            scene.cut_view(4, mode);
        }
    }

    /**
     * Public way to end a cut-in; it only sets a flag that main_loop picks up on its next tick.
     */
    public void endCutinFlg() {
        this.g_end_cutin_flg = true;
    }

    /**
     * Shows the choice fragment for each open prompt flag; if more than one flag is set, more than
     * one fragment is shown.
     */
    private void endCutin() {
        if (this.selectFlg) {
            this.showSelectView();
        }
        if (this.dateFlg) {
            this.showDateSelectView();
        }
        if (this.charaChgFlg) {
            this.showCharaChgSelectView();
        }
    }

    /**
     * Blocks touches, stops and resets any voice still playing, starts the new one with the
     * completion listener so audioPlayerDidFinishPlaying runs at its end, and shows the text
     * frame.
     */
    private void playSound(String voice) {
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            scene.not_touch(true);
        }
        if (this.g_voice_player.isPlaying()) {
            this.g_voice_player.stop();
            this.g_voice_player.reset();
        }
        this.speak_voice(this.g_voice_player, voice, true, true);
        showMsgView();
    }

    private void showMsgView() {
        // Only with the voicetext setting on; the visibility change is posted to the UI thread.
        if(A_Data.loadBooleanData(this, "voicetext")) {
            ImageView text_frame = (ImageView)this.findViewById(R.id.text_frame);
            if (text_frame.getVisibility() == View.INVISIBLE) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageView text_frame = (ImageView)MainActivity.this.findViewById(R.id.text_frame);
                        text_frame.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    private void hiddenMsgView() {
        // Besides hiding and clearing the text, this gives touches back; with voicetext off it
        // does nothing, touches included.
        if(A_Data.loadBooleanData(this, "voicetext")) {
            final MainScene scene = (MainScene) this.getEngine().getScene();
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView text_frame = (ImageView)MainActivity.this.findViewById(R.id.text_frame);
                    text_frame.setVisibility(View.INVISIBLE);
                    TextView voiceMsgLabel = (TextView)findViewById(R.id.textview);
                    voiceMsgLabel.setText("");
                    if (scene != null) {
                        scene.not_touch(false);
                    }
                }
            });
        }
    }

    /**
     * SE & VOiCE & BGM 再生
     */
    private void audioPlayerDidFinishPlaying(A_CustomPlayer player, boolean flag) {
        // Handles multi-part voices, where patterm is the number of parts. With patterm 3, the end
        // of part 1 plays part 2 and sets pattermCnt to 2, the end of part 2 plays part 3 and sets
        // it to 3, and the end of part 3 goes to the final branch.
        if ((this.voiceBean != null) && (this.pattermCnt != this.voiceBean.patterm)) {
            if (this.pattermCnt == 1) {
                MyLog.show(this, "pattermCnt1  " + this.voiceBean.eyebrow2 + "   " + this.voiceBean.eye2);
                this.setCharaImage(this.voiceBean.eyebrow2, this.voiceBean.eye2);
                this.playSound(this.voiceBean.filePath2);
                this.mouthAnimation(this.voiceBean.mouth2);
            } else if (this.pattermCnt == 2) {
                MyLog.show(this, "pattermCnt2");
                this.setCharaImage(this.voiceBean.eyebrow3, this.voiceBean.eye3);
                this.playSound(this.voiceBean.filePath3);
                this.mouthAnimation(this.voiceBean.mouth3);
            }
            this.pattermCnt++;
        } else {
            // Final branch: the mouth stops and the player is reset.
            this.startVisualizer(false);
            this.g_voice_player.reset();
            // A prompt voice has ended: the text is hidden, now_select is cleared so one choice
            // can be tapped, and the opening cut-in starts 200 ms later; endCutin then shows the
            // choice.
            if (this.selectFlg || this.dateFlg || this.charaChgFlg) {
                this.hiddenMsgView();
                now_select = false;
                //タイマーだよ
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    Handler mHandler = new Handler();

                    @Override
                    public void run() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mHandler = null;
                                MainActivity.this.mTimer = null;
                                cutInAnimation1();
                            }
                        });
                    }
                }, 1000 / 5);
            } else {
                // After an accepted date the popup follows, and touches stay off until its OK
                // button.
                if (this.dateOKFlg) {
                    this.dateShowPopup();
                } else {
                    // After a love answer the mode is re-checked; then the outfit look replaces
                    // the voice's face and touches and text return.
                    if (this.selEndFlg) {
                        this.chkMode();
                    }
                    this.setCharaImg();
                    MainScene scene = (MainScene) this.getEngine().getScene();
                    if (scene != null) {
                        scene.not_touch(false);
                    }
                    this.hiddenMsgView();
                }
            }
        }
    }

    /**
     * Effects play once at full volume with no completion listener.
     */
    private void pushSE(String soundPath) {
        this.speak_voice(this.g_se_player, soundPath, false);
    }

    /**
     * Music loops at volume 0.1, starts at once and has no completion listener.
     */
    private void playBGM(String path) {
        this.speak_voice(this.g_bgm_player, path, false, 0, 0, true, 0.1f, true);
    }

    //	性格ロック
    public void doCharaLock() {
        // Asks to toggle the personality lock, with wording for the current state; the dialog's
        // listener flips charaLockFlg, saves it as charalock and shows the new state in the scene.
        String lock_title;
        String lock_msg;
        if (this.charaLockFlg) {
            lock_title = "性格ロック機能を解除しますか？";
            lock_msg = "この機能を解除すると通常モードに戻ります";
        } else {
            lock_title = "現在の性格をロックしますか？";
            lock_msg = "この性格の柚奈ちゃんとずっと話したい場合はこの機能をONしてください。選択肢が表示されなくなります";
        }

        A_Util.tiny_alert(this, lock_title, lock_msg, "はい", "いいえ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (MainActivity.this.charaLockFlg) {
                    MainActivity.this.charaLockFlg = false;
                } else {
                    MainActivity.this.charaLockFlg = true;
                }
                A_Data.saveBooleanData(MainActivity.this, "charalock", MainActivity.this.charaLockFlg);
                MainActivity.this.charaLock(MainActivity.this.charaLockFlg);
            }
        });
    }

    private void charaLock(boolean flg) {
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            scene.set_charalock_enabled(flg);
        }
    }

    /**
     * 録音リソースから楽曲を再生する
     */
    private boolean speak_voice(A_CustomPlayer player, String str, boolean completion) {
        // Starts at once, at full volume, without looping or delay.
        return speak_voice(player, str, completion, 0, 0, true, 1.0f, false);
    }

    private boolean speak_voice(A_CustomPlayer player, String str, boolean completion, boolean start) {
        return speak_voice(player, str, completion, 0, 0, start, 1.0f, false);
    }
    /**
     * Loads a sound by lowercased name, trying in order folder/name.mp3, the name without ip_,
     * then a raw resource of that name, and the raw resource nyomin when none exists, since
     * getIdentifier returns 0. "IP_A01" tries ip_a01.mp3, a01.mp3, then raw ip_a01. Then it
     * rewinds, applies volume, looping, tag and delay, sets or clears the listener and starts on
     * request; it returns false if one of the caught exceptions is thrown.
     */
    private boolean speak_voice(A_CustomPlayer player, String str, boolean completion, int delay_time, int tag, boolean start, float volume, boolean loop) {
        try {
            String s = str.toLowerCase();
            String folder = this.getFilesDir().getPath() + "/resources/voice/";
            MyLog.show(this, folder + s + ".mp3");
            if(A_File.returnFile(folder + s + ".mp3")) {
                FileInputStream fis = new FileInputStream(folder + s + ".mp3");
                player.reset();
                player.setDataSource(fis.getFD());
                player.prepare();
                fis.close();
            } else if(A_File.returnFile(folder + s.replace("ip_", "") + ".mp3")) {
                FileInputStream fis = new FileInputStream(folder + s.replace("ip_", "") + ".mp3");
                player.reset();
                player.setDataSource(fis.getFD());
                player.prepare();
                fis.close();
            } else {
                int res = this.getResources().getIdentifier(s, "raw", this.getPackageName());
                Uri uri = Uri.parse("android.resource://"+this.getPackageName()+"/"+res);
                if (res == 0) {
                    uri = Uri.parse("android.resource://"+this.getPackageName()+"/"+R.raw.nyomin);
                }
                player.reset();
                player.setDataSource(this, uri);
                player.prepare();
            }
            player.seekTo(0);
            player.setVolume(volume, volume);
            player.setLooping(loop);
            player.setTag(tag);
            player.setDelayTime(delay_time);
            if (completion) {
                player.setListener(this);
            } else {
                player.setListener(null);
            }
            if (start) {
                player.start();
            }
            return true;
        } catch (FileNotFoundException e) {
            // もしリソースファイルが見つからない場合
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // 不当な状態でメディアプレイヤーを実行した場合
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Also clears the listener so that stopping is not treated as a completion; the null check
     * covers the player dropped in onStop.
     */
    private void stop_voice() {
        if (this.g_voice_player != null) {
            this.g_voice_player.stop();
            this.startVisualizer(false);
            this.g_voice_player.reset();
            this.g_voice_player.setListener(null);
        }
    }

    public void pause_voice() {
        this.g_voice_player.pause();
    }

    /**
     * 再生終了時処理
     */
    @Override
    public void onCustomCompletion(A_CustomPlayer player, int tag) {
        // Every voice completion goes through audioPlayerDidFinishPlaying.
        this.audioPlayerDidFinishPlaying(player, true);
    }

    private Visualizer mVisualizer;
    /**
     * Attaches a Visualizer to the voice player's audio session at the largest capture size,
     * requesting FFT data only, at half the maximum rate; it stays off until mouthAnimation
     * enables it. If the constructor throws, the error is logged and startVisualizer does nothing
     * while mVisualizer is null.
     */
    private void initAudio() {
        try {
            this.mVisualizer = new Visualizer(this.g_voice_player.getAudioSessionId());
            this.mVisualizer.setEnabled(false);
            this.mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            this.mVisualizer.setDataCaptureListener(
                    new Visualizer.OnDataCaptureListener() {
                        @Override
                        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) { }
                        @Override
                        public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                            final long now = new Date().getTime();
                            // Only one FFT frame in each 315 ms is used.
                            if (now - g_bak_mouth_timer > 315.0f) {
                                g_bak_mouth_timer = now;
                                // The data holds pairs of signed bytes; each pair's magnitude
                                // gives a dB value against FFT_PEAK_VALUE, and its absolute value
                                // is kept, while zero magnitude gives infinity and is skipped. vol
                                // is the largest of these whole numbers, so it rises as the
                                // weakest non-zero pair drops below the peak: magnitude 18.1 gives
                                // 20, magnitude 1 gives 45.
                                final int fftNum = (int)(bytes.length * 0.5f);
                                float vol = 0;
                                for (int i = 0; i < fftNum; i++) {
                                    float amplitude = (float)Math.sqrt(Math.pow(bytes[i * 2], 2) + Math.pow(bytes[i * 2 + 1], 2));
                                    float db = Math.abs((float)(20.0f * Math.log10(amplitude/FFT_PEAK_VALUE)));
                                    if (!Float.isInfinite(db)) {
                                        if (vol < (int) db) {
                                            vol = (int) db;
                                        }
                                    }
                                }
                                mouth_animation((int)vol);
                            }
                        }
                    }, Visualizer.getMaxCaptureRate()/2, false, true
            );
            this.mVisualizer.setEnabled(false);
        } catch (Exception e) {
            Log.e("TestVisualizer", "initAudio", e);
        }
    }

    /**
     * Changes the enabled state only when it differs from the requested one.
     */
    private void startVisualizer(boolean flg) {
        if (this.mVisualizer != null) {
            if (this.mVisualizer.getEnabled() != flg) {
                this.mVisualizer.setEnabled(flg);
            }
        }
    }

    private void releaseVisualizer() {
        if (this.mVisualizer != null) {
            this.mVisualizer.setEnabled(false);
            this.mVisualizer.release();
            this.mVisualizer = null;
        }
    }

    /**
     * Levels below 25 stop the mouth and 25 or more run the current mouth loop; by the loop above,
     * 25 is reached once any non-zero pair has a magnitude under about 10.2.
     */
    private void mouth_animation(int vol) {
        if (this.g_voice_player != null) {
            MainScene scene = (MainScene) getEngine().getScene();
            if (scene != null) {
                if (vol < 25) {
                    scene.stop_mouth();
                } else {
                    scene.change_mouth_animation(this.mouth_array);
                }
            }
        }
    }

    /**
     * Stores the leave time as lastDay; skipped when the clients were never created.
     */
    private void saveTime() {
        if (this.systemClient != null) {
            this.systemClient.setDateTime("lastDay", A_DateTime.yyyy_MM_dd_HH_mm_ss());
        }
    }

    /**
     * Opens the menu: hides the banner, scene buttons and blinking, sets now_pause, and after 0.5
     * s pauses rendering and the game through mTimer. The menu fragment is reused by tag.
     */
    private void appear_fragment() {
        NendAdView nend = (NendAdView)this.findViewById(R.id.nend);
        nend.setVisibility(View.INVISIBLE);
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            scene.set_button_visible(false);
            scene.stop_eye();
        }
        this.now_pause = true;
        if (!isGamePaused()) {
            //タイマーだよ
            this.mTimer = new Timer();
            this.mTimer.schedule(new TimerTask() {
                Handler mHandler = new Handler();
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHandler = null;
                            MainActivity.this.mTimer = null;
                            MainActivity.this.mRenderSurfaceView.onPause();
                            MainActivity.this.onPauseGame();
                        }
                    });
                }
            }, (int)(1000 * 0.5f));
        }
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("menu_fragment");
        if (f != null) {
            MenuFragment menuFragment = (MenuFragment) f;
            manager.beginTransaction().show(menuFragment).commit();
        } else {
            MenuFragment menuFragment = new MenuFragment();
            manager.beginTransaction().replace(android.R.id.content, menuFragment, "menu_fragment").commit();
        }
    }

    public void on_click_menu_close(View v) {
        // A close within 0.5 s of opening must not be followed by appear_fragment's pause.
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        // Removes the menu, restores the banner unless the saved flag hides it, rebuilds the
        // clients and reloads system data so later voices use what is stored now, resumes the
        // engine and gives touches back.
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("menu_fragment");
        if (f != null) {
            MenuFragment menuFragment = (MenuFragment) f;
            manager.beginTransaction().remove(menuFragment).commit();
        }
        boolean amazon = A_Data.loadBooleanData(this, "amazon", false);
        if (!amazon) {
            NendAdView nend = (NendAdView)this.findViewById(R.id.nend);
            nend.setVisibility(View.VISIBLE);
        }
        Sys_systemClient sys_client = new Sys_systemClient(this);
        this.systemBean = sys_client.getBean();
        this.init_chara();
        this.charaBaseBean = this.charaBaseclient.getData(this.systemBean.charaBase);

        this.mRenderSurfaceView.onResume();
        if (this.isGamePaused()) {
            this.onResumeGame();
        }
        this.now_pause = false;
        MainScene scene = (MainScene) this.getEngine().getScene();
        if (scene != null) {
            scene.not_touch(false);
        }
        A_Util.playSound(this, "closeSE");

        // Same reload as in viewWillAppear, without redrawing the outfit.
        this.systemBean = this.systemClient.getBean();
        this.sysGetVoiceAddBean = this.sysGetVoiceAddClient.getAllData(this.systemBean.charaBase);
        this.charaBaseBean = this.charaBaseclient.getData(this.systemBean.charaBase);
        this.dirPath = "/" + this.charaBaseBean.nameID;
    }

    /**
     * Shows the store, reusing the fragment by tag.
     */
    public void on_click_store(View v) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("store_fragment");
        if (f != null) {
            StoreFragment storeFragment = (StoreFragment) f;
            manager.beginTransaction().show(storeFragment).commit();
        } else {
            StoreFragment storeFragment = new StoreFragment();
            manager.beginTransaction().replace(android.R.id.content, storeFragment, "store_fragment").commit();
        }
        A_Util.playSound(this, "pushBtnSE");
    }

    /**
     * Closing the store goes back to the menu through appear_fragment, which schedules the pause
     * again.
     */
    public void on_click_shop_close(View v) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("store_fragment");
        if (f != null) {
            StoreFragment storeFragment = (StoreFragment) f;
            manager.beginTransaction().hide(storeFragment).commit();
        }
        this.appear_fragment();
        A_Util.playSound(this, "closeSE");
    }

    /**
     * The engine runs while the dressing screen is open and is paused again when it closes.
     */
    public void on_click_cloth(View v) {
        if (this.isGamePaused()) {
            this.mRenderSurfaceView.onResume();
            this.onResumeGame();
        }
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("clothFragment");
        if (f != null) {
            ClothFragment clothFragment = (ClothFragment) f;
            manager.beginTransaction().show(clothFragment).commit();
        } else {
            ClothFragment clothFragment = new ClothFragment();
            manager
                    .beginTransaction()
                    .replace(android.R.id.content, clothFragment,
                            "clothFragment").commit();
        }
        A_Util.playSound(this, "pushBtnSE");
    }

    /**
     * Pauses the engine, hides the dressing fragment and returns to the menu.
     */
    public void on_click_cloth_close(View v) {
        if (!this.isGamePaused()) {
            this.mRenderSurfaceView.onPause();
            this.onPauseGame();
        }
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("clothFragment");
        if (f != null) {
            ClothFragment clothFragment = (ClothFragment) f;
            manager.beginTransaction().hide(clothFragment).commit();
        }
        this.appear_fragment();
        A_Util.playSound(this, "closeSE");
    }

    //キャプチャ関連
    private final ScreenCapture screenCapture = new ScreenCapture();

    /**
     * The ScreenCapture entity has to be part of the scene for its capture to run.
     */
    private void capture(MainScene scene) {
        scene.attachChild(this.screenCapture);
    }

    /**
     * Resumes rendering, shows a progress HUD and captures the character's base sprite area, or
     * the whole camera when no scene exists, to tmp.png in the external files directory. Success
     * is sent as a screen_capture local broadcast from the UI thread; failure dismisses the HUD
     * and shows a toast.
     */
    public void on_click_camera(View v) {
        if (this.isGamePaused()) {
            this.mRenderSurfaceView.onResume();
            this.onResumeGame();
        }
        SVProgressHUD.showInView(this, "Please wait...", true);
        MainScene scene = (MainScene) this.getEngine().getScene();
        int x = 0;
        int y = 0;
        int width = camera_width;
        int height = camera_height;
        if (scene != null) {
            x = (int)scene.base.getX();
            y = (int)scene.base.getY();
            width = (int)scene.base.getWidth();
            height = (int)scene.base.getHeight();
        }
        this.screenCapture.capture(x, y, width, height, this.getExternalFilesDir(null) + "/tmp.png", new ScreenCapture.IScreenCaptureCallback() {
            @Override
            public void onScreenCaptured(final String pFilePath) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("main_activity");
                        intent.putExtra("command", "screen_capture");
                        intent.putExtra("image_path", pFilePath);
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                    }
                });
            }
            @Override
            public void onScreenCaptureFailed(final String pFilePath, final Exception pException) {
                SVProgressHUD.dismiss(MainActivity.this);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "FAILED capturing Screenshot !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Registered only between onResume and onPause, so commands sent while paused reach no
     * receiver here. screen_capture opens a share chooser for the PNG with a fixed text and
     * dismisses the HUD; on_app_purchase and create_purchase hand off to the purchase methods.
     */
    private BroadcastReceiver mCommandRecivier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("command");
            if (command.equals("screen_capture")) {
                Intent post_intent = new Intent();
                String path = intent.getStringExtra("image_path");
                Uri uri = Uri.fromFile(new File(path));
                post_intent = new Intent(Intent.ACTION_SEND);
                post_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                post_intent.setType("image/png");
                post_intent.putExtra(Intent.EXTRA_STREAM, uri);
                post_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                post_intent.putExtra(Intent.EXTRA_TEXT, "#ヤンデレ彼女プラス http://app.example/share");
                MainActivity.this.startActivity(Intent.createChooser(post_intent, null));
                SVProgressHUD.dismiss(MainActivity.this);
            } else if (command.equals("on_app_purchase")) {
                String productID = intent.getStringExtra("productID");
                MainActivity.this.on_app_purchase(productID);
            } else if (command.equals("create_purchase")) {
                MainActivity.this.create_purchase(MainActivity.this);
            }
        }
    };

    /**
     * Shows the voice selection screen, reusing the fragment by tag; closing it returns to the
     * menu through appear_fragment.
     */
    public void on_click_voice_select(View v) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("voice_select_fragment");
        if (f != null) {
            VoiceSelectFragment voiceSelectFragment = (VoiceSelectFragment) f;
            manager.beginTransaction().show(voiceSelectFragment).commit();
        } else {
            VoiceSelectFragment voiceSelectFragment = new VoiceSelectFragment();
            manager
                    .beginTransaction()
                    .replace(android.R.id.content, voiceSelectFragment,
                            "voice_select_fragment").commit();
        }
        A_Util.playSound(this, "pushBtnSE");
    }

    public void on_click_voice_select_close(View v) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("voice_select_fragment");
        if (f != null) {
            VoiceSelectFragment voiceSelectFragment = (VoiceSelectFragment) f;
            manager.beginTransaction().hide(voiceSelectFragment).commit();
        }
        this.appear_fragment();
        A_Util.playSound(this, "closeSE");
    }

    /**
     * The values are set before show or commit, both on a reused fragment and on a new one.
     */
    public void on_click_voice_collection(int charaBase, String titleNM, String tableNM) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("voiceCollectionFragment");
        if (f != null) {
            VoiceCollectionFragment voiceCollectionFragment = (VoiceCollectionFragment) f;
            voiceCollectionFragment.set_value(charaBase, titleNM, tableNM);
            manager.beginTransaction().show(voiceCollectionFragment).commit();
        } else {
            VoiceCollectionFragment voiceCollectionFragment = new VoiceCollectionFragment();
            voiceCollectionFragment.set_value(charaBase, titleNM, tableNM);
            manager
                    .beginTransaction()
                    .replace(android.R.id.content, voiceCollectionFragment, "voiceCollectionFragment").commit();
        }
    }

    public void on_click_event_collection(View v) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("eventCollectionFragment");
        if (f != null) {
            EventCollectionFragment eventCollectionFragment = (EventCollectionFragment) f;
            manager.beginTransaction().show(eventCollectionFragment).commit();
        } else {
            EventCollectionFragment eventCollectionFragment = new EventCollectionFragment();
            manager
                    .beginTransaction()
                    .replace(android.R.id.content, eventCollectionFragment, "eventCollectionFragment").commit();
        }
    }

    /**
     * A new detail fragment is added on top each time, with a fade.
     */
    public void on_click_event_detail(String image) {
        FragmentManager manager = this.getFragmentManager();
        EventCollectionDetailFragment eventCollectionDetailFragment;
        eventCollectionDetailFragment = new EventCollectionDetailFragment();
        eventCollectionDetailFragment.set_value(image);
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).add(android.R.id.content, eventCollectionDetailFragment, "eventCollectionFragment").commit();
    }

    /**
     * The event fragment is added on top with a fade and put on the back stack.
     */
    public void startEventDayGame(int no) {
        FragmentManager manager = this.getFragmentManager();
        EventFragment eventFragment = new EventFragment();
        eventFragment.setup(false, no, true);
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).add(android.R.id.content, eventFragment, "event_fragment").addToBackStack(null).commit();
    }

    public void on_click_event_detail_close(View v) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("eventCollectionFragment");
        if (f != null) {
            EventCollectionDetailFragment eventCollectionDetailFragment = (EventCollectionDetailFragment) f;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).remove(eventCollectionDetailFragment).commit();
        }
        A_Util.playSound(this, "closeSE");
    }

    public void on_click_setting(View v) {
        FragmentManager manager = this.getFragmentManager();
        SettingFragment settingFragment = new SettingFragment();
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).add(android.R.id.content, settingFragment, "settingFragment").commit();
        A_Util.playSound(this, "pushBtnSE");
    }

    public void on_click_setting_close(View v) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("settingFragment");
        if (f != null) {
            SettingFragment settingFragment = (SettingFragment) f;
            manager
                    .beginTransaction()
                    .setCustomAnimations(android.R.animator.fade_in,
                            android.R.animator.fade_out)
                    .remove(settingFragment).commit();
        }
        A_Util.playSound(this, "closeSE");
    }

    public void on_click_credit() {
        FragmentManager manager = this.getFragmentManager();
        CreditFragment creditFragment = new CreditFragment();
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).add(android.R.id.content, creditFragment, "creditFragment").commit();
    }

    public void on_click_credit_close(View v) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("creditFragment");
        if (f != null) {
            CreditFragment creditFragment = (CreditFragment) f;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).remove(creditFragment).commit();
        }
        A_Util.playSound(this, "closeSE");
    }

    public void on_click_tutlial() {
        FragmentManager manager = this.getFragmentManager();
        TutlialFragment tutlialFragment = new TutlialFragment();
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).add(android.R.id.content, tutlialFragment, "tutlialFragment").commit();
    }

    public void on_click_tutlial_close(View v) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("tutlialFragment");
        if (f != null) {
            TutlialFragment tutlialFragment = (TutlialFragment) f;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).remove(tutlialFragment).commit();
        }
        A_Util.playSound(this, "closeSE");
    }

    /**
     * Deletes downloaded images, clears the date data in the database when no date string is
     * saved, and starts InitViewActivity with a fade.
     */
    public void on_click_redownload() {
        this.remove_image_data();
        String timeStr = A_Data.loadStringData(this, "dateTime");
        if (timeStr == null || timeStr.equals("")) {
            A_Data.removeData(this, "dateTime");
            Sys_systemClient systemClient = new Sys_systemClient(this);
            systemClient.setData("dateFlg", 0);
            systemClient.setData("dateTime", 0);
            systemClient.setDateTime("dateSelTime", "null");
        }
        Intent intent = new Intent(this, InitViewActivity.class);
        this.startActivity(intent);
        this.overridePendingTransition(R.animator.fade_in, R.animator.fade_out);
    }

    /**
     * Shows the saved date window only when one exists.
     */
    public void on_click_pop_date(View v) {
        String timeStr = A_Data.loadStringData(this, "dateTime");
        if (timeStr != null && !timeStr.equals("")) {
            FragmentManager manager = this.getFragmentManager();
            PopDateFragment popFragment = new PopDateFragment();
            popFragment.set_up(timeStr);
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).add(android.R.id.content, popFragment, "popup_fragment").commit();
        }
    }

    public void on_click_pop_moecall(View v) {
        FragmentManager manager = this.getFragmentManager();
        PopMoecallFragment popMoecallFragment = new PopMoecallFragment();
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).add(android.R.id.content, popMoecallFragment, "popMoecallFragment").commit();
        A_Util.playSound(this, "pushBtnSE");
    }

    public void on_click_pop_moecall_close(View v) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("popMoecallFragment");
        if (f != null) {
            PopMoecallFragment popMoecallFragment = (PopMoecallFragment) f;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).remove(popMoecallFragment).commit();
        }
        A_Util.playSound(this, "closeSE");
    }

    public void on_click_web(View v) {
        FragmentManager manager = this.getFragmentManager();
        WebFragment webFragment = new WebFragment();
        manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).add(android.R.id.content, webFragment, "webFragment").commit();
        A_Util.playSound(this, "pushBtnSE");
    }

    public void on_click_web_close(View v) {
        FragmentManager manager = this.getFragmentManager();
        Fragment f = manager.findFragmentByTag("webFragment");
        if (f != null) {
            WebFragment webFragment = (WebFragment) f;
            manager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).remove(webFragment).commit();
        }
        A_Util.playSound(this, "closeSE");
    }

    public void on_click_moecall(View v) {
        Intent intent = new Intent(this, TwitterActivity.class);
        this.startActivity(intent);
    }

    /**
     * Lists without duplicates the image names of store items whose tb_store storeFlg is 0, plus
     * every background, eyebrow, head and mouth image and every cloth, eye and hair icon, leaving
     * out null, the text 'null' and three named images. Each name is deleted as image/name.png,
     * image/icon/name.png and image/name.jpg under the files directory, and bootFirstFlg is set to
     * true.
     */
    private void remove_image_data() {
        String sql = "select imgPath from ("
                + " select imgPath from tb_cloth_accessory"
                + " inner join tb_store on tb_cloth_accessory.id = tb_store.itemNo"
                + " where tb_store.storeFlg = 0"
                + " union"
                + " select imgPath from tb_cloth_bg"
                + " union "
                + " select imgPath from tb_cloth_cloth"
                + " inner join tb_store on tb_cloth_cloth.id = tb_store.itemNo"
                + " where tb_store.storeFlg = 0"
                + " union "
                + " select iconPath as imgPath from tb_cloth_cloth"
                + " union "
                + " select imgPath1 as imgPath from tb_cloth_eye"
                + " inner join tb_store on tb_cloth_eye.id = tb_store.itemNo"
                + " where tb_store.storeFlg = 0"
                + " union "
                + " select imgPath2 as imgPath from tb_cloth_eye"
                + " inner join tb_store on tb_cloth_eye.id = tb_store.itemNo"
                + " where tb_store.storeFlg = 0"
                + " union "
                + " select iconPath as imgPath from tb_cloth_eye"
                + " union "
                + " select imgPath from tb_cloth_eyebrow"
                + " union "
                + " select flont_imgPath as imgPath from tb_cloth_hair"
                + " inner join tb_store on tb_cloth_hair.id = tb_store.itemNo"
                + " where tb_store.storeFlg = 0"
                + " union "
                + " select back_imgPath as imgPath from tb_cloth_hair"
                + " inner join tb_store on tb_cloth_hair.id = tb_store.itemNo"
                + " where tb_store.storeFlg = 0"
                + " union "
                + " select iconPath as imgPath from tb_cloth_hair"
                + " union "
                + " select imgPath from tb_cloth_head"
                + " union "
                + " select imgPath from tb_cloth_mouth"
                + " ) "
                + " where imgPath is not null and imgPath <>'null' and imgPath<>'01_headband2B' and imgPath<>'01_headband3A' and imgPath<>'03_waitress1B' "
                + "  group by imgPath ";

        Cursor c = A_DB.return_cursor(this, sql);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            A_File.deleteFile(new File(this.getFilesDir() + "/resources/image/" + c.getString(0).toLowerCase() + ".png"));
            A_File.deleteFile(new File(this.getFilesDir() + "/resources/image/icon/" + c.getString(0).toLowerCase() + ".png"));
            A_File.deleteFile(new File(this.getFilesDir() + "/resources/image/" + c.getString(0).toLowerCase() + ".jpg"));
            c.moveToNext();
        }
        A_DB.close_db(c);
        A_Data.saveBooleanData(this, "bootFirstFlg", true);
    }

    /**
     * Purchase callbacks are passed to the store fragment as local broadcasts sent on the UI
     * thread.
     */
    @Override
    public void refresh() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("store_fragment");
                intent.putExtra("command", "refresh");
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
            }
        });
    }

    @Override
    public void purchase_complete(final String productID, final int itemNO, final int addCategory) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("store_fragment");
                intent.putExtra("command", "purchase_complete");
                intent.putExtra("productID", productID);
                intent.putExtra("itemNO", itemNO);
                intent.putExtra("addCategory", addCategory);
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
            }
        });
    }

    /**
     * With voicetext on, blocks touches through the two-argument not_touch and shows the text in
     * the frame on the UI thread; with it off, nothing changes.
     */
    private void set_voice_text(final String msg) {
        if(A_Data.loadBooleanData(this, "voicetext")) {
            final MainScene scene = (MainScene) this.getEngine().getScene();
            if (scene != null) {
                scene.not_touch(true, 0);
            }
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView text_frame = (ImageView) MainActivity.this.findViewById(R.id.text_frame);
                    if (text_frame.getVisibility() == View.INVISIBLE) {
                        text_frame.setVisibility(View.VISIBLE);
                    }
                    TextView voiceMsgLabel = (TextView) findViewById(R.id.textview);
                    voiceMsgLabel.setText(msg);
                }
            });
        }
    }
}
