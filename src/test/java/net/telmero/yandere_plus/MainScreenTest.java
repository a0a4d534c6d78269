/*
 * Runs the main screen with its AndEngine scene and checks the built character, the greeting for
 * the hour, face animation, touch areas, a shake, sound file fallback and touch-area placement on
 * a tall screen. Which voice played is read back from the obtained-voice table through heard, and
 * touches go through AppHost.tap either by touch area id or by scene coordinates. Each test waits
 * after opening the screen before tapping, since touches sent while the greeting plays are
 * ignored. faces collects the animated face sprites in their child order on the character's base.
 */
package net.telmero.yandere_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.telmero.yandere_plus.res.VoiceBean;
import net.telmero.yandere_plus.res.VoiceClient;
import net.telmero.yandere_plus.sys.Sys_getVoiceClient;
import net.telmero.yandere_plus.sys.Sys_systemClient;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSensorManager;

/** The character and the greeting, touches and shake. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		AppHost.setUp();
	}

	/** The mouth, eye and eyebrow tile sprites on the character's base, in that order. */
	private static ArrayList<AnimatedSprite> faces(MainActivity main) {
		// Only AnimatedSprite children are kept, so index 0 is the first animated child on base,
		// and so on.
		MainScene scene = (MainScene) main.getEngine().getScene();
		ArrayList<AnimatedSprite> out = new ArrayList<AnimatedSprite>();
		for (int i = 0; i < scene.base.getChildCount(); i++) {
			if (scene.base.getChildByIndex(i) instanceof AnimatedSprite) {
				out.add((AnimatedSprite) scene.base.getChildByIndex(i));
			}
		}
		return out;
	}

	/**
	 * charaBase is fixed at 1; mode and no pick the voice, e.g. (1, 5) is NO 5 of mode 1.
	 */
	private static boolean heard(Context c, int mode, int no) {
		return new Sys_getVoiceClient(c).selectUserDataNo(1, mode, no) != null;
	}

	@Test
	public void theCharacterIsBuiltAndGreetsByTheHour() throws Exception {
		// Saved before the screen opens so the greeting's text is shown with its voice.
		A_Data.saveBooleanData(org.robolectric.RuntimeEnvironment.getApplication(), "voicetext", true);
		MainActivity main = AppHost.mainScreen();
		MainScene scene = (MainScene) main.getEngine().getScene();
		AppHost.run(500);
		// the saved outfit: the uniform (512x420) on the base, and the face parts by name
		boolean cloth = false;
		for (int i = 0; i < scene.base.getChildCount(); i++) {
			Sprite s = (Sprite) scene.base.getChildByIndex(i);
			// The outfit sprite is recognised by its 512x420 texture size, since a sprite carries
			// no file name.
			cloth |= s.getTextureRegion().getWidth() == 512 && s.getTextureRegion().getHeight() == 420;
		}
		assertTrue(cloth);
		assertEquals("05_nomal_1", scene.eye);
		// the greeting for the hour: categories 1-4 are NO 1-4 of mode 1
		int hour = A_DateTime.now_time()[0];
		// Hours 5-10 give 1, 11-17 give 2, 18-23 give 3 and 0-4 give 4; e.g. at 13:00 greeting is
		// 2, at 03:00 it is 4.
		int greeting = (hour >= 5 && hour < 11) ? 1 : (hour >= 11 && hour < 18) ? 2 : (hour >= 18) ? 3 : 4;
		AnimatedSprite mouth = faces(main).get(0);
		Set<Integer> mouthTiles = new HashSet<Integer>();
		TextView text = (TextView) main.findViewById(R.id.textview);
		// Each poll also records the mouth's current tile, sampling the animation while the
		// greeting plays.
		assertTrue(AppHost.runUntil(() -> {
			mouthTiles.add(mouth.getCurrentTileIndex());
			return heard(main, 1, greeting) && text.getText().length() > 0;
		}, 4000));
		// The list is in NO order, so greeting 2 reads index 1.
		VoiceBean voice = new VoiceClient(main).allSelect("tb_voice_school", 1, 1).get(greeting - 1);
		assertEquals(voice.voicetext, text.getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.text_frame).getVisibility());
		// Returns false so the whole 1500 ms elapses, only sampling tiles.
		AppHost.runUntil(() -> {
			mouthTiles.add(mouth.getCurrentTileIndex());
			return false;
		}, 1500);
		// the mouth moved with the voice (smile frames), then the text frame went away
		assertTrue(mouthTiles.toString(), mouthTiles.contains(7) || mouthTiles.contains(8));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.text_frame).getVisibility());
		// the eyes blink every five seconds
		AnimatedSprite eye = faces(main).get(1);
		Set<Integer> eyeTiles = new HashSet<Integer>();
		// add returns true only for a tile not seen before, so polling stops on the first new tile
		// that leaves tile 1 in the set.
		AppHost.runUntil(() -> eyeTiles.add(eye.getCurrentTileIndex()) && eyeTiles.contains(1), 6000);
		assertTrue(eyeTiles.toString(), eyeTiles.contains(1));
	}

	@Test
	public void touchesAndShakePlayTheirCategory() throws Exception {
		MainActivity main = AppHost.mainScreen();
		// Four seconds let the greeting finish, so the first tap is not ignored.
		AppHost.run(4000);
		Sys_systemClient system = new Sys_systemClient(main);
		// Touch area 1000 plays NO 5 of mode 1 and raises tapCnt to 1.
		AppHost.tap(main, 1000);
		assertTrue(AppHost.runUntil(() -> heard(main, 1, 5), 1000));
		assertEquals(1, system.getBean().tapCnt);
		// while the voice plays the character takes no touch
		AppHost.tap(main, 1001);
		AppHost.run(100);
		// The second tap fell while NO 5 was playing, so tapCnt is unchanged.
		assertEquals(1, system.getBean().tapCnt);
		AppHost.run(2500);
		AppHost.tap(main, 1001);
		assertTrue(AppHost.runUntil(() -> heard(main, 1, 6), 1000));
		AppHost.run(2500);
		// a shake: the phone held still, then moved hard along gravity
		ShadowSensorManager sensors = shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE));
		// 59 readings of 9.8 along z set the resting level; the 60th, at 40, is the hard move.
		for (int i = 0; i < 60; i++) {
			sensors.sendSensorEventToListeners(accel(main, i < 59 ? 9.8f : 40f));
		}
		assertTrue(AppHost.runUntil(() -> heard(main, 1, 7), 1000));
		assertEquals(2, system.getBean().tapCnt);
	}

	@Test
	public void aVoiceFallsBackToTheNameWithoutIpThenARawSoundThenTheDefault() throws Exception {
		// NO 5 of mode 1 is given a file name with the ip_ prefix before the screen opens.
		MainActivity main = AppHost.mainScreen("UPDATE tb_voice_school SET filePath1 = 'ip_sc_1_5a' WHERE mode = 1 AND category = 5");
		AppHost.run(3500);
		// These sources are compared with what AppHost.PLAYED records, by the raw resource's URI.
		DataSource nyomin = DataSource.toDataSource(main, Uri.parse("android.resource://" + main.getPackageName() + "/" + R.raw.nyomin));
		DataSource raw = DataSource.toDataSource(main, Uri.parse("android.resource://" + main.getPackageName() + "/" + R.raw.pushbtnse));
		// "ip_sc_1_5a" plays the downloaded sc_1_5a.mp3: a file, not the default sound
		AppHost.PLAYED.clear();
		AppHost.tap(main, 1000);
		AppHost.run(200);
		assertFalse(AppHost.PLAYED.contains(nyomin));
		// Cleared just before the tap, so exactly one sound means the downloaded file played and
		// the default did not.
		assertEquals(1, AppHost.PLAYED.size());
		// a name with no file plays the raw sound of that name, then the default
		AppHost.run(2500);
		A_DB.execute_sql(main, "UPDATE tb_voice_school SET filePath1 = 'pushbtnse' WHERE mode = 1 AND category = 5");
		AppHost.tap(main, 1000);
		AppHost.run(200);
		assertTrue(AppHost.PLAYED.contains(raw));
		AppHost.run(2500);
		A_DB.execute_sql(main, "UPDATE tb_voice_school SET filePath1 = 'nosuchvoice' WHERE mode = 1 AND category = 5");
		AppHost.tap(main, 1000);
		AppHost.run(200);
		assertTrue(AppHost.PLAYED.contains(nyomin));
		// a tap outside every touch area does nothing
		AppHost.run(2500);
		// (1, 1) is outside every touch area, so tapCnt stays at the 3 taken by the three area
		// taps above.
		AppHost.tap(main, 1, 1);
		AppHost.run(200);
		assertEquals(3, new Sys_systemClient(main).getBean().tapCnt);
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void onATallScreenTheLowestBodyAreaSitsJustAboveTheMenuButton() throws Exception {
		MainActivity main = AppHost.mainScreen();
		AppHost.run(4000);
		// The tap lands 10 scene units above the top of touch area 1002, centred across the camera
		// width.
		float menuTop = AppHost.area(main.getEngine().getScene(), 1002).getSceneY();
		AppHost.tap(main, MainActivity.camera_width / 2f, menuTop - 10);
		assertTrue(AppHost.runUntil(() -> new Sys_systemClient(main).getBean().tapCnt == 1, 1000));
	}

	/**
	 * Builds an accelerometer reading with all force on the z axis, e.g. 9.8 for a phone lying
	 * still.
	 */
	private static SensorEvent accel(Context c, float z) {
		Sensor sensor = ((SensorManager) c.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		return SensorEventBuilder.newBuilder(sensor, new float[] {0, 0, z}).build();
	}
}
