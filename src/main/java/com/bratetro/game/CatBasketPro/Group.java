/*
 * Runs a screen-based game from one object. draw and TouchEvent both switch on M.GameScreen: draw
 * renders the current screen, and TouchEvent passes the touch to that screen's handler. On screens
 * 1, 10 and 4, DrawGameplay draws the world and then calls GameLogic, which applies gravity,
 * bounces the player off paddles, scores pickups, recycles paddles and branches, and ends the run.
 * Handlers share mGR.mSel with the draw code: each touch clears it, hit tests set it, a release
 * runs the chosen action and clears it again, and draw methods read it to show pressed buttons.
 * Touch coordinates go through screen2worldX/Y into a space where x and y run from -1 to 1, with y
 * pointing up.
 */
package com.bratetro.game.CatBasketPro;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class Group extends Mesh {

	/**
	 * Holds every texture, entity and counter this class reads, so it must be non-null before draw
	 * or TouchEvent is called.
	 */
	GameRenderer mGR = null;

	public Group(GameRenderer _GameRenderer) {
		this.mGR = _GameRenderer;
	}

	@Override
	public void draw(GL10 gl) {
		switch (M.GameScreen) {
		case 8:
		case 10:
		case 1:
		case 2:
		case 4:
		case 9:
			DrawGameplay(gl);
			break;
		case 5:
			mGR.mTex_Logo.draw(gl);
			mGR.mTex_Skip.drawPos(gl, 0.5f, -0.7f);
			break;
		case 0:
			drawTex(gl, mGR.mTex_Logo, 0f, 0f);
			// mGR.resumeCounter is not advanced here; screen 0 moves to screen 8 once it passes
			// 66.
			if (mGR.resumeCounter > 66) {
				M.GameScreen = 8;
				counter = 0;
			}
			break;
		case 3:
			DrawHighScore(gl);
			break;
		case 6:
			mGR.mTex_HelpText.drawPos(gl, 0, 0);
			drawTex(gl, mGR.mTex_Back[mGR.mSel % 2], .8f, -.5f);
			break;
		case 7:
			drawTex(gl, mGR.mTex_End, 0f, 0f);
			break;
		case 11:
			mGR.mTex_AboutText.drawPos(gl, 0, 0);
			drawTex(gl, mGR.mTex_Back[mGR.mSel % 2], .8f, -.7f);
			break;
		case 12:
			mGR.mTex_Splash.draw(gl);
			// The check runs before the increment, so the move to screen 8 happens on the 52nd
			// frame drawn here, and the counter is left at 1 after the reset.
			if (splashCounter > 50) {
				M.GameScreen = 8;
				splashCounter = 0;
			}
			splashCounter++;
			break;
		}

		// A flake that drops below y = -1 is respawned at y = 1.5 with a random x between -1 and 1
		// and a type from 0 to 2.
		for (int i = 0; i < mGR.mSnow.length; i++) {
			mGR.mSnow[i].y += mGR.mSnow[i].vy;
			if (mGR.mSnow[i].y < -1f) {
				mGR.mSnow[i].set(
						(mGR.mRand.nextBoolean() ? mGR.mRand.nextFloat()
								: -mGR.mRand.nextFloat()), 1.5f,
						-mGR.mRand.nextFloat() * 0.01f,
						mGR.mRand.nextInt(3));
			}
		}

	}

	/**
	 * Set by GameLogic when the player lands. DrawGameplay reads it to choose mTex_BallJump (left)
	 * or mTex_RBallJump (right).
	 */
	boolean directionIsLeft;

	/**
	 * Screens 0 and 4, and values with no case such as 10 and 12, ignore touches. The method
	 * returns true for every event.
	 */
	public boolean TouchEvent(MotionEvent event) {
		switch (M.GameScreen) {
		case 0:
			break;
		case 5:
			HandleADD(event);
			break;
		case 1:
		case 9:
			HandlePlayPause(event);
			break;
		case 8:
			HandleMenu(event);
			break;
		case 6:
			HandleHelp(event);
			break;
		case 2:
			HandleRetry(event);
			break;
		case 4:
			break;

		case 3:
			HandleHighScore(event);
			break;
		case 7:
			HandleEnd(event);
			break;
		case 11:
			HandleAboutus(event);
			break;

		}
		return true;
	}

	/**
	 * The hit area is a box around (.8, -.7) sized by half of mTex_morebt[0]. While the finger is
	 * on it, mSel 11 makes the draw show mTex_Back[11 % 2], the pressed back button. Releasing on
	 * it returns to screen 8.
	 */
	private void HandleAboutus(MotionEvent event) {
		mGR.mSel = 0;

		if (CircRectsOverlap(.8f, -.7f, mGR.mTex_morebt[0].width() / 2,
				mGR.mTex_morebt[0].Height() / 2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 11;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (mGR.mSel) {
			case 11:
				M.GameScreen = 8;
				break;
			}
			mGR.mSel = 0;
		}

	}

	/**
	 * Same pattern as the about screen, with the box centred at (.8, -.5); releasing on it returns
	 * to screen 8.
	 */
	private void HandleHelp(MotionEvent event) {
		mGR.mSel = 0;

		if (CircRectsOverlap(.8f, -.5, mGR.mTex_morebt[0].width() / 2,
				mGR.mTex_morebt[0].Height() / 2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 6;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (mGR.mSel) {
			case 6:
				M.GameScreen = 8;
				break;
			}
			mGR.mSel = 0;
		}

	}

	/**
	 * Every touch outside the skip box sets mSel 2, so only a release inside the box moves to
	 * screen 12. This box uses the full width and height of mTex_Skip as half-extents, plus 0.01.
	 */
	boolean HandleADD(MotionEvent event) {
		mGR.mSel = 0;

		if (CircRectsOverlap(.58f, -.7f, mGR.mTex_Skip.width(),
				mGR.mTex_Skip.Height(), screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.01f)) {
			mGR.mSel = 1;
		} else {
			mGR.mSel = 2;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (mGR.mSel) {
			case 1:
				M.GameScreen = 12;
				break;
			case 2:
				System.out.println("BUBBBBBBBBBBBBBBBBBBBBBBBBBBBB");
				break;
			}
			mGR.mSel = 0;
		}
		return true;
	}

	/**
	 * True when the last two recorded landing x values are equal. DrawGameplay then draws frame 0
	 * of the facing sprite instead of animating.
	 */
	boolean NoMovementFlag;

	// Remembers the previous value so the direction of movement can be found.
	class SavedValue {

		/**
		 * Both values start at 0, so after the first set, getOld returns 0.
		 */
		private float value, oldValue;

		void set(float val) {
			oldValue = value;
			value = val;
		}

		float get() {
			return value;
		}

		float getOld() {
			return oldValue;
		}
	}

	SavedValue playerX = new SavedValue();
	SavedValue playerY = new SavedValue();

	/**
	 * Runs once per frame from DrawGameplay, but only on screens 1, 10 and 4. It first keeps
	 * mHighSocre at or above mScore. Ninja.timer counts up after each reward pickup, and on the
	 * call after it reaches 200, Ninja.vy goes back to 0.02. A speed change from pickups 4 or 5
	 * therefore lasts about 200 frames.
	 */
	void GameLogic() {
		if (mGR.mScore > mGR.mHighSocre) {
			mGR.mHighSocre = mGR.mScore;
		}
		if (Ninja.timer < 200) {
			Ninja.timer++;
		} else {
			Ninja.vy = 0.02f;
		}

		// Screen 10 moves mMenuY by mMenuVy and ties Ninja.vy to the same speed, while pinning the
		// player on top of paddle 0. Play starts on screen 1 once mMenuY passes below -1.97.
		if (M.GameScreen == 10) {
			mGR.mMenuY -= mGR.mMenuVy;
			Ninja.vy = mGR.mMenuVy;
			mGR.mPlayer.set(mGR.mPadel[0].x,
					mGR.mPadel[0].y + mGR.mTex_Ballfade[0].width() / 2, 0f, 0f);
			if (mGR.mMenuY < -1.97) {
				M.GameScreen = 1;
				Ninja.vy = 0.01f;
			}
		}

		// HandleRetry sets mMenuVy to -0.05, so here mMenuY rises 0.05 per frame. From about -2.0
		// it passes 0 after roughly 40 frames, then the game is reset and the menu shows.
		if (M.GameScreen == 4) {
			mGR.mMenuY -= mGR.mMenuVy;
			Ninja.vy = mGR.mMenuVy;
			if (mGR.mMenuY > 0) {
				mGR.gameReset();
				M.GameScreen = 8;
			}
		}

		// Gravity of 0.008 per frame is applied before update. After a 0.020 bounce, vy goes
		// 0.012, 0.004, -0.004, so it turns negative on the third frame.
		mGR.mPlayer.vy -= 0.008f;

		mGR.mPlayer.update();
		for (int i = 0; i < mGR.mPadel.length; i++) {
			mGR.mPadel[i].update();
			// The paddle is a box with half-extents of mTex_strip. The player is a circle of
			// radius a quarter of the ball width, centred a quarter width below the player's y.
			if (CircRectsOverlap(
					mGR.mPadel[i].x,
					mGR.mPadel[i].y,
					mGR.mTex_strip.width() / 2,
					mGR.mTex_strip.Height() / 2,
					mGR.mPlayer.x,
					mGR.mPlayer.y - mGR.mTex_Ballfade[0].width() / 4,
					mGR.mTex_Ballfade[0].width() / 4)) {
				// This class never clears tuch, so the sound, the 0.020 upward kick and the ballno
				// reset happen only on the first contact with a given paddle.
				if (mGR.mPadel[i].tuch == false) {
					M.sound2(mGR.mContext, R.drawable.bounce);
					mGR.mPadel[i].tuch = true;
					mGR.mPlayer.vy = 0.020f;
					mGR.mPlayer.ballno = 0;
				}
				// A falling player is placed on top of the paddle, at paddle y plus half the ball
				// width. The ternary always yields 0 here because vy is negative. The x is then
				// recorded so facing comes from the change since the last landing: larger means
				// right, smaller means left, equal sets NoMovementFlag.
				if (mGR.mPlayer.vy < 0.0f) {
					mGR.mPlayer.set(
							mGR.mPlayer.x,
							mGR.mPadel[i].y + mGR.mTex_Ballfade[0].width() / 2,
							mGR.mPlayer.vx,

							mGR.mPlayer.vy > 0 ? mGR.mPlayer.vy : 0);

					playerX.set(mGR.mPlayer.x);

					if (playerX.get() > playerX.getOld()) {
						directionIsLeft = false;

						NoMovementFlag = false;

					} else if (playerX.get() < playerX.getOld()) {
						directionIsLeft = true;
						NoMovementFlag = false;
					} else {
						NoMovementFlag = true;
					}

				}
				// pos indexes the item on the paddle, and pos at or above mTex_Speed.length means
				// there is none. The item's hit box is a third of its width wide and its full
				// height tall.
				if (mGR.mPadel[i].pos < mGR.mTex_Speed.length
						&& CircRectsOverlap(
								mGR.mPadel[i].x,
								mGR.mPadel[i].y,
								mGR.mTex_Speed[0].width() / 3,
								mGR.mTex_Speed[0].Height(),
								mGR.mPlayer.x,
								mGR.mPlayer.y - mGR.mTex_Ballfade[0].width() / 4,
								mGR.mTex_Ballfade[0].width() / 4)) {
					// pos values below mTex_msg.length are rewards worth (pos + 1) * 50, so pos 2
					// gives 150. pos 4 sets Ninja.vy to 0.03 and pos 5 sets it to 0.01. Higher pos
					// values start the blast animation at the paddle and cost one life.
					if (mGR.mPadel[i].pos < mGR.mTex_msg.length) {
						M.sound4(mGR.mContext, R.drawable.taking);
						mGR.mPoint[setPoint()].set(mGR.mPadel[i].x,
								mGR.mPadel[i].y, -0.01f, mGR.mPadel[i].pos);
						mGR.mScore += (mGR.mPadel[i].pos + 1) * 50;
						if (mGR.mPadel[i].pos == 4) {
							Ninja.vy = 0.03f;
						}
						if (mGR.mPadel[i].pos == 5) {
							Ninja.vy = 0.01f;
						}
						Ninja.timer = 0;
					} else {
						M.sound1(mGR.mContext, R.drawable.blast);
						mGR.mBlast = 0;
						mGR.mBlastX = mGR.mPadel[i].x;
						mGR.mBlastY = mGR.mPadel[i].y;
						mGR.mPlayer.life--;
					}
					// The item is consumed whichever kind it was, so a single overlap scores or
					// hurts only once.
					mGR.mPadel[i].pos = mGR.mTex_Speed.length;
				}
			}
			// A paddle that rises above 1.1 is respawned 0.5 to 0.8 below the paddle before it in
			// the array, and paddle 0 goes below the last one, which keeps the column stacked.
			// Even indices get x in [0, 0.8) and odd indices get x in (-0.8, 0].
			if (mGR.mPadel[i].y > 1.1f) {
				float x = (i % 2 == 0 ? .8f : -.8f) * mGR.mRand.nextFloat();
				float y;
				if (i == 0) {
					y = mGR.mPadel[mGR.mPadel.length - 1].y - 0.5f
							- (mGR.mRand.nextFloat() * 0.3f);
				} else {
					y = mGR.mPadel[i - 1].y - 0.5f
							- (mGR.mRand.nextFloat() * 0.3f);
				}
				mGR.mPadel[i].setNinja(x, y, mGR.mRand.nextInt(35));
				// A respawned paddle whose pos is 4 becomes 0 while mScore is below 10000, so that
				// item only appears from 10000 points on.
				if ((mGR.mPadel[i].pos == 4) && mGR.mScore < 10000) {
					mGR.mPadel[i].pos = 0;
		}
		}
		}
		// Branches rise at a third of Ninja.vy. Above 1.5 each is respawned 0.6 to 1.6 below the
		// previous branch, with x in (-0.8, 0.8).
		for (int i = 0; i < mGR.mBranches.length; i++) {
			mGR.mBranches[i].y += (Ninja.vy / 3f);
			if (mGR.mBranches[i].y > 1.5f) {

				mGR.mBranches[i].set(
						(mGR.mRand.nextBoolean() ? 0.8f : -0.8f)
								* mGR.mRand.nextFloat(),
						(i == 0 ? mGR.mBranches[mGR.mBranches.length - 1].y
								: mGR.mBranches[i - 1].y)
								- (0.6f + mGR.mRand.nextFloat()), 0f,
						mGR.mRand.nextInt(3));

			}
		}
		for (int i = 0; i < mGR.mPoint.length; i++) {
			mGR.mPoint[i].update();
		}

		// if player falls down/up
		if ((mGR.mPlayer.y > 0.95f || mGR.mPlayer.y < -1.1f || mGR.mPlayer.life < 0)
				&& M.GameScreen == 1) {

			// Only screen 1 ends the run. Because the test is life < 0, a hazard taken with life
			// at 0 ends it. Setting y to -10 moves the player far below the visible range, and
			// because the screen is no longer 1 the test does not fire again on screen 4.
			M.sound5(mGR.mContext, R.drawable.gameover);
			M.GameScreen = 2;

			mGR.mPlayer.y = -10.0f;
		}
	}

	/**
	 * The loop body runs once, for i = 1, so both printed values come from the single input. The
	 * method only writes to standard output and changes no field.
	 */
	private void checkDirection(float input) {
		float small = Integer.MAX_VALUE, large = Float.MIN_VALUE;
		for (int i = 1; i < (2); i++) {
			System.out.print("Enter large " + large + " small: " + small);
			if (input < small) {
				small = input;
			}
			if (input > large) {
				large = input;
			}
		}
		System.out.println(large + " is the largest number you have given.");
		System.out.println(small + " is the smallest number you have given.");
	}

	/**
	 * Flips between 0 and 1 for each paddle drawn and keeps its value between frames. With three
	 * paddles the pattern is flower, fruit, flower on one frame and fruit, flower, fruit on the
	 * next.
	 */
	int objectCounter;

	/**
	 * Draws each paddle strip with flower or fruit layers, draws mTex_BallJump at (x, y) in every
	 * loop pass, and draws the paddle's item sprite when pos is a valid mTex_Speed index.
	 */
	public void PlaceCatObject(GL10 gl, SimplePlane mTex_BallJump, float x,
			float y) {
		for (int i = 0; i < mGR.mPadel.length; i++) {

			drawTex(gl, mGR.mTex_strip, mGR.mPadel[i].x, mGR.mPadel[i].y);
			if (objectCounter == 0) {
				drawTex(gl, mGR.mTexFlowerFront, mGR.mPadel[i].x,
						mGR.mPadel[i].y - 0.05f);
				drawTex(gl, mGR.mTexFlower, mGR.mPadel[i].x,
						mGR.mPadel[i].y + 0.1f);
				drawTex(gl, mTex_BallJump, x, y);
				objectCounter = 1;
			} else {
				drawTex(gl, mGR.mTexFruitFront, mGR.mPadel[i].x,
						mGR.mPadel[i].y - 0.04f);
				drawTex(gl, mGR.mTexFruitBack, mGR.mPadel[i].x,
						mGR.mPadel[i].y);
				drawTex(gl, mTex_BallJump, x, y);
				objectCounter = 0;
			}

			if (mGR.mPadel[i].pos >= 0
					&& mGR.mPadel[i].pos < mGR.mTex_Speed.length) {
				// The item sits 0.05 above the paddle, plus half its own width.
				drawTex(
						gl,
						mGR.mTex_Speed[mGR.mPadel[i].pos],
						mGR.mPadel[i].x,
						mGR.mPadel[i].y
								+ 0.05f
								+ (mGR.mTex_Speed[mGR.mPadel[i].pos].width() / 2));
			}

		}
	}

	/**
	 * DrawMenu advances this counter modulo 320, and screen 0 sets it back to 0 when leaving.
	 */
	int counter;
	int splashCounter;

	/**
	 * Two background copies start 2 units apart and scroll down 0.01 per frame on screen 1. Each
	 * wraps from -1.99 to 1.99, so one of them always covers the view.
	 */
	private float mBGFarMoveY = 0;
	private float mBGFarMoveY2 = 2;

	private float mBGNearMoveX = 0;

	/**
	 * Draw order: backgrounds, menu (screens 8, 10, 4), score popups, blast, player and paddles,
	 * HUD or overlay, then GameLogic. Later draws cover earlier ones.
	 */
	void DrawGameplay(GL10 gl) {
		if (M.GameScreen == 1) {
			if (mBGFarMoveY <= -1.99f) {
				mBGFarMoveY = 1.99f;
			}
			if (mBGFarMoveY2 <= -1.99f) {
				mBGFarMoveY2 = 1.99f;
			}
			mBGFarMoveY = mBGFarMoveY - 0.01f;
			mBGFarMoveY2 = mBGFarMoveY2 - 0.01f;
		}
		drawTex(gl, mGR.mTexBg1, 0, mBGFarMoveY);
		drawTex(gl, mGR.mTexBg2, 0, mBGFarMoveY2);
		
		if (M.GameScreen == 8) {
			DrawMenu(gl);
		}
		if (M.GameScreen == 10 || M.GameScreen == 4) {
			DrawMenu(gl);
		}

		// Popups at or above 1.1 count as free slots for setPoint and are not drawn.
		for (int i = 0; i < mGR.mPoint.length; i++) {
			if (mGR.mPoint[i].y < 1.1f) {
				drawTex(gl, mGR.mTex_msg[mGR.mPoint[i].type % mGR.mTex_msg.length],
						mGR.mPoint[i].x, mGR.mPoint[i].y);
			}
		}

		// mBlast steps one texture per frame. GameLogic sets it to 0 to replay the animation, and
		// it stops once it equals the array length.
		if (mGR.mBlast < mGR.mTex_blast.length) {
			drawTex(gl, mGR.mTex_blast[mGR.mBlast], mGR.mBlastX, mGR.mBlastY);
			mGR.mBlast++;
		}

		// Player.
		if (M.GameScreen == 10) {
			if (mGR.mPlayer.y < -0.8f) {
				mGR.mPlayer.ballno = 0;
			}
			if (mGR.mPlayer.ballno == 1) {
				M.sound3Play(mGR.mContext, R.drawable.sprinkle);
			}
		} else {
			// When standing still, or moving while paused on screen 9, frame 0 of the facing set
			// is drawn. Otherwise GameRenderer.mStart.counter from 0 to 5 picks the frame, and any
			// other value draws nothing.
			if (NoMovementFlag) {
				if (M.GameScreen == 9) {
					if (directionIsLeft) {
						PlaceCatObject(gl, mGR.mTex_BallJump[0], mGR.mPlayer.x,
								mGR.mPlayer.y);
					} else {
						PlaceCatObject(gl, mGR.mTex_RBallJump[0],
								mGR.mPlayer.x, mGR.mPlayer.y);
					}
				} else {
					if (directionIsLeft) {
						PlaceCatObject(gl, mGR.mTex_BallJump[0], mGR.mPlayer.x,
								mGR.mPlayer.y);
					} else {
						PlaceCatObject(gl, mGR.mTex_RBallJump[0],
								mGR.mPlayer.x, mGR.mPlayer.y);
					}
				}
			} else if (M.GameScreen != 9) {
				switch (GameRenderer.mStart.counter) {
				case 0:
					// jumpFlag swaps the animated frame for the single jump texture of the facing
					// direction.
					if (!jumpFlag) {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTex_BallJump[0],
									mGR.mPlayer.x, mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTex_RBallJump[0],
									mGR.mPlayer.x, mGR.mPlayer.y);
						}

					} else {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTexRjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTexLjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						}
					}
					break;
				case 1:
					if (!jumpFlag) {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTex_BallJump[1],
									mGR.mPlayer.x, mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTex_RBallJump[1],
									mGR.mPlayer.x, mGR.mPlayer.y);
						}
					} else {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTexLjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTexRjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						}
					}
					break;
				case 2:
					if (!jumpFlag) {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTex_BallJump[2],
									mGR.mPlayer.x, mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTex_RBallJump[2],
									mGR.mPlayer.x, mGR.mPlayer.y);
						}
					} else {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTexLjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTexRjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						}
					}
					break;
				case 3:
					if (!jumpFlag) {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTex_BallJump[3],
									mGR.mPlayer.x, mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTex_RBallJump[3],
									mGR.mPlayer.x, mGR.mPlayer.y);
						}
					} else {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTexLjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTexRjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						}
					}
					break;
				case 4:
					if (!jumpFlag) {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTex_BallJump[4],
									mGR.mPlayer.x, mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTex_RBallJump[4],
									mGR.mPlayer.x, mGR.mPlayer.y);
						}
					} else {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTexLjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTexRjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						}
					}
					break;
				case 5:
					if (!jumpFlag) {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTex_BallJump[5],
									mGR.mPlayer.x, mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTex_RBallJump[5],
									mGR.mPlayer.x, mGR.mPlayer.y);
						}
					} else {
						if (directionIsLeft) {
							PlaceCatObject(gl, mGR.mTexLjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						} else {
							PlaceCatObject(gl, mGR.mTexRjump, mGR.mPlayer.x,
									mGR.mPlayer.y);
						}
					}
					break;
				}
			} else {
				if (directionIsLeft) {
					PlaceCatObject(gl, mGR.mTex_BallJump[0], mGR.mPlayer.x,
							mGR.mPlayer.y);
				} else {
					PlaceCatObject(gl, mGR.mTex_RBallJump[0], mGR.mPlayer.x,
							mGR.mPlayer.y);
				}
			}
		}

		if (M.GameScreen == 1) {

			drawTex(gl, mGR.mTex_hill, 0, mGR.mMenuY);

			// One icon is drawn per M.LIFE, starting at x 0.5 and spaced 1.1 icon widths apart.
			// Icons with index below life use mTex_life[1], so life 2 of 3 shows two of those and
			// one mTex_life[0].
			for(int i=0;i<M.LIFE;i++){
				if(i<mGR.mPlayer.life){
					drawTex(gl, mGR.mTex_life[1], 0.5f+i*mGR.mTex_life[1].width()*1.1f,0.95f);	
				}else
					drawTex(gl, mGR.mTex_life[0], 0.5f+i*mGR.mTex_life[1].width()*1.1f,0.95f);
			}
			

			drawTex(gl, mGR.mTex_DScore, -0.8f, 0.95f);
			drawNumber(gl, mGR.mScore, -0.55f, 0.95f);
			drawTex(gl, mGR.mTex_PlayPause[mGR.mSel % 2], 0, 0.90f);

		} else if (M.GameScreen == 9) {
			drawTex(gl, mGR.mTex_gamePaused, 0f, 0f);
			// mSel 1 shows mTex_play[1], falling back to mTex_play[0] when that slot is null. mSel
			// 2 shows the pressed back button.
			if (mGR.mSel == 1) {
				if (mGR.mTex_play[1] != null) {
					drawTex(gl, mGR.mTex_play[1], -0.35f, -0.1f);
				} else {
					if (mGR.mTex_play[0] != null) {
						drawTex(gl, mGR.mTex_play[0], -0.35f, -0.1f);
					}
				}

			} else {
				if (mGR.mTex_play[0] != null) {
					drawTex(gl, mGR.mTex_play[0], -0.35f, -0.1f);
				}
			}
			if (mGR.mSel == 2) {
				drawTex(gl, mGR.mTex_Back[1], .4f, -0.1f);
			} else {
				drawTex(gl, mGR.mTex_Back[0], .4f, -0.1f);
			}
		}

		if (M.GameScreen == 2) {
			drawTex(gl, mGR.mTex_gameOver, 0f, 0f);

			if (mGR.mSel == 2) {
				drawTex(gl, mGR.mTex_Retry[1], .05f, -0.1f);
			} else {
				drawTex(gl, mGR.mTex_Retry[0], .05f, -0.1f);
			}

			String str = "" + mGR.mScore;
			// Centres the digits on x = 0. For "1250", the first digit starts 1.5 font widths left
			// of centre.
			drawNumber(gl, mGR.mScore, -(str.length() - 1)
					* mGR.mTex_Font[0].width() / 2, 0.1f);

			drawTex(gl, mGR.mTex_hill, 0, mGR.mMenuY);
		}
		// Skipping GameLogic on screens 2, 8 and 9 freezes the world while the game-over, menu or
		// pause overlay is shown.
		if (M.GameScreen == 2 || M.GameScreen == 8 || M.GameScreen == 9) {

		} else {
			GameLogic();
		}

	}

	/**
	 * Read in DrawGameplay to choose the jump textures; this class never assigns it.
	 */
	boolean jumpFlag;

	int k;
	int tt;
	float diff;

	/**
	 * Every menu item is placed relative to mMenuY, so the whole menu scrolls with it on screens
	 * 10 and 4. The normal texture is drawn first, and the pressed one is drawn over it when mSel
	 * matches.
	 */
	void DrawMenu(GL10 gl) {

		switch (GameRenderer.mStart.counterHeliCop % 2) {
		case 0:
			mGR.mTexBird[0].drawPos(gl, .5f, mGR.mMenuY + 0.2f);
			break;
		case 1:
			mGR.mTexBird[1].drawPos(gl, .5f, mGR.mMenuY + 0.2f);
			break;
		case 2:
			mGR.mTexBird[2].drawPos(gl, .5f, mGR.mMenuY + 0.2f);
			break;
		case 3:
			mGR.mTexBird[3].drawPos(gl, .5f, mGR.mMenuY + 0.2f);
			break;
		}
		drawTex(gl, mGR.mTex_hill, 0, mGR.mMenuY);

		drawTex(gl, mGR.mTex_start[0], 0.55f, mGR.mMenuY + 0.5f);
		if (M.setValue) {
			drawTex(gl, mGR.mTex_sound[0], -0.2f, mGR.mMenuY - 0.0f);
		} else {
			drawTex(gl, mGR.mTex_sound[1], -0.2f, mGR.mMenuY - 0.0f);
		}
		drawTex(gl, mGR.mTex_score[0], -0.65f, mGR.mMenuY + 0.35f);
		drawTex(gl, mGR.mTex_aboutus[0], -0.1f, mGR.mMenuY + 0.6f);
		drawTex(gl, mGR.mTex_Exit[0], 0.5f, mGR.mMenuY - 0.4f);
		drawTex(gl, mGR.mTex_help[0], 0.7f, mGR.mMenuY + 0.1f);

		switch (mGR.mSel) {
		case 1:
			drawTex(gl, mGR.mTex_start[1], 0.55f, mGR.mMenuY + 0.5f);
			break;

		case 2:
			drawTex(gl, mGR.mTex_sound[2], -0.2f, mGR.mMenuY - 0.0f);
			break;
		case 3:
			drawTex(gl, mGR.mTex_score[1], -0.65f, mGR.mMenuY + 0.35f);
			break;
		case 5:
			drawTex(gl, mGR.mTex_Exit[1], 0.5f, mGR.mMenuY - 0.4f);
			break;
		case 6:
			drawTex(gl, mGR.mTex_help[1], 0.7f, mGR.mMenuY + 0.1f);
			break;
		case 11:
			drawTex(gl, mGR.mTex_aboutus[1], -0.1f, mGR.mMenuY + 0.6f);
			break;
		}
		// Wraps through 0 to 319.
		counter++;
		counter %= 320;

	}

	static boolean isGameover;
	private int countGameover;

	/**
	 * If both boxes contain the touch, the retry test runs second and wins. Releasing on retry
	 * starts screen 4 with mMenuVy at -0.05, and GameLogic then scrolls back to the menu.
	 * countGameover runs 1 to 4, then wraps to 0 when it reaches 5.
	 */
	void HandleRetry(MotionEvent event) {
		mGR.mSel = 0;

		if (CircRectsOverlap(-.35f, -.1f, mGR.mTex_morebt[0].width() / 2,
				mGR.mTex_morebt[0].Height() / 2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 1;
		}
		if (CircRectsOverlap(.05f, -.1f, mGR.mTex_Retry[0].width() / 2,
				mGR.mTex_Retry[0].Height() / 2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 2;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (mGR.mSel) {
			case 1:
				System.out.println("MOREGAMESSSSSSSSSSSSSSSSS");
				break;
			case 2:
				if (!isGameover) {
					isGameover = true;
					countGameover++;
					if (countGameover == 5) {
						countGameover = 0;
					}
					System.out.println("CCCCCCCCCC " + countGameover);
				}
				M.GameScreen = 4;
				mGR.mMenuVy = -.05f;
				break;
			}

			mGR.mSel = 0;
		}
	}

	/**
	 * Hit tests run in order and each overwrites mSel, so where areas overlap the last match wins.
	 * The circle tests use half the width of mTex_sound[0] as the button radius, plus 0.05 for the
	 * finger. Toggling M.setValue changes which sound icon DrawMenu shows.
	 */
	void HandleMenu(MotionEvent event) {

		mGR.mSel = 0;

		if (CircRectsOverlap(.55f, mGR.mMenuY + 0.5f, mGR.mTex_start[0].width()
				/ 2, mGR.mTex_start[0].Height() / 2,
				screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {
			System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPlll");
			mGR.mSel = 1;
		}

		if (CirCir(-.2f, mGR.mMenuY - 0f, mGR.mTex_sound[0].width() / 2,
				screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 2;
		}

		if (CirCir(-.65f, mGR.mMenuY + 0.35f, mGR.mTex_sound[0].width() / 2,
				screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 3;
		}
		if (CirCir(-.37f, mGR.mMenuY - 0.45f, mGR.mTex_sound[0].width() / 2,
				screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 4;
		}

		if (CirCir(.5f, mGR.mMenuY - 0.4f, mGR.mTex_sound[0].width() / 2,
				screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 5;
		}

		if (CirCir(.7f, mGR.mMenuY + 0.1f, mGR.mTex_sound[0].width() / 2,
				screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {
			System.out.println("HHHHHHHHHHH");
			mGR.mSel = 6;
		}
		if (CirCir(-.1f, mGR.mMenuY + 0.6f, mGR.mTex_sound[0].width() / 2,
				screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {
			System.out.println("AAAAAAAAAAA");
			mGR.mSel = 11;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (mGR.mSel) {
			case 1:
				System.out.println("2222222PPPPPPPPPPPPPPPPPPPPPPPPPPlll");
				M.GameScreen = 10;
				break;
			case 2:
				M.setValue = !M.setValue;
				break;
			case 3:
				M.GameScreen = 3;
				break;
			case 4:
				System.out
						.println("MOREGAMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM");
				break;
			case 5:
				GameRenderer.mStart.confirmExit();
				break;
			case 6:
				M.GameScreen = 6;
				break;
			case 11:
				M.GameScreen = 11;
				break;
			}

			mGR.mSel = 0;
		}
	}

	/**
	 * The score is centred the same way as on the game-over screen. mSel 1 (1 % 2) shows the
	 * pressed back button.
	 */
	void DrawHighScore(GL10 gl) {
		drawTex(gl, mGR.mTex_highScore, 0f, 0f);
		String str = "" + mGR.mHighSocre;
		drawNumber(gl, mGR.mHighSocre, -(str.length() - 1)
				* mGR.mTex_Font[0].width() / 2, -0.1f);
		drawTex(gl, mGR.mTex_Back[mGR.mSel % 2], .8f, -.5f);
	}

	void HandleHighScore(MotionEvent event) {

		mGR.mSel = 0;
		if (CircRectsOverlap(.8f, -.5, mGR.mTex_morebt[0].width() / 2,
				mGR.mTex_morebt[0].Height() / 2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 1;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (mGR.mSel) {
			case 1:
				M.GameScreen = 8;
				break;
			}
			mGR.mSel = 0;
		}
	}

	/**
	 * On screen 1, every release switches to pause, whatever mSel is. On screen 9, mSel 1 resumes
	 * screen 1 and mSel 2 resets the game and opens the menu.
	 */
	void HandlePlayPause(MotionEvent event) {
		mGR.mSel = 0;
		if (M.GameScreen == 9) {
			if (CircRectsOverlap(-.35f, -.1f, mGR.mTex_morebt[0].width() / 2,
					mGR.mTex_morebt[0].Height() / 2,
					screen2worldX(event.getX()), screen2worldY(event.getY()),
					0.05f)) {
				mGR.mSel = 1;
			}
			if (CircRectsOverlap(.4f, -.1f, mGR.mTex_Retry[0].width() / 2,
					mGR.mTex_Retry[0].Height() / 2, screen2worldX(event.getX()),
					screen2worldY(event.getY()), 0.05f)) {
				mGR.mSel = 2;
			}

		} else if (CircRectsOverlap(.0, .90f, mGR.mTex_morebt[0].width() / 2,
				mGR.mTex_morebt[0].Height() / 2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 1;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (M.GameScreen == 9) {
				switch (mGR.mSel) {
				case 1:
					M.GameScreen = 1;
					break;
				case 2:
					mGR.gameReset();
					M.GameScreen = 8;
					break;
				}
			} else {
				M.GameScreen = 9;
			}

			mGR.mSel = 0;
		}
	}

	/**
	 * Of the five boxes, only releases on 4 and 5 change state. Box 4 clears resumeCounter, sets
	 * screen 0 and calls finish on GameRenderer.mStart; box 5 returns to screen 8.
	 */
	void HandleEnd(MotionEvent event) {

		mGR.mSel = 0;

		if (CircRectsOverlap(.0, .46f, mGR.mTex_EndLink.width() / 2,
				mGR.mTex_EndLink.Height() / 2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 1;
		}

		if (CircRectsOverlap(.0, .08f, mGR.mTex_EndLink.width() / 2,
				mGR.mTex_EndLink.Height() / 2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 2;
		}
		if (CircRectsOverlap(.0, -.3f, mGR.mTex_EndLink.width() / 2,
				mGR.mTex_EndLink.Height() / 2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 3;
		}

		if (CircRectsOverlap(-.58f, -.73f, mGR.mTex_sound[0].width() / 2,
				mGR.mTex_sound[0].Height() / 2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 4;
		}

		if (CircRectsOverlap(.58f, -.73f, mGR.mTex_sound[0].width() / 2,
				mGR.mTex_sound[0].Height() / 2, screen2worldX(event.getX()),
				screen2worldY(event.getY()), 0.05f)) {
			mGR.mSel = 5;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {

			switch (mGR.mSel) {
			case 3:
				System.out.println("TANKFLINGGGGGGGGGGGGGGGGGG");
				break;
			case 1:
				System.out.println("DOLPHINNNNNNNNNNNNNN");
				break;
			case 2:
				System.out.println("SPACEMISSSSSSSSSSSS");
				break;
			case 4:
				mGR.resumeCounter = 0;
				M.GameScreen = 0;
				GameRenderer.mStart.finish();
				break;
			case 5:
				M.GameScreen = 8;
				break;
			}

			mGR.mSel = 0;
		}
	}

	void drawTex(GL10 gl, SimplePlane mTex, float x, float y) {
		mTex.drawPos(gl, x, y);
	}

	/**
	 * Tests the circle's bounding square against the box, so points near a corner pass even when
	 * the true distance is larger. With half-sizes 0.1 and radius 0.05, the point (0.14, 0.14)
	 * passes even though it is about 0.057 from the corner.
	 */
	boolean CircRectsOverlap(

	double CRX, double CRY, double CRDX, double CRDY, double centerX,
			double centerY, double radius) {

		return (Math.abs(centerX - CRX) <= (CRDX + radius) && Math.abs(centerY
				- CRY) <= (CRDY + radius));

	}

	/**
	 * Maps 0 to -1 and ScreenWidth to 1. With a width of 800, x = 600 gives (0.75 - 0.5) * 2 =
	 * 0.5.
	 */
	float screen2worldX(float a) {
		return ((a / M.ScreenWidth) - 0.5f) * 2;
	}

	/**
	 * Flipped so the top of the screen maps to 1 and the bottom to -1.
	 */
	float screen2worldY(float a) {
		return ((a / M.ScreenHieght) - 0.5f) * -2;
	}

	/**
	 * Each box is given by a corner and a size. The comparisons are strict, so boxes whose edges
	 * only touch do not intersect.
	 */
	boolean Rect2RectIntersection(float x1, float y1, float dx1, float dy1,
			float x2, float y2, float dx2, float dy2) {

		return (x1 + dx1 > x2 && y1 + dy1 > y2 && x2 + dx2 > x1 && y2
				+ dy2 > y1);

	}

	/**
	 * Strictly less than the radius sum, so circles that exactly touch do not count.
	 */
	boolean CirCir(double cx1, double cy1, double r1, double cx2, double cy2,
			double r2) {
		float bVectMag = (float) Math.sqrt((cx1 - cx2) * (cx1 - cx2) + (cy1
				- cy2)
				* (cy1 - cy2));

		return (bVectMag < r1 + r2);

	}

	/**
	 * Digits are laid out one font width apart, starting at x. A leading '-' gives k = -3 and is
	 * skipped, which leaves a blank space.
	 */
	void drawNumber(GL10 gl, int no, float x, float y) {

		float dx = mGR.mTex_Font[0].width();
		String strs = "" + no;
		int k;
		for (int i = 0; i < strs.length(); i++) {
			k = strs.charAt(i) - '0';
			if (k >= 0 && k < mGR.mTex_Font.length) {
				mGR.mTex_Font[k].drawPos(gl, i * dx + x, y);
			}
		}

	}

	/**
	 * Returns the first popup slot above 1.1. When every slot is in use, slot 0 is overwritten.
	 */
	int setPoint() {
		for (int i = 0; i < mGR.mPoint.length; i++) {
			if (mGR.mPoint[i].y > 1.1f) {
				return i;
			}
		}
		return 0;
	}
}
