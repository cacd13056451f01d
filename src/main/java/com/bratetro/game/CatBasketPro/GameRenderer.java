/*
 * Draws the game on a GLSurfaceView and holds its textures, object pools and score state. The
 * constructor starts accelerometer listening when it is supported, stores the context as the
 * static Start reference and builds the root Group. It then calls init, which turns every asset
 * image into a SimplePlane through add and finishes with gameReset to place the platforms, player
 * and pickups. Each frame, onDrawFrame clears the buffers and hands drawing to root. It then shows
 * or hides the ad views through Handlers, so no view is touched from the render thread, and sleeps
 * to hold about 33 ms per frame. Tilt and D-pad input only write fields on mPlayer.
 */
package com.bratetro.game.CatBasketPro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer,AccelerometerListener {
	
    static  Start mStart;
    
   public GameRenderer(Context context) {
		
	   // Without support, no listener is registered and onAccelerationChanged is never called.
	   if(AccelerometerManager.isSupported()){
			
        	AccelerometerManager.startListening(this);
        	
			}
		mContext = context;
		// The cast requires the context to be a Start, or construction fails with
		// ClassCastException; being static, the field holds whichever renderer was built last.
		mStart = (Start) mContext;
		
		root = new Group(this);
		init();
		
	}
	final Group root;
	
	/**
	 * Ten platforms; gameReset places the first at y -2.5 and each later one 0.3 to 0.6 lower.
	 */
	Ninja[] mPadel;
	/**
	 * Pool sizes are fixed here by init: 10 branches, 5 points and 125 snow entries, reused across
	 * games rather than reallocated.
	 */
	Speed[] mBranches;
	Speed[] mPoint;
	Speed[] mSnow;
	
	int mSel;
	float mMenuY,mMenuVy;
	
	float mBlastX;
	float mBlastY;
	/**
	 * gameReset sets this to mTex_blast.length (4), one past the last blast frame index.
	 */
	int mBlast;
	
	int mScore;
	int mHighSocre;
	
	SimplePlane mTex_DScore;
	
	SimplePlane mTex_RBallJump[];
	SimplePlane mTex_Skip;
	
	SimplePlane mTex_BallJump[];
	SimplePlane mTex_Ballfade[];
	
	SimplePlane mTex_Logo;
	public int countPlan;
	
	SimplePlane mTex_strip;   
	SimplePlane mTex_hill;                     
	SimplePlane mTex_ballbalance;
	SimplePlane mTex_bgsky;
	SimplePlane mTex_cloud[];
	
	SimplePlane mTexFlower;
	SimplePlane mTexFlowerFront;
	
	SimplePlane mTex_Splash;
	
	SimplePlane mTexFruitFront;
	SimplePlane mTexFruitBack;
	
	SimplePlane mTexBg1;
	SimplePlane mTexBg2;
	
	Random mRand = new Random();
	
	SimplePlane mTexBird[];
	SimplePlane mTex_Speed[];
	
	SimplePlane mTex_msg[];
	SimplePlane mTex_Exit[];
	SimplePlane mTex_PlayPause[];
	
	SimplePlane mTex_help[];
	SimplePlane mTex_aboutus[];
	
	SimplePlane mTex_start[];
	SimplePlane mTex_play[];
	SimplePlane mTex_score[];
	SimplePlane mTex_sound[];
	SimplePlane mTex_morebt[];
	SimplePlane mTex_Retry[];
	SimplePlane mTex_Back[];
	SimplePlane mTex_more[];
	SimplePlane mTex_Font[];
	
	SimplePlane mTex_highScore;
	SimplePlane mTex_gameOver;
	SimplePlane mTex_gamePaused;
	SimplePlane mTex_blast[];
	
	SimplePlane mTex_life[];
	SimplePlane mTex_EndLink;
	SimplePlane mTex_End;
	
	
	Player mPlayer; 

	SimplePlane mTexLjump;
	SimplePlane mTexRjump;

	SimplePlane mTex_HelpText;
	
	SimplePlane mTex_AboutText;

	/**
	 * Time the previous frame ended; onDrawFrame measures its frame budget from here.
	 */
	long startTime = System.currentTimeMillis();
	Context mContext;
	
	public void onAccelerationChanged(float x, float y, float z) {
		
		if(M.GameScreen==1){
			// Tilt only steers while M.GameScreen is 1; a reading of x = 5 gives vx = 0.1.
			mPlayer.vx = x * 0.02f;
		}
	
	}

	public void onShake(float force) {
		
	}

	/**
	 * Any exception aborts the remaining loads silently, so assets listed after the failing step
	 * stay null. Allocation happens once here; gameReset only reassigns values.
	 */
	void init() {
		resumeCounter=0;
		mSel=0;
		try {
			
			mTex_Logo = add("bratetro.jpg");
			mTex_Splash = add("splash.jpg");
			mTex_End = add("end.jpg");
			
			mTex_EndLink=add("1.jpg");
			mTex_DScore = add("dscore.png");
			mTex_bgsky = add("bg.jpg");
			
			mTexRjump = add("rJump.png");
			mTexLjump = add("lJump.png");
			
			mTex_hill=add("wall.png");
			
			mTex_ballbalance=add("ballbalance.png");
			
			mTexFlower=add("stepflower.png");
			
			
			mTex_strip = add("step.png");
			
			mTexFlowerFront=add("flowerfront.png");
			
			mTexBg1=add("bg1.jpg");
			mTexBg2=add("bg2.jpg");
			
			mTex_HelpText = add("help.png");
			
			mTex_AboutText = add("about-text.png");
			
			mTexFruitFront=add("fruit-front.png");
			mTexFruitBack=add("fruit-back.png");
			
			mTex_BallJump = new SimplePlane[6];
			mTex_BallJump[0] =add("ball1.png");
			mTex_BallJump[1] =add("ball2.png");
			mTex_BallJump[2] =add("ball3.png");
			mTex_BallJump[3] =add("ball4.png");
			mTex_BallJump[4] =add("ball5.png");
			mTex_BallJump[5] =add("ball6.png");
			
			mTex_RBallJump = new SimplePlane[6];
			mTex_RBallJump[0] =add("rball1.png");
			mTex_RBallJump[1] =add("rball2.png");
			mTex_RBallJump[2] =add("rball3.png");
			mTex_RBallJump[3] =add("rball4.png");
			mTex_RBallJump[4] =add("rball5.png");
			mTex_RBallJump[5] =add("rball6.png");
			
			mTex_Skip = add("skip.png");
			
			mTex_Ballfade = new SimplePlane[4];
			mTex_Ballfade[0] =add("fade1.png");
			mTex_Ballfade[1] =add("fade2.png");
			mTex_Ballfade[2] =add("fade3.png");
			mTex_Ballfade[3] =add("fade4.png");
			
			
			mTex_aboutus = new SimplePlane[2];
			mTex_aboutus[0] = add("about.png");
			mTex_aboutus[1] = add("aboutselect.png");
			
			mTex_help = new SimplePlane[2];
			mTex_help[0] = add("help_btn.png");
			mTex_help[1] = add("help_btnselect.png");
			
			mTex_start = new SimplePlane[2];
			mTex_start[0] = add("play.png");
			mTex_start[1] = add("playselect.png");
			
			mTex_play = new SimplePlane[2];
			mTex_play[0] = add("play-icon.png");
			mTex_play[1] = add("play-iconselect.png");
			
			mTex_score = new SimplePlane[2];
			mTex_score[0] = add("score.png");
			mTex_score[1] = add("scoreselect.png");
			
			mTex_more = new SimplePlane[2];
			mTex_more[0] = add("morebt.png");
			mTex_more[1] = add("morebtselect.png");
			
			mTex_Exit = new SimplePlane[2];
			mTex_Exit[0] = add("exit.png");
			mTex_Exit[1] = add("exitselect.png");
			
			mTex_sound = new SimplePlane[3];
			mTex_sound[0] = add("soundon.png");
			mTex_sound[1] = add("soundoff.png");
			mTex_sound[2] = add("soundselect.png");
			
			mTex_Back = new SimplePlane[2];
			mTex_Back[0] = add("back.png");
			mTex_Back[1] = add("backselect.png");
			
			mTex_Retry = new SimplePlane[2];
			mTex_Retry[0] = add("retry.png");
			mTex_Retry[1] = add("retryselect.png");
			

			mTex_morebt = new SimplePlane[2];
			mTex_morebt[0] = add("more.png");
			mTex_morebt[1] = add("moreselect.png");
			

			mTex_cloud = new SimplePlane[4];
			mTex_cloud[0] = add("cloud.jpg");
			mTex_cloud[1] = add("cloud1.png");
			mTex_cloud[2] = add("bird1.png");
			mTex_cloud[3] = add("bird2.png");
						
			mTexBird = new SimplePlane[4];
			mTexBird[0] = add("bird1.png");
			mTexBird[1] = add("bird2.png");
			mTexBird[2] = add("bird3.png");
			mTexBird[3] = add("bird4.png");
			
			mTex_Speed = new SimplePlane[7];
			mTex_Speed[0] = add("fruit1.png");
			mTex_Speed[1] = add("fruit2.png");
			mTex_Speed[2] = add("fruit3.png");
			mTex_Speed[3] = add("fruit4.png");
			mTex_Speed[4] = add("watch.png");
			mTex_Speed[5] = add("speed.png");
			mTex_Speed[6] = add("bomb.png");
			

			mTex_msg = new SimplePlane[6];
			mTex_msg[0] = add("pt50.png");
			mTex_msg[1] = add("pt100.png");
			mTex_msg[2] = add("pt150.png");
			mTex_msg[3] = add("pt200.png");
			mTex_msg[4] = add("speedup.png");
			mTex_msg[5] = add("speeddown.png");
			
			mTex_highScore=add("highscorepopup.png");
			mTex_gameOver=add("gameoverpopup.png");
			mTex_gamePaused=add("gamepaused.png");
			
			mTex_blast = new SimplePlane[4];
			mTex_blast[0] = add("blast1.png");
			mTex_blast[1] = add("blast2.png");
			mTex_blast[2] = add("blast3.png");
			mTex_blast[3] = add("blast4.png");
			
			mTex_life = new SimplePlane[2];
			mTex_life[0] = add("balldead.png");
			mTex_life[1] = add("balllive.png");
			
			mTex_PlayPause= new SimplePlane[2];
			mTex_PlayPause[0] = add("pause.png");
			mTex_PlayPause[1] = add("pauseselect.png");
			
			mPadel = new Ninja[10];
			for (int i = 0; i < mPadel.length; i++) {
			
				mPadel[i] = new Ninja();
				
			}
			
			
			mPoint = new Speed[5];
			for (int i = 0; i < mPoint.length; i++) {
			
				mPoint[i] = new Speed();
				
			}
			
			mBranches = new Speed[10];
			for (int i = 0; i < mBranches.length; i++) {
			
				mBranches[i] = new Speed();
				
			}
			
			mSnow = new Speed[125];
			for (int i = 0; i < mSnow.length; i++) {
			
				mSnow[i] = new Speed();
				// x is uniform in (-1, 1) and y steps down 0.05 per index, so entry 124 starts at
				// 1 - 6.2 = -5.2; the third argument lies in (-0.01, 0] and the last in 0..2.
				mSnow[i].set(mRand.nextBoolean()?mRand.nextFloat():-mRand.nextFloat(), 1.0f-i*0.05f, -mRand.nextFloat()*0.01f, mRand.nextInt(3));
				
			}
			
			
			
			mPlayer = new Player();
			font();
			
			
			gameReset();
			
		} catch (Exception e) {}

	}
	
	/**
	 * Restores a fresh round: platform layout, player position and lives, parked points, branches,
	 * blast frame, the shared platform speed and timer, score and menu motion.
	 */
	void gameReset() {

		
		 float y=-2.5f;
		
		for (int i = 0; i < mPadel.length; i++)
		{
			
			
			// Even indexes get x in [0, 0.8) and odd ones x in (-0.8, 0], so platforms alternate
			// sides.
			float x=i%2==0?0.8f:-0.8f;
		
			mPadel[i].setNinja(x*mRand.nextFloat(), y, mRand.nextInt(35));
			
			y+=-0.3f-mRand.nextFloat()*0.3f;
		}
		
		// The first four keep their generated y but get fixed x values, so the opening climb is
		// always the same.
		mPadel[0].setNinja(0, mPadel[0].y, mRand.nextInt(35));
		mPadel[1].setNinja(-0.7f, mPadel[1].y, mRand.nextInt(35));
		mPadel[2].setNinja(0.5f, mPadel[2].y, mRand.nextInt(35));
		mPadel[3].setNinja(-0.2f, mPadel[3].y, mRand.nextInt(35));
	
		// Uses the fade texture width, so init must have loaded mTex_Ballfade before this runs.
		mPlayer.set(mPadel[0].x, mPadel[0].y+ mTex_Ballfade[0].width()/2, 0, 0);
		mPadel[0].pos=100;
		
		for (int i = 0; i < mPoint.length; i++)
		{
			// (-100, 100) lies far outside the visible -1..1 range set by the identity projection,
			// so unused points stay off screen.
			mPoint[i].set(-100, 100, 0,0);
			
		}
		
		for (int i = 0; i < mBranches.length; i++)
		{
			
			
			// x is within ±0.8, and y starts at -4 for i = 0 and drops 0.6 each, reaching -9.4 for
			// i = 9.
			mBranches[i].set(mRand.nextBoolean()?mRand.nextFloat()*0.8f:-(mRand.nextFloat()*0.8f), (-4f-(i*0.6f)), 0, mRand.nextInt(3));
			
			
		}
		mBlast=mTex_blast.length;
		
		
		mPlayer.life = M.LIFE;
		// Both are static on Ninja, so this one assignment resets the speed and timer for every
		// platform.
		Ninja.vy = 0.01f;
		Ninja.timer = 0;
		mScore = 0;
		mMenuY =0;
		mMenuVy =0.05f;
	}
	
	/**
	 * Plane size is the bitmap size over a 320x480 reference, so a 160x240 image gives a 0.5 by
	 * 0.5 plane. If the asset fails to load, the null bitmap throws inside the try and null is
	 * returned.
	 */
	SimplePlane add(String ID) {
		SimplePlane SP = null;
		Bitmap b = LoadImgfromAsset(ID);

		try {
			SP = new SimplePlane(b.getWidth() / 320f, b.getHeight() / 480f);
			SP.loadBitmap(b);

		} catch (Exception e) {

		}
		return SP;
	}
	
	/**
	 * Same as add but always sizes the plane 1 by 1, whatever the bitmap dimensions.
	 */
	SimplePlane add1(String ID) {
		SimplePlane SP = null;
		Bitmap b = LoadImgfromAsset(ID);

		try {
			SP = new SimplePlane(1f, 1f);
			SP.loadBitmap(b);

		} catch (Exception e) {

		}
		return SP;
	}
	/**
	 * Applies add's 320x480 scaling to an already decoded bitmap, as font needs for its slices.
	 */
	SimplePlane addBitmap(Bitmap b) {
		SimplePlane SP = null;


		try {
			SP = new SimplePlane(b.getWidth() / 320f, b.getHeight() / 480f);
			SP.loadBitmap(b);

		} catch (Exception e) {

		}
		return SP;
	}
	
	/**
	 * Frame count since init, used only to delay the ad; it grows only while adView exists.
	 */
	int resumeCounter=0;
	
	 /**
	  * handleMessage runs on the looper thread the Handler was bound to when constructed; msg.what
	  * carries the View visibility constant.
	  */
	 private Handler handler = new Handler(){
		 	 
		 	@Override
		 	public void handleMessage(Message msg) {
		 	     mStart.adView.setVisibility(msg.what);
		 	}
		};
		
		
		public Handler handler2 = new Handler(){
			 	 
		 	@Override
		 	public void handleMessage(Message msg)
		 	{
		 		// adView2 may be absent, so the message is dropped in that case.
		 		if(mStart.adView2!=null)
		 		{
		 		mStart.adView2.setVisibility(msg.what);
		 		
		 		}
		
		 	}
		};
	
	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Resets the modelview matrix, so transforms applied during the previous frame do not
		// carry over.
		gl.glLoadIdentity();
		

		root.draw(gl);
		// keep the ad hidden for the first 50 frames, then show it
		if(mStart.adView!=null){
		resumeCounter++;
		
			if(resumeCounter>50){
				// A message is sent only when the state must change, to avoid flooding the handler
				// every frame.
				if(mStart.adView.getVisibility()==View.INVISIBLE){
					try{
						handler.sendEmptyMessage(View.VISIBLE);
					}catch(Exception e){}
				}
			}
			else{
				if(mStart.adView.getVisibility()==View.VISIBLE){
					try{
						handler.sendEmptyMessage(View.INVISIBLE);
					}catch(Exception e){}
				}
			}
		}
		if(M.GameScreen==1)
			Group.isGameover=false;
	
		// limit the frame rate to about 30 fps
		long tm=(System.currentTimeMillis()-startTime);
		// Example: if the frame took 20 ms since startTime, the thread sleeps 13 ms; at 40 ms it
		// does not sleep at all.
		if(tm<33) {
			try
			{
		
				Thread.sleep(33-tm);
		
			}
			catch (InterruptedException e) {
		
			e.printStackTrace();
			}
		}
		// Taken after the sleep, so the next measurement covers only the following frame.
		startTime = System.currentTimeMillis();
		
	}
	
	
	
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
	   
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// An identity projection maps x and y in -1..1 straight onto the viewport, stretched to
		// its aspect ratio.
		gl.glLoadIdentity();
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		gl.glClearColor(0f, 0f, 0f, 0.5f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0f);

		
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// LEQUAL lets planes drawn later at the same depth pass the test, so overlapping flat
		// sprites layer in draw order.
		gl.glDepthFunc(GL10.GL_LEQUAL);

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}
	
	 /**
	  * Returns null on any failure to open or decode the asset, logging the message under the
	  * asset name as tag; try-with-resources closes the stream in both cases.
	  */
	 Bitmap LoadImgfromAsset(String ID)
	 {
		
		 Bitmap b=null;
		
		
		try{
			
			try(InputStream in=mContext.getAssets().open(ID)){
				b=BitmapFactory.decodeStream(in);
			}
			
		}catch(Exception e)
		{
			Log.d(ID,"!!!!!!!!!!!!!!!!!!!!!~~~~~~~~~~~~~!!!!!!!!!!!!!!!!!!!!!!!!!"+e.getMessage());
		}
		
		
		return b;
		
	 }
	
	/**
	 * Example: a 100x50 bitmap resized to 200x200 uses scale factors 2 and 4, with filtering on.
	 */
	Bitmap resizeImg(Bitmap bitmapOrg,int newWidth,int newHeight)
	{
		int width = bitmapOrg.getWidth(); 
		int height = bitmapOrg.getHeight(); 

		float scaleWidth = ((float) newWidth) / width; 
		float scaleHeight = ((float) newHeight) / height; 
		// CREATE A MATRIX FOR THE MANIPULATION  
		Matrix matrix = new Matrix();  
		matrix.postScale(scaleWidth, scaleHeight);  
		matrix.postRotate(0); 
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true); 
		
		Log.d("resizeImg========","newWidth ["+newWidth+"] newHeight ["+newHeight+"]");
		return resizedBitmap;
		
	}
	
	Bitmap FlipHorizontal(Bitmap bitmapOrg)
	{
		
		Matrix matrix = new Matrix();
		 //从垂直平面翻转
		matrix.postScale(-1, 1);   
		matrix.postRotate(0);
		// The negative x scale mirrors the image; createBitmap places the result in a bitmap of
		// the original size.
		return Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
	}
	
	/**
	 * Cuts fontstrip.png into ten equal-width slices, one per entry; with a 200 px strip each
	 * slice is 20 px and slice 3 starts at x = 60.
	 */
	void font() {

		mTex_Font = new SimplePlane[10];

		Bitmap b = LoadImgfromAsset("fontstrip.png");
			for (int i = 0; i < mTex_Font.length; i++) {
	
				mTex_Font[i] = addBitmap(Bitmap.createBitmap(b, b.getWidth()*i/mTex_Font.length, 0, b.getWidth()/mTex_Font.length, b.getHeight(), null, true));
				
				
			}
	
	
	}
	/**
	 * Only the left and right D-pad keys change state, but true is returned for every key, so all
	 * key-down events count as handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			mPlayer.isright = false;
			System.out.println("LLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL");
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			mPlayer.isright = true;
			System.out.println("RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR");
		}
		
		return true;
	}

	/**
	 * Key release changes nothing, so isright keeps its last value until the other direction is
	 * pressed.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return true;
	}

	
}
