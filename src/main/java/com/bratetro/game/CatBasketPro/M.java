package com.bratetro.game.CatBasketPro;

import android.content.Context;
import android.media.MediaPlayer;

// The game's static state and its sound effects.
public class M {

	static int GameScreen;
	static int ScreenWidth, ScreenHieght;
	static final int LIFE = 3;
	// Sound on or off; the menu's sound button flips it.
	static boolean setValue = true;

	// One player for each effect, so different effects can sound at once.
	static MediaPlayer mp[] = new MediaPlayer[5];

	static void sound1(Context context, int resId) {
		play(context, resId, 0);
	}

	static void sound2(Context context, int resId) {
		play(context, resId, 1);
	}

	static void sound3Play(Context context, int resId) {
		play(context, resId, 2);
	}

	static void sound4(Context context, int resId) {
		play(context, resId, 3);
	}

	static void sound5(Context context, int resId) {
		play(context, resId, 4);
	}

	// Plays the resource once from the start; create returns null where the device can't play it.
	static void play(Context context, int resId, int no) {
		if (!setValue) {
			return;
		}
		// The slot's earlier player is released before a new one is made, so a repeated effect
		// restarts rather than overlapping.
		if (mp[no] != null) {
			mp[no].release();
		}
		mp[no] = MediaPlayer.create(context, resId);
		if (mp[no] != null) {
			mp[no].start();
		}
	}

	/**
	 * Each slot is set to null after release, so no player is released twice.
	 */
	static void stop(Context context) {
		for (int i = 0; i < mp.length; i++) {
			if (mp[i] != null) {
				mp[i].release();
				mp[i] = null;
			}
		}
	}
}
