package com.bratetro.game.CatBasketPro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in its host: Robolectric builds the Start activity, and this plays the part of
 * GLSurfaceView's thread with a GL10 that does nothing. Run: mvn -B test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

	@Test
	public void launch() {
		Start start = Robolectric.setupActivity(Start.class);
		// A GL10 whose calls do nothing; the frames still run the game's logic.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> null);
		GameRenderer renderer = start.renderer;
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, M.ScreenWidth, M.ScreenHieght);
		int screen = -1;
		// GameTest sees the menu (8) on the 68th frame, so 100 frames pass the logo; only changes
		// of screen are printed.
		for (int frame = 0; frame < 100; frame++) {
			renderer.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
			if (M.GameScreen != screen) {
				screen = M.GameScreen;
				System.out.println("frame " + frame + ": screen " + screen);
			}
		}
	}
}
