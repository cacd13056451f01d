/*
 * Hosts a full-screen OpenGL game and keeps its state across pauses. onCreate records the activity
 * in a static field, sets the shared screen index and screen size in M, builds a GameRenderer for
 * the VortexView, adds a banner ad and starts a UI-thread loop that cycles two animation counters.
 * Key events go to the renderer first; the Back key then moves M.GameScreen between screen
 * numbers. onPause saves the renderer, player, paddle, point, branch and Ninja values to a private
 * SharedPreferences file, and onResume reads them back.
 */
package com.bratetro.game.CatBasketPro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdSize;
import com.google.ads.AdView;

import mobi.vserv.android.ads.ViewNotEmptyException;
import mobi.vserv.android.ads.VservController;
import mobi.vserv.android.ads.VservManager;

public class Start extends Activity
{

	AdView adView = null;
	GameRenderer renderer = null;
	Handler handler = new Handler();
	/**
	 * Set in onCreate to the newest Start instance; getContext returns null until then.
	 */
	private static Context CONTEXT;

	boolean exitFlag;
	/**
	 * Task keeps counterHeliCop in 0..3 and counter in 0..5.
	 */
	int counterHeliCop,counter;
	/**
	 * Holds the posted tick runnable so confirmExit can remove it by reference.
	 */
	Runnable rn;
	
	/**
	 * Must run after setContentView, because the banner is added to the addgame layout looked up
	 * from the inflated view tree.
	 */
	void callAdds() {
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_AD_UNIT_ID");
		LinearLayout linearLayout = findViewById(R.id.addgame);
		adView.setGravity(Gravity.TOP);
		linearLayout.addView(adView);
	}
	
	public LinearLayout adView2;
	private VservManager manager;
	private VservController controller;
	
	void callVservBannerAds() {

		// Old children are cleared before rendering; if renderAd still throws
		// ViewNotEmptyException, the message is only shown as a toast.
		if(adView2!=null)
		{
			adView2.removeAllViews();
		}
		
		manager= VservManager.getInstance(this);
		try {
			 controller = manager.renderAd("YOUR_VSERV_BANNER_ZONE_ID", adView2);
			controller.setRefresh(10);
			
			Log.e("callVservBannerAds", "IN callVservBannerAds");
	        
			} catch (ViewNotEmptyException e) {
	            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
	        }
	}
	
	
	

	public void callvservLargeAds() {
		manager= VservManager.getInstance(this);
		// Does nothing until both the manager and the adView2 container exist.
		if(manager == null || adView2 == null)
			return;
		manager.setShowAt("in");
		manager.displayAd("YOUR_VSERV_ZONE_ID");
	}
	
	public void vservAdStart() {
		VservManager manager = VservManager.getInstance(this);

		// Same zone as callvservLargeAds, with the placement set to "start".
		manager.setShowAt("start");
		manager.displayAd("YOUR_VSERV_ZONE_ID");

	}

	public void vservAdEnd() {
		VservManager manager = VservManager.getInstance(this);

		// Same zone again, with the placement set to "end".
		manager.setShowAt("end");
		manager.displayAd("YOUR_VSERV_ZONE_ID");

	}
	
	
	
	public void onCreate(Bundle savedInstanceState) {

		// Assigned before super.onCreate so getContext already works for anything built during
		// creation.
		Start.CONTEXT = Start.this;
		// Starts on screen 0, though onResume, which runs after onCreate, may replace it with the
		// saved screen.
		M.GameScreen=0;
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		this.setContentView(R.layout.game);
		WindowManager mWinMgr = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// Read after the fullscreen flag is set, and before the renderer is built.
		M.ScreenWidth = mWinMgr.getDefaultDisplay().getWidth();
		M.ScreenHieght = mWinMgr.getDefaultDisplay().getHeight();
		renderer=new GameRenderer(this);
		renderer.resumeCounter=0;
		VortexView glSurface = this.findViewById(R.id.vortexview);
		glSurface.setRenderer(renderer);
		glSurface.showRenderer(renderer);
		glSurface.setKeepScreenOn(true);
		callAdds();
		
		// run() is called directly on the UI thread; it only posts the loop to handler, so no
		// thread is started.
		new Task().run();
	}
	
	// Advances the animation counters every 100 ms until exit is requested or the activity is destroyed.
	class Task implements Runnable
	{

		@Override
		public void run() 
		{
			handler.post(rn= new Runnable() 
			{

				@Override
				public void run() 
				{
					// Wrap example: counterHeliCop goes 3 to 4, and the check resets it to 0, so
					// it takes four values; counter wraps at 6 the same way.
					counterHeliCop++;
					if(counterHeliCop==4)
					{
						counterHeliCop=0;
					}
					
					counter++;
					if(counter==6)
					{
						counter=0;
					}
					
	
					if(exitFlag)
					{
						handler.removeCallbacksAndMessages(null);
						handler.removeCallbacks(this);
					}
					
					// Reposts itself, so each tick comes about 100 ms after the previous one ran.
					handler.postDelayed(this, 100);
					
					
				}
			});
			
		
		}
		
	}
	
	
	
	public static Context getContext() {
		return CONTEXT;
	}

	public void onPause() {
		M.stop(CONTEXT);
		pause();
		super.onPause();
	}
	
	public void onResume() {
		resume();
		super.onResume();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The renderer sees every key, including Back, before the screen mapping below.
		renderer.onKeyDown(keyCode, event);
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back mapping: 1 to 9, 2 to 4 with the menu speed set to -0.05, 3 and 9 to 8, 5 and 8
			// to 7, 7 to 0, while 0, 4, 6 and 10 stay put. Listed screens return false without
			// calling super; other values fall through to the default handling.
			switch(M.GameScreen)
			{
			case 0:
			case 4:
			case 6:
			case 10:
				break;
			case 1:
				M.GameScreen=9;
				break;
			case 2:
				renderer.mMenuVy=-0.05f;
				M.GameScreen=4;
				break;
			case 3:
				M.GameScreen=8;
				break;
			case 5:
			case 8:
				M.GameScreen=7;
				break;
			case 7:
				M.GameScreen=0;
				break;
			case 9:
				M.GameScreen=8;
				break;
			default:
				return super.onKeyDown(keyCode, event);
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back returns false without calling super, so the Activity's own Back handling on key up
		// is not reached, and the screen change in onKeyDown is the only effect.
		renderer.onKeyUp(keyCode, event);
		if(keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyUp(keyCode, event);
	}
	
	public void onDestroy() {
		// The tick loop and the tilt listener end with the activity, however it is destroyed.
		handler.removeCallbacksAndMessages(null);
		AccelerometerManager.stopListening();
		super.onDestroy();
	}
	
	
	
	// Stores the current game state so it can be restored in resume().
	void pause()	
	{
		M.stop(renderer.mContext);
		// Private file "X"; every key written here must match the key read in resume, or that
		// value silently keeps its current default.
		SharedPreferences pref = this.getSharedPreferences("X",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Screen 1 is stored as 9, the same target Back uses from screen 1, so the game returns on
		// screen 9 rather than 1.
		if(M.GameScreen==1)
		{
			M.GameScreen=9;
		}
		edit.putInt("screen",M.GameScreen);
		edit.putBoolean("setValue",M.setValue);
		edit.putInt("mBlast", renderer.mBlast);
		edit.putInt("mScore",renderer.mScore);
		edit.putInt("mHighSocre", renderer.mHighSocre);
		edit.putFloat("mBlastX", renderer.mBlastX);
		edit.putFloat("mBlastY", renderer.mBlastY);
		edit.putFloat("mMenuY", renderer.mMenuY);
		edit.putFloat("mMenuVy", renderer.mMenuVy);
		
		
		edit.putBoolean("mPlayerisright", renderer.mPlayer.isright);
		edit.putInt("mPlayerballno", renderer.mPlayer.ballno);
		edit.putInt("mPlayercounter", renderer.mPlayer.counter);
		edit.putInt("mPlayerlife",renderer.mPlayer.life);
		edit.putFloat("mPlayerx", renderer.mPlayer.x);
		edit.putFloat("mPlayery", renderer.mPlayer.y);
		edit.putFloat("mPlayervx", renderer.mPlayer.vx);
		edit.putFloat("mPlayervy", renderer.mPlayer.vy);
		
		// Keys carry the array index, e.g. mPadelx0 and mPadelx1; resume restores only up to the
		// array lengths at that time.
		for (int i = 0; i < renderer.mPadel.length; i++) {
			edit.putBoolean("mPadeltuch"+i, renderer.mPadel[i].tuch);
			edit.putInt("mPadelpos"+i, renderer.mPadel[i].pos);
			edit.putFloat("mPadelx"+i, renderer.mPadel[i].x);
			edit.putFloat("mPadely"+i, renderer.mPadel[i].y);
		}

		// Ninja's timer and vy are static, so they are saved apart from the renderer objects.
		edit.putInt("Ninjatimer", Ninja.timer);
		edit.putFloat("NinjaVY",Ninja.vy);
		for (int i = 0; i < renderer.mPoint.length; i++) {
			edit.putInt("mPointtype"+i, renderer.mPoint[i].type);
			edit.putFloat("mPointx"+i, renderer.mPoint[i].x);
			edit.putFloat("mPointy"+i, renderer.mPoint[i].y);
			edit.putFloat("mPointvy"+i, renderer.mPoint[i].vy);
		}
		
		for (int i = 0; i < renderer.mBranches.length; i++ ) {
			edit.putInt("mBranchestype"+i, renderer.mBranches[i].type);
			edit.putFloat("mBranchesx"+i, renderer.mBranches[i].x);
			edit.putFloat("mBranchesy"+i, renderer.mBranches[i].y);
			edit.putFloat("mBranchesvy"+i, renderer.mBranches[i].vy);
		}
		
		// commit writes to storage before onPause returns.
		edit.commit();
	}
	
	
	void resume()
	{
		SharedPreferences pref = this.getSharedPreferences("X",Context.MODE_PRIVATE);
		// Every read falls back to the field's current value, so on a first run with an empty file
		// nothing changes.
		M.GameScreen = pref.getInt("screen", M.GameScreen);
		M.setValue = pref.getBoolean("setValue",M.setValue );
		renderer.mBlast = pref.getInt("mBlast", renderer.mBlast);
		renderer.mScore =pref.getInt("mScore", renderer.mScore);
		renderer.mHighSocre = pref.getInt("mHighSocre", renderer.mHighSocre);
		renderer.mBlastX = pref.getFloat("mBlastX", renderer.mBlastX);
		renderer.mBlastY = pref.getFloat("mBlastY", renderer.mBlastY);
		renderer.mMenuY = pref.getFloat("mMenuY", renderer.mMenuY);
		renderer.mMenuVy = pref.getFloat("mMenuVy",renderer.mMenuVy);
		
		
		renderer.mPlayer.isright=pref.getBoolean("mPlayerisright", renderer.mPlayer.isright);
		renderer.mPlayer.ballno=pref.getInt("mPlayerballno", renderer.mPlayer.ballno);
		renderer.mPlayer.counter=pref.getInt("mPlayercounter", renderer.mPlayer.counter);
		renderer.mPlayer.life=pref.getInt("mPlayerlife",renderer.mPlayer.life);
		renderer.mPlayer.x=pref.getFloat("mPlayerx", renderer.mPlayer.x);
		renderer.mPlayer.y=pref.getFloat("mPlayery", renderer.mPlayer.y);
		renderer.mPlayer.vx=pref.getFloat("mPlayervx", renderer.mPlayer.vx);
		renderer.mPlayer.vy=pref.getFloat("mPlayervy", renderer.mPlayer.vy);
		
		for (int i = 0; i < renderer.mPadel.length; i++ ) {
			renderer.mPadel[i].tuch = pref.getBoolean("mPadeltuch"+i, renderer.mPadel[i].tuch);
			renderer.mPadel[i].pos = pref.getInt("mPadelpos"+i, renderer.mPadel[i].pos);
			renderer.mPadel[i].x = pref.getFloat("mPadelx"+i, renderer.mPadel[i].x);
			renderer.mPadel[i].y = pref.getFloat("mPadely"+i, renderer.mPadel[i].y);
		}
		
		Ninja.timer=pref.getInt("Ninjatimer", Ninja.timer);
		Ninja.vy=pref.getFloat("NinjaVY",Ninja.vy);

		for (int i = 0; i < renderer.mPoint.length; i++) {
			renderer.mPoint[i].type = pref.getInt("mPointtype"+i, renderer.mPoint[i].type);
			renderer.mPoint[i].x = pref.getFloat("mPointx"+i, renderer.mPoint[i].x);
			renderer.mPoint[i].y = pref.getFloat("mPointy"+i, renderer.mPoint[i].y);
			renderer.mPoint[i].vy = pref.getFloat("mPointvy"+i, renderer.mPoint[i].vy);
		}
		
		for (int i = 0; i < renderer.mBranches.length; i++ ) {
			renderer.mBranches[i].type = pref.getInt("mBranchestype"+i, renderer.mBranches[i].type);
			renderer.mBranches[i].x = pref.getFloat("mBranchesx"+i, renderer.mBranches[i].x);
			renderer.mBranches[i].y = pref.getFloat("mBranchesy"+i, renderer.mBranches[i].y);
			renderer.mBranches[i].vy = pref.getFloat("mBranchesvy"+i, renderer.mBranches[i].vy);
		}
	}
	
	
	void confirmExit()
	{
    	 	// "Now" stops the tick loop, sets exitFlag, zeroes resumeCounter, resets the screen to
    	 	// 0 and finishes the activity; "Later" only closes the dialog.
    	 	new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon)
    		.setTitle("Do you want to Exit?")
    		.setPositiveButton("Now", new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int which) 
    			{
    		    	handler.removeCallbacksAndMessages(null);
					handler.removeCallbacks(rn);
					exitFlag=true;
					renderer.resumeCounter=0;
					M.GameScreen=0;
					finish();
    		    }
    		})
    		.setNegativeButton("Later", new DialogInterface.OnClickListener()
    		{
				public void onClick(DialogInterface dialog, int which) 
				{
				
				}
    		})
    		.show();
    	}
	
	
	/**
	 * "No" opens the exit dialog from confirmExit; "Yes" only closes this dialog.
	 */
	void SubmitScore()
	{
    	 	new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon)
    		.setTitle("Submit Score ?")
    		.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int which) 
    			{
    		    	
    		    	
    		    }
    		})
    		.setNegativeButton("No", new DialogInterface.OnClickListener()
    		{
				public void onClick(DialogInterface dialog, int which) 
				{
					confirmExit();
				}
    		})
    		.show();
    	}
	
	
}
