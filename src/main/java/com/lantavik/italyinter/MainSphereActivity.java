/*
 * Hosts the sphere GL view and picks which ads to show from the clock. onCreate reads the current
 * minute and day of year, initializes the MobileCore and StartApp SDKs, sets the layout, and gives
 * the GL surface a 16-bit depth config and a SphereRenderer sharing sharedState. It then calls
 * showInitialAd, and also showAdForSession, unless the settings minute is 100, in which case the
 * transparency dialog comes first. Exit requests go through handleExit: the first shows an offer
 * wall whose confirmation finishes the activity, and a later one finishes directly. onDestroy
 * resets the static TextureHelper flags.
 */
package com.lantavik.italyinter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ShareActionProvider;

import com.lantavik.italyinter.common.TextureHelper;
import com.lantavik.italyinter.renderer.RenderSettings;
import com.lantavik.italyinter.renderer.SphereRenderer;
import com.lantavik.italyinter.views.SphereSurfaceView;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.OnReadyListener;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MainSphereActivity extends Activity {

	private static final String LOG_TAG = "3D"; 
	/**
	 * Static handle to the live activity, passed to the ad SDK calls inside callbacks; onDestroy
	 * clears it only if it still points to this instance.
	 */
	private static MainSphereActivity instance = null;
	public RenderSettings sharedState = new RenderSettings();
	StartAppAd interstitialAd;	
	Banner bannerAd; 
	
	/**
	 * Matched in onActivityResult, so returning from the live wallpaper chooser closes this
	 * activity.
	 */
	private int wallpaperRequestCode = 66;
	private LinearLayout adContainer;
	private LinearLayout mainLayout;
	private GLSurfaceView glSurfaceView = null;
	int seconds;
	int dayOfYear;
	int screenWidth;
	String country;
	/**
	 * Set once the first exit request has shown the offer wall, so the next request calls finish
	 * directly.
	 */
	boolean exitPending = false;
	/**
	 * Whether pressing OK in the transparency dialog runs showAdForSession.
	 */
	boolean transparencyRequested = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		instance = this;		
						
		country = this.getResources().getConfiguration().locale.getCountry();	
		
		try{
			Calendar cal = new GregorianCalendar();
			// entryMinute holds the current minute, 0 to 59, and drives the ad choice. Minute
			// 42 gives 42 % 3 == 0, so a banner, and 42 % 2 == 0, so the delayed offer wall.
			// Minute 43 gives the sticky ad and the interstitial.
			TextureHelper.entryMinute		= cal.get(Calendar.MINUTE);
			dayOfYear 				= cal.get(Calendar.DAY_OF_YEAR);
			seconds 					= cal.get(Calendar.SECOND);    
		}
		catch (Exception e){
			
			// If the calendar read throws, a random minute from 0 to 59 keeps both ad choices
			// working, and day 365 stands in for the day of year.
			Random rand = new Random(); 
			TextureHelper.entryMinute 		= rand.nextInt(60); 
			dayOfYear 				= 365;		
			seconds 					= rand.nextInt(60);
		}
		
		// A stored value of 100 sends the session ad through the transparency dialog further down.
		int minEntry = SettingsActivity.getMinuteEntry(getApplicationContext());
		
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
    	screenWidth = dm.widthPixels;     	
   
		// Both SDKs are initialized before the layout is set, since the slider call below goes
		// through MobileCore.
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
		
		StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID");

		try	{
			MobileCore.getSlider().setContentViewWithSlider(this, R.layout.main);
		}
		catch(Exception ex){
			// If the slider call throws, the plain layout is set, so the findViewById calls below
			// still find glSurface and the ad containers.
			setContentView(R.layout.main);			
		}
				
		glSurfaceView = (SphereSurfaceView)findViewById(R.id.glSurface);

		// GLSurfaceView requires the config chooser to be set before setRenderer, so this order
		// must stay.
		glSurfaceView.setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() {

			@Override
			public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
				
				int[] attr = new int[] {
					EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_NONE
				};
				
				int[] numConfigs = new int[1];
				EGLConfig[] configs = new EGLConfig[1];
				// Only one slot is offered, so the first config the display returns for a 16-bit
				// depth buffer is used.
				egl.eglChooseConfig(display, attr, configs, 1, numConfigs);
				
				return configs[0];
			}
		});			
		
		// Assign our renderer.
		SphereRenderer renderer = new SphereRenderer(instance, sharedState); 	
		glSurfaceView.setRenderer(renderer);
		
		adContainer = (LinearLayout) findViewById(R.id.adLayout);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		mainLayout.setBackgroundColor(Color.BLACK);
		
		// Both flags are reset to false on every create.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor prefEditor = prefs.edit();    
		prefEditor.putBoolean("adIterationBanner", false);
		prefEditor.commit();
		SharedPreferences.Editor prefEditor1 = prefs.edit();    
		prefEditor1.putBoolean("isLeadBolt", false);
		prefEditor1.commit();		
		
		showInitialAd();
		
		// With autoShowAD true, the session ad waits until the user presses OK in the dialog.
		if ( minEntry == 100 )
		{
		   showTransparencyDialog(true);
		}else
		{
			// sessionAdShown and lastAdDayOfYear are static, so recreating the activity on the same
			// day of year shows no second session ad. onDestroy clears sessionAdShown.
			if ( !TextureHelper.sessionAdShown || ( dayOfYear != TextureHelper.lastAdDayOfYear))
			{
				TextureHelper.sessionAdShown = true; 				
				//Numero distinto de dia e primer entrada a la activity
				TextureHelper.lastAdDayOfYear = dayOfYear;
				showAdForSession();			
			}
		}		
	}
	
	@Override
	protected void onPause() {
			    
		super.onPause();
		Log.d(LOG_TAG, "Pause Activity");
		
		try{
			// Kept in its own try block, so an ad SDK error cannot skip pausing the GL surface
			// below.
			if (interstitialAd!= null) interstitialAd.onPause();			
		}catch(Exception e){}
		
		// Pairs with glSurfaceView.onResume in onResume, pausing and restarting the render thread.
		glSurfaceView.onPause();
	}

	@Override
	protected void onResume() {
	  
		super.onResume();
				
		if (interstitialAd!= null) interstitialAd.onResume();
	
		Log.d(LOG_TAG, "Resume Activity");
		
		glSurfaceView.onResume();
	}
	
	@Override
	protected void onStop() {

		super.onStop();
	}	
	
    @Override
    @SuppressLint("NewApi")
    public boolean onCreateOptionsMenu(Menu menu) {
    	
        getMenuInflater().inflate(R.menu.menu, menu);
	     try
	     {
		     MenuItem item = menu.findItem(R.id.action_share);
		     
		     // getActionProvider only exists from API 14 on, so older devices get the inflated
		     // menu without a share provider.
		     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		     {
			     ShareActionProvider mShareActionProvider = (ShareActionProvider) item.getActionProvider();
			     mShareActionProvider.setShareIntent(createShareIntent());
		     }
	     }catch(Exception e){}
     
        return true;
    }
    
    /**
     * Plain-text share carrying a store link built from this package name.
     */
    public Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.app_name) + " ... ");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        return shareIntent;
    }   

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menufondo:			
			try{
				Intent intent = new Intent(); 
				// If no activity handles this action, the exception is swallowed and the menu item
				// does nothing.
				intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
				startActivityForResult(intent, wallpaperRequestCode);				
			}
			catch(Exception ex)
			{
				
			}
			
			return true;
			
		case R.id.menuajustes:	
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			
			return true;
		
		case R.id.transparency_to_users_tittle_menu_id:	
			
			showTransparencyDialog(false);
			
			return true;
			
		case R.id.menusalir:
			
			// doExitActivity true short-circuits the key test, so keyCode 0 and the null event are
			// never read.
			handleExit(0, null, true);
								
			return true;
		default:
			
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == wallpaperRequestCode)
			finish();
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		SettingsActivity.isLeadBoltEnabled(getApplicationContext());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		handleExit(keyCode, event, false);
		return false;
	}

	/**
	 * Runs for the exit menu item and for key presses. Only a first back press, with repeat count
	 * 0, or a direct exit request counts, so holding back triggers it once.
	 */
	public void handleExit(int keyCode, KeyEvent event, boolean doExitActivity)
	{
		try {
			
	    	if ((doExitActivity || (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)))
			{
	    		if ( exitPending )
	    		{
	    			finish();	    			
	    		}
	    		else
	    		{
					// The flag is set after the call, so if the offer wall throws, the catch below
					// finishes the activity instead.
					showOfferWallAndExit();	    				    		
					
					exitPending = true;
	    		}
			}
				
		}catch(Exception  e){
			
			finish();
		}
	}

	@Override
	public void onDestroy (){
	    
		try{
			
			// These static fields outlive the activity, so they are cleared here. onCreate sets
			// entryMinute and instance again.
			if (interstitialAd!= null)  interstitialAd.close();
			
			// Reset together, so the next onCreate can show a session ad again.
			TextureHelper.interstitialFlag = false;			
			TextureHelper.sessionAdShown = false;
			TextureHelper.entryMinute = -1;
			if (instance == this) instance = null;
			
			System.gc();
			
			this.removeBanner();
			this.finish();				
			this.removeBanner();						

		}catch(Exception e){
			
		}
		
		super.onDestroy();
	}
	
	/**
	 * Example: minute 7 gives 7 % 3 == 1, so the sticky ad is chosen. Any exception also falls
	 * back to the sticky ad.
	 */
	private void showInitialAd(){
		
		try{
			// Clears any earlier banner before choosing.
			this.removeBanner();
			
			if ( 0 == ( TextureHelper.entryMinute % 3  ))
				showBanner();
			else
				showStickeeAd();
		}
		catch (Exception e)
		{
			showStickeeAd();	
		}
	}
	
	/**
	 * Even minutes get the delayed offer wall and odd minutes the interstitial; minute 7 gives 7 %
	 * 2 == 1, so the interstitial. An exception falls back to the offer wall.
	 */
	private void showAdForSession(){
		
		try{			
			if (  TextureHelper.entryMinute % 2 == 0 )	
				showOfferWallDelayed();	
			else 
				showInterstitialAd();			
		}catch (Exception e){
		
			showOfferWallDelayed();
		}
	}
	
	public void showBanner(){
		
		try{
			
			// Removing first keeps at most one banner in adContainer when this runs again, for
			// example from the sticky ad fallback.
			this.removeBanner();
							    
			bannerAd = new Banner(this);
		  	   	  	   		    
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		    params.addRule(RelativeLayout.CENTER_HORIZONTAL);  
		    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    adContainer.addView(bannerAd, params); 				       
		}
		catch(Exception ex){ 
			
			Log.v("StartApp_ACTIVITY", "BANNER");	
		}
	}
	
	public void showStickeeAd(){
		
		// Only registers a listener; the sticky ad is shown when MobileCore reports the STICKEEZ
		// unit ready, and an exception there falls back to a banner.
		MobileCore.setStickeezReadyListener(new OnReadyListener() {

			public void onReady(MobileCore.AD_UNITS adUnit) {
				
				try{
					
					if (adUnit != null)
					{
						
						if (adUnit.equals(MobileCore.AD_UNITS.STICKEEZ))
						{
				
							MobileCore.showStickee(instance);
						}						
					}

				}catch(Exception  e){
					
					showBanner();
				}
			}

		});		
	}
	
	private void showOfferWallDelayed() {
		
		final Runnable offerWallTask = new Runnable() {
			public void run() {
				
				try {
					// The 2000 ms wait runs on a worker thread, so the UI thread is not blocked.
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
						
					// Posting to mainLayout moves the offer wall call back onto the UI thread.
					mainLayout.post(new Runnable() {
						public void run() {
							
							try{
							
								CallbackResponse callback = new CallbackResponse() {
									
									public void onConfirmation(CallbackResponse.TYPE arg0) {
		
										// On confirmation the entry minute is stored under
										// minutoEntry, the interstitial flag is cleared and
										// offerwallConfirmed is set.
										SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
										SharedPreferences.Editor prefEditor = prefs.edit();    
										prefEditor.putBoolean("adIterationInterstitial", false);
										prefEditor.commit();
										SharedPreferences.Editor prefEditor1 = prefs.edit();    
										prefEditor1.putInt("minutoEntry", TextureHelper.entryMinute);
										prefEditor1.commit();
										
										TextureHelper.offerwallConfirmed = true;
									}
								};					
								
								MobileCore.showOfferWall(instance, callback);	
	
							}catch(Exception ex){

								// On failure MobileCore is initialized again; the offer wall is
								// not retried here.
								MobileCore.init(instance, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
							}
						}
					});
			}
		};
		
	    Thread loadThread = new Thread(offerWallTask);
	    loadThread.start();
	}
	
	private void showOfferWallAndExit() {
		
		try{
				CallbackResponse callback = new CallbackResponse() {
					
					// Confirming the offer wall finishes the activity; if showing it throws, the
					// catch finishes at once.
					public void onConfirmation(CallbackResponse.TYPE arg0) {

						instance.finish();
					}
				};					
				
				MobileCore.showOfferWall(instance, callback);	
		}catch(Exception  e){
			
			instance.finish();
		}
	}
	
	public void showInterstitialAd(){
	
		try{ 
			
			// Kept in the field so onPause, onResume and onDestroy can forward lifecycle calls to
			// the same ad.
			interstitialAd = new StartAppAd(instance);	
	  	  	
	  	    interstitialAd.loadAd(new AdEventListener() {
	  	   		
	  	   			// Runs when loading succeeds: shows the ad, records the minute and flags in
	  	   			// preferences, and sets interstitialReceived.
	  	   			public void onReceiveAd(Ad arg0) {
	  		  	  	 
	  	   				interstitialAd.showAd();
	  	   				
	  	   				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	  	   				
	  	   				SharedPreferences.Editor prefEditor = prefs.edit();    
	  	   				prefEditor.putBoolean("adIterationInterstitial", false);
	  	   				prefEditor.commit();
	  	   				
	  	   				SharedPreferences.Editor prefEditor1 = prefs.edit();    
	  	   				prefEditor1.putInt("minutoEntry", TextureHelper.entryMinute);
	  	   				prefEditor1.commit();
	  	    	   	 	    	   		
	  	   				TextureHelper.interstitialReceived = true;
	  	   			}
			
	  	   			public void onFailedToReceiveAd(Ad arg0) {
			
	           			// A failed load falls back to the delayed offer wall.
	           			showOfferWallDelayed();
	  	   			}
	  	   		});		
		}
		catch(Exception ex){
	
			Log.v("StartApp_PREFERENCES", "INTERSTITIAL");	
		}
	}
		
	/**
	 * Null checks cover calls made before the layouts are found or after they are gone.
	 */
	private void removeBanner(){
		   	
		if (bannerAd != null)
    	{
			if (null != mainLayout) mainLayout.removeView(bannerAd);
    	}
		
		if (null != adContainer) adContainer.removeAllViews();
	}
	
	public void showTransparencyDialog(boolean autoShowAD)
	{
		// Called with false from the menu, so reopening the dialog there shows no ad.
		this.transparencyRequested = autoShowAD;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		
	    SharedPreferences.Editor prefEditor = prefs.edit();
	    // The minute is stored before the dialog shows, whatever the user picks.
	    prefEditor.putInt("minutoEntry", TextureHelper.entryMinute);
	    prefEditor.commit();
	    
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.transparency_to_users_tittle))
		.setMessage(getString(R.string.transparency_to_users_text_1) + " " + getString(R.string.transparency_to_users_text_2))
		.setPositiveButton(getString(R.string.transparency_to_users_ok),
		new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				if ( transparencyRequested )
				{
					showAdForSession();	    					
				}					
			}
		}).show();
	}
	
	
}
