/*
 * Runs the real Start activity through its screens under Robolectric. launch builds the activity
 * and drives the renderer's surface callbacks by hand. frames draws frames and drains the main
 * looper after each one, so work posted to the UI thread takes effect between frames. Each test
 * stages a case by setting renderer fields and M's statics directly, taps at world coordinates,
 * then checks M.GameScreen, score, steps and which sound slots hold a player.
 */
package com.bratetro.game.CatBasketPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.ads.AdView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

// Each test starts the real Start activity and plays the GL host's part with a GL10 that only records calls.
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Holds the name of each GL10 method the renderer calls, in order. Tests clear it and count
	 * entries.
	 */
	List<String> calls = new ArrayList<>();
	GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> {
		calls.add(m.getName());
		return null;
	});
	/**
	 * Built but not set up yet, so a test can add a sensor before creation and can later pause or
	 * destroy the activity.
	 */
	ActivityController<Start> controller = Robolectric.buildActivity(Start.class);
	Start start;
	GameRenderer gr;

	@Before
	public void soundOn() {
		M.setValue = true;
		// Releases every player so played() starts false.
		M.stop(null);
		// Gives every sound a 100 ms length so MediaPlayer.create returns a player under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	void launch() {
		start = controller.setup().get();
		gr = start.renderer;
		// Stands in for the GL thread, using the sizes in M so the renderer matches the pixels tap
		// computes.
		gr.onSurfaceCreated(gl, null);
		gr.onSurfaceChanged(gl, M.ScreenWidth, M.ScreenHieght);
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			gr.startTime = 0; // no frame-limiter sleep
			gr.onDrawFrame(gl);
			// Runs what the frame posted to the main thread before the next frame.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void menu() {
		launch();
		// 68 frames: the logo stays through frame 67 and the menu (screen 8) comes on the 68th.
		frames(68);
		assertEquals(8, M.GameScreen);
	}

	void play() {
		menu();
		tap(.55f, .5f);
		// The Play tap starts the intro (screen 10), which turns into play (screen 1) on its 40th
		// frame.
		frames(40);
		assertEquals(1, M.GameScreen);
	}

	// A touch at world coordinates (-1..1), converted to the screen's pixels.
	void tap(float x, float y) {
		View view = start.findViewById(R.id.vortexview);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// World y points up and screen y points down. For example, (.55, .5) on a 480×800
			// screen becomes pixel (372, 200).
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (x / 2 + .5f) * M.ScreenWidth, (.5f - y / 2) * M.ScreenHieght, 0));
		}
	}

	boolean played(int effect) {
		// M.play replaces the player in a slot and M.stop clears every slot, so after a stop this
		// is true only if that effect has played since.
		return M.mp[effect] != null;
	}

	boolean back() {
		// Each call passes a fresh down event, and the tests expect false.
		return start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void logoTurnsIntoTheMenuAndTheBannerShowsAfter50Frames() {
		launch();
		AdView banner = start.adView;
		// The banner sits inside the container with id addgame.
		assertEquals(R.id.addgame, ((View) banner.getParent()).getId());
		frames(50);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		frames(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		frames(16);
		assertEquals(0, M.GameScreen);
		frames(1);
		assertEquals(8, M.GameScreen);
		frames(1);
		calls.clear();
		frames(1);
		// More than ten quads are drawn, and no texture is generated because all were made on
		// earlier frames.
		assertTrue(Collections.frequency(calls, "glDrawArrays") > 10);
		assertEquals("textures are made once", 0, Collections.frequency(calls, "glGenTextures"));
	}

	@Test
	public void playScrollsTheIntroIntoPlayWithTheCatOnStepZero() {
		menu();
		tap(.55f, .5f);
		// The tap changes the screen at once, before any frame is drawn.
		assertEquals(10, M.GameScreen);
		frames(39);
		assertEquals(10, M.GameScreen);
		frames(1);
		assertEquals(1, M.GameScreen);
		assertEquals(gr.mPadel[0].x, gr.mPlayer.x, 0);
		// The cat rests half a ball sprite's width above the step.
		assertEquals(gr.mPadel[0].y + gr.mTex_Ballfade[0].width() / 2, gr.mPlayer.y, 1e-6f);
		assertTrue("the intro's bounce and sprinkle", played(1) && played(2));
	}

	@Test
	public void theCatLandsOnAStepTakesItsFruitAndFallsOffTheBottom() {
		play();
		M.stop(null);
		Ninja step = gr.mPadel[1];
		// Places step 1 0.3 below step 0, under the cat, carrying fruit 1.
		step.setNinja(.5f, gr.mPadel[0].y - .3f, 1);
		gr.mPlayer.x = .5f;
		frames(15);
		assertTrue(step.tuch);
		assertTrue(played(1) && played(3));
		assertEquals(100, gr.mScore);
		assertEquals(100, gr.mHighSocre);
		// The score popup takes the item's type.
		assertEquals(1, gr.mPoint[0].type);
		// x = 5 is off every step, so the cat falls through the bottom and play ends with effect
		// 4.
		gr.mPlayer.x = 5;
		frames(30);
		assertEquals(2, M.GameScreen);
		assertTrue(played(4));
	}

	@Test
	public void tiltSteersTheCatOnlyDuringPlay() {
		// The accelerometer must exist before setup, or the activity would find none.
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(sensor);
		menu();
		SensorEventBuilder reading = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 5, 0, 0 }).setTimestamp(1);
		shadowOf(sensors).sendSensorEventToListeners(reading.build());
		// In the menu a reading does not steer.
		assertEquals(0, gr.mPlayer.vx, 0);
		tap(.55f, .5f);
		frames(40);
		shadowOf(sensors).sendSensorEventToListeners(reading.build());
		// During play, a reading of 5 on x gives vx = 0.1, which the next frame adds to x.
		assertEquals(.1f, gr.mPlayer.vx, 1e-6f);
		float x = gr.mPlayer.x;
		frames(1);
		assertEquals(x + .1f, gr.mPlayer.x, 1e-6f);
	}

	@Test
	public void dpadTurnsTheCat() {
		launch();
		// D-pad keys turn the cat even before the menu appears.
		start.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertTrue(gr.mPlayer.isright);
		start.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertFalse(gr.mPlayer.isright);
	}

	@Test
	public void aTouchPausesResumeGoesOnAndBackResetsToTheMenu() {
		play();
		// A touch at (.3, -.5) during play opens the pause screen (9), where frames leave the cat
		// still.
		tap(.3f, -.5f);
		assertEquals(9, M.GameScreen);
		float y = gr.mPlayer.y;
		frames(3);
		assertEquals("paused play stands still", y, gr.mPlayer.y, 0);
		tap(-.35f, -.1f);
		assertEquals(1, M.GameScreen);
		// A second touch, then the button at (.4, -.1), leaves for the menu and zeroes the score.
		tap(0, .9f);
		gr.mScore = 500;
		tap(.4f, -.1f);
		assertEquals(8, M.GameScreen);
		assertEquals(0, gr.mScore);
	}

	@Test
	public void retryScrollsBackResetsTheRoundAndShowsTheMenu() {
		play();
		gr.mScore = 150;
		gr.mPlayer.life = 1;
		// On the last life and below -1.2, play ends on the next frame.
		gr.mPlayer.y = -1.2f;
		frames(1);
		assertEquals(2, M.GameScreen);
		// Retry scrolls for 45 frames (screen 4), then shows the menu with score and lives reset
		// and the best score kept.
		tap(.05f, -.1f);
		assertEquals(4, M.GameScreen);
		frames(35);
		assertEquals(4, M.GameScreen);
		frames(10);
		assertEquals(8, M.GameScreen);
		assertEquals(0, gr.mScore);
		assertEquals(150, gr.mHighSocre);
		assertEquals(M.LIFE, gr.mPlayer.life);
	}

	@Test
	public void theSoundButtonTurnsTheEffectsOff() {
		menu();
		tap(-.2f, 0);
		assertFalse(M.setValue);
		tap(-.2f, 0);
		assertTrue(M.setValue);
		// The third tap leaves sound off, so the intro plays no bounce.
		tap(-.2f, 0);
		tap(.55f, .5f);
		frames(40);
		assertFalse("the intro's bounce stays silent", played(1));
	}

	@Test
	public void scoreHelpAndAboutOpenAndBackReturns() {
		menu();
		// Each row gives the button's x and y, the page's screen (scores 3, help 6, about 11),
		// then its back button's x and y.
		float[][] pages = { { -.65f, .35f, 3, .8f, -.5f }, { .7f, .1f, 6, .8f, -.5f }, { -.1f, .6f, 11, .8f, -.7f } };
		for (float[] page : pages) {
			tap(page[0], page[1]);
			assertEquals((int) page[2], M.GameScreen);
			frames(1);
			tap(page[3], page[4]);
			assertEquals(8, M.GameScreen);
		}
	}

	@Test
	public void exitAsksLaterKeepsTheGameNowFinishesIt() {
		menu();
		// The exit button opens a dialog. The negative button keeps the game running; the positive
		// one finishes it and sets screen 0.
		tap(.5f, -.4f);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Exit?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(start.isFinishing());
		tap(.5f, -.4f);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(start.isFinishing());
		assertEquals(0, M.GameScreen);
	}

	@Test
	public void destroyingTheActivityEndsItsTickLoopAndTiltListener() {
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		launch();
		controller.pause().stop().destroy();
		int counter = start.counter;
		// A second of looper time after destroy leaves counter unchanged and no sensor listener
		// registered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(counter, start.counter);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void theBackKeyMovesBetweenScreens() {
		launch();
		// Pairs of the screen before and after Back. Screens 0, 6 and 10 stay put.
		int[][] moves = { { 0, 0 }, { 1, 9 }, { 2, 4 }, { 3, 8 }, { 4, 4 }, { 5, 7 }, { 6, 6 }, { 7, 0 }, { 8, 7 }, { 9, 8 }, { 10, 10 } };
		for (int[] move : moves) {
			M.GameScreen = move[0];
			assertFalse(back());
			assertEquals(move[1], M.GameScreen);
		}
		assertEquals(-.05f, gr.mMenuVy, 0);
	}

	@Test
	public void theEndScreenGoesBackToTheMenuOrFinishes() {
		menu();
		// Back from the menu opens screen 7. There, (.58, -.73) returns to the menu and (-.58,
		// -.73) finishes the activity.
		back();
		assertEquals(7, M.GameScreen);
		tap(.58f, -.73f);
		assertEquals(8, M.GameScreen);
		back();
		tap(-.58f, -.73f);
		assertTrue(start.isFinishing());
		assertEquals(0, M.GameScreen);
	}

	@Test
	public void pausingSavesTheRoundAndANewStartRestoresIt() {
		play();
		// Keeps the bounce player to check that pausing releases it.
		MediaPlayer bounce = M.mp[1];
		assertNotNull(bounce);
		gr.mScore = 250;
		frames(1);
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(bounce).getState());
		assertEquals(9, M.GameScreen);
		// A second activity in the same process brings back the paused round: screen 9, best
		// score, and cat and step positions.
		GameRenderer again = Robolectric.buildActivity(Start.class).setup().get().renderer;
		assertEquals(9, M.GameScreen);
		assertEquals(250, again.mHighSocre);
		assertEquals(gr.mPlayer.y, again.mPlayer.y, 0);
		assertEquals(gr.mPadel[3].y, again.mPadel[3].y, 0);
	}

	// The rules that play rests on.

	@Test
	public void watchSpeedAndBombItems() {
		play();
		Ninja step = gr.mPadel[0];
		// The cat starts on step 0, so an item placed there is taken on the next frame. The watch
		// (4) adds 250, sets the scroll to .03 and clears the timer.
		step.pos = 4;
		Ninja.timer = 50;
		frames(1);
		assertEquals(250, gr.mScore);
		assertEquals(.03f, Ninja.vy, 0);
		assertEquals(0, Ninja.timer);
		assertEquals("the item is used up", 7, step.pos);
		// Speed (5) adds 300, slows the scroll to .01, and puts a popup of type 5 in slot 1.
		step.pos = 5;
		frames(1);
		assertEquals(550, gr.mScore);
		assertEquals(.01f, Ninja.vy, 0);
		assertEquals(5, gr.mPoint[1].type);
		float popup = gr.mPoint[1].y;
		frames(1);
		assertEquals("a popup rises", popup + .01f, gr.mPoint[1].y, 1e-6f);
		// The bomb (6) adds nothing, costs a life, and starts the blast at the step's x with
		// effect 0.
		step.pos = 6;
		frames(1);
		assertEquals(550, gr.mScore);
		assertEquals(M.LIFE - 1, gr.mPlayer.life);
		assertEquals(0, gr.mBlast);
		assertEquals(step.x, gr.mBlastX, 0);
		assertTrue(played(0));
	}

	@Test
	public void stepsAboveTheTopGoBelowTheirNeighbour() {
		play();
		// nextInt always returns 4, so where a step is put back is predictable.
		gr.mRand = new Random() {
			public int nextInt(int bound) {
				return 4;
			}
		};
		float last = gr.mPadel[9].y;
		// A touched step above 1.2 moves 0.5 to 0.8 below the lowest step (9) on the right half,
		// untouched and with item 0 below 10000.
		gr.mPadel[0].y = 1.2f;
		gr.mPadel[0].tuch = true;
		frames(1);
		Ninja step = gr.mPadel[0];
		assertTrue(step.y <= last - .5f && step.y >= last - .8f);
		assertTrue(step.x >= 0 && step.x < .8f);
		assertFalse(step.tuch);
		assertEquals("no watch below 10000", 0, step.pos);
		// From 10000 the same draw gives a watch, and step 5 lands below step 4 on the left half.
		gr.mScore = 10000;
		gr.mPadel[5].y = 1.2f;
		frames(1);
		step = gr.mPadel[5];
		assertTrue(step.y <= gr.mPadel[4].y - .5f && step.y >= gr.mPadel[4].y - .8f);
		assertTrue(step.x <= 0 && step.x > -.8f);
		assertEquals(4, step.pos);
	}

	@Test
	public void theScrollFallsBackTo002After200FramesWithoutAnItem() {
		play();
		Ninja.vy = .03f;
		// With the timer at 199, the scroll stays at .03 for one frame and drops to .02 on the
		// next.
		Ninja.timer = 199;
		frames(1);
		assertEquals(.03f, Ninja.vy, 0);
		frames(1);
		assertEquals(.02f, Ninja.vy, 0);
	}

	@Test
	public void theCatLandsWithinTheStepsWidthAndBouncesOnce() {
		play();
		Ninja beside = gr.mPadel[1], under = gr.mPadel[2];
		// Steps 0.36 and 0.34 to the cat's right: the far one is missed and the near one catches
		// the cat, so the catch width lies between them.
		gr.mPlayer.x = .5f;
		beside.setNinja(.86f, gr.mPadel[0].y - .2f, 7);
		under.setNinja(.84f, gr.mPadel[0].y - .4f, 7);
		M.stop(null);
		frames(12);
		assertFalse(beside.tuch);
		assertTrue(under.tuch);
		assertTrue(played(1));
		M.stop(null);
		frames(15);
		// Resting on the step plays no second bounce and keeps vy at 0.
		assertFalse("no second bounce", played(1));
		assertEquals(under.y + gr.mTex_Ballfade[0].width() / 2, gr.mPlayer.y, 1e-6f);
		assertEquals(0, gr.mPlayer.vy, 0);
	}

	@Test
	public void playEndsAtTheTopTheBottomOrWithNoLifeLeft() {
		play();
		// Zero lives alone does not end play. What ends it is reaching y .96, falling to -1.2, or
		// lives below 0.
		gr.mPlayer.life = 0;
		frames(1);
		assertEquals(1, M.GameScreen);
		float[][] ends = { { .96f, 3 }, { -1.2f, 3 }, { 0, -1 } };
		for (float[] end : ends) {
			M.GameScreen = 1;
			M.stop(null);
			// x = 5 keeps the cat off every step, so only the staged y or life ends play.
			gr.mPlayer.set(5, end[0], 0, 0);
			gr.mPlayer.life = (int) end[1];
			frames(1);
			assertEquals(2, M.GameScreen);
			assertTrue(played(4));
		}
	}
}
