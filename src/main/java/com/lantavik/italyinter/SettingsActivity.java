/*
 * Shows the settings screen from the preferences XML, seeds its six controls from the default
 * shared preferences, and places ads around it. onCreate stamps the current minute, second and day
 * of year, clears two ad flags in preferences and adds a banner through refreshBanner and
 * showBanner. Then, gated by static fields in TextureHelper, it tries a full-screen ad through
 * showInterstitialOrOffer. The ad callbacks write their outcome and the stamped minute into shared
 * preferences, which the static getters at the end read back. The static instance field gives the
 * ad calls their Context and is dropped in onDestroy.
 */
package com.lantavik.italyinter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantavik.italyinter.common.TextureHelper;
import com.lantavik.italyinter.utils.SeekBarPreference;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {

    /**
     * Set in onCreate before any ad call and passed as the Context to StartAppAd and MobileCore;
     * being static, it outlives the activity unless onDestroy clears it.
     */
    private static SettingsActivity instance = null;

    StartAppAd startAppAd;
    Banner banner;
    public LinearLayout adsLayout;
    public RelativeLayout bannerLayout;
    int screenWidth;
    /**
     * Stamped once in onCreate; the ad callbacks save this value, so the stored minute is the one
     * the screen opened in, not the one the callback ran in.
     */
    int minute;
    /**
     * Compared with TextureHelper.lastAdDayOfYear to gate the full-screen ad; stays 0 if reading
     * the calendar throws.
     */
    int dayOfYear;
    int second;
    String country;
    /**
     * Returned by getMinutePrefs and getMinuteEntry when the key was never written; 100 lies
     * outside the 0 to 59 range of Calendar.MINUTE, so it cannot equal a stored minute.
     */
    public static int defaultMinutePrefs = 100;
    public static int defaultMinuteEntry = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findPreference calls below, which return null for keys not yet
        // inflated, making the casts and getKey calls fail.
        addPreferencesFromResource(R.xml.preferences);
        
        // Each control is loaded from stored preferences, falling back to the default here when
        // the key was never written: "picture1", "sphere", turn 3, zoom 32, fixed off, transparency on.
        ListPreference texture = (ListPreference) getPreferenceManager().findPreference("texture");
        String texturePref = getPreferenceManager().getSharedPreferences().getString(texture.getKey(), "picture1");
        texture.setValue(texturePref);
        texture.setEnabled(true);

        ListPreference shape = (ListPreference) getPreferenceManager().findPreference("shape");
        String shapePref = getPreferenceManager().getSharedPreferences().getString(shape.getKey(), "sphere");
        shape.setValue(shapePref);
        shape.setEnabled(true);

        SeekBarPreference turn = (SeekBarPreference) getPreferenceManager().findPreference("turn");
        int turnPref = getPreferenceManager().getSharedPreferences().getInt(turn.getKey(), 3);
        turn.setCurrentValue(turnPref);
        turn.setEnabled(true);

        SeekBarPreference zoom = (SeekBarPreference) getPreferenceManager().findPreference("zoom");
        int zoomPref = getPreferenceManager().getSharedPreferences().getInt(zoom.getKey(), 32);
        zoom.setCurrentValue(zoomPref);
        zoom.setEnabled(true);

        CheckBoxPreference fixed = (CheckBoxPreference) getPreferenceManager().findPreference("fixed");
        boolean fixedPref = getPreferenceManager().getSharedPreferences().getBoolean(fixed.getKey(), false);
        fixed.setChecked(fixedPref);
        fixed.setEnabled(true);

        CheckBoxPreference transparent = (CheckBoxPreference) getPreferenceManager().findPreference("transparency");
        boolean transparentPref = getPreferenceManager().getSharedPreferences().getBoolean(transparent.getKey(), true);
        transparent.setChecked(transparentPref);
        transparent.setEnabled(true);

        // PreferenceActivity needs this layout to hold a ListView with id android:id/list; the two
        // ad containers looked up below must also be in it, or those lookups return null.
        setContentView(R.layout.settings);
        instance = this;
        country = getResources().getConfiguration().locale.getCountry();
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            minute = calendar.get(Calendar.MINUTE);
            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            second = calendar.get(Calendar.SECOND);
        } catch (Exception e2) {
            // The fallback keeps minute and second in the same 0 to 59 range Calendar would give.
            Random random = new Random();
            minute = random.nextInt(60);
            second = random.nextInt(60);
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        adsLayout = (LinearLayout) findViewById(R.id.prefsadswiew);
        bannerLayout = (RelativeLayout) findViewById(R.id.startAppBannerPreferences);
        // Both flags go back to false on every opening of the screen; commit writes each change
        // synchronously before the next edit starts.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("adIterationBannerPref", false);
        editor.commit();
        editor = prefs.edit();
        editor.putBoolean("isLeadBolt", false);
        editor.commit();
        refreshBanner();
        // Unlike the full-screen ad below, this slider call runs on every creation.
        StartAppAd.showSlider(this);
        // Show a full-screen ad at most once per day
        if ( !TextureHelper.interstitialFlag || dayOfYear != TextureHelper.lastAdDayOfYear ) {
            // The day is recorded before the ad is requested, so a failed or still-loading ad also
            // uses up today's chance. Example: lastAdDayOfYear 41 with today 41 skips; on day 42
            // the condition holds again.
            TextureHelper.interstitialFlag = true;
            TextureHelper.lastAdDayOfYear = dayOfYear;
            showInterstitialOrOffer();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLeadBoltEnabled(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // startAppAd is only created by showInterstitial, so it stays null when no
            // interstitial was requested.
            if (startAppAd != null) {
                startAppAd.onPause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Views are detached, the ad closed and the static instance let go after
        // super.onDestroy(). Any exception is ignored so teardown always completes.
        super.onDestroy();
        try {
            // The identity check leaves the field alone if a newer instance has already replaced
            // it.
            if (instance == this) instance = null;
            clearAdViews();
            if (banner != null && bannerLayout != null) {
                bannerLayout.removeView(banner);
            } 
            if (startAppAd != null) {
                startAppAd.close();
            } 
        } catch (Exception e) {
        }
    }

    /**
     * If clearing throws, the banner is still attempted; showBanner clears again on its own.
     */
    private void refreshBanner() {
        try {
            clearAdViews();
            showBanner();
        } catch (Exception e) {
            showBanner();
        }
    }

    /**
     * Once the offer wall has been confirmed in this process, later attempts go to the
     * interstitial; before that, and after any exception, the offer wall is used.
     */
    private void showInterstitialOrOffer() {
        try {
            if(TextureHelper.offerwallConfirmed){
                showInterstitial();
            } else {
                showOfferWall();
            }
        } catch (Exception e) {
            showOfferWall();
        }
    }

    /**
     * A new Banner is built on each call and pinned bottom center in bannerLayout; earlier ad
     * views are removed first so repeated calls do not stack banners. Any failure, such as a
     * missing layout, is only logged.
     */
    public void showBanner() {
        try {
            clearAdViews();
            banner =  new Banner(this);
            RelativeLayout.LayoutParams bannerParameters =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerLayout.addView(banner, bannerParameters);
        } catch (Exception e) {
            Log.v("StartApp_Preferences","BANNER");
        }
    }

    /**
     * Loading runs asynchronously: on success the ad is shown at once and the outcome saved, on
     * failure the key is set to true and the offer wall is tried instead. The startAppAd created
     * here is what onPause and onDestroy act on.
     */
    public void showInterstitial(){
        try {
            startAppAd = new StartAppAd(instance);
            startAppAd.loadAd( new AdEventListener() {
                @Override
                public void onReceiveAd(Ad argAd) {
                    startAppAd.showAd();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("adIterationInterstitialPref", false);
                    editor.commit();
                    editor = prefs.edit();
                    editor.putInt("minutoPrefs", minute);
                    editor.commit();
                    TextureHelper.interstitialReceived = true;
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    isInterstitialPrefSet(getApplicationContext());
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("adIterationInterstitialPref", true);
                    editor.commit();
                    showOfferWall();
                }

            });
        } catch (Exception e) {
            Log.v("StartApp_PREFERENCES","INTERSTITIAL");
        }
    }

    /**
     * The offer wall is shown only when MobileCore reports it ready, otherwise nothing is shown.
     * If these calls throw, MobileCore is initialized instead and nothing is shown this time.
     */
    private void showOfferWall(){
        try {
            CallbackResponse callbackResponse = new CallbackResponse() {
                @Override
                public void onConfirmation(CallbackResponse.TYPE type) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("adIterationInterstitial", false);
                    editor.commit();
                    editor = prefs.edit();
                    editor.putInt("minutoEntry", minute);
                    editor.commit();
                    // Setting this makes showInterstitialOrOffer pick the interstitial on later
                    // attempts.
                    TextureHelper.offerwallConfirmed = true;
                }
            };
            if (MobileCore.isOfferwallReady()) {
                MobileCore.showOfferWall(instance, callbackResponse);
            }
        } catch (Exception e) {
            MobileCore.init(instance, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
        }
    }

    /**
     * The null checks let this run before the views are found and during teardown; it removes the
     * banner from bannerLayout and every child of adsLayout.
     */
    private void clearAdViews() {
        if (banner != null && bannerLayout != null) {
            bannerLayout.removeView(banner);
        } 
        if (adsLayout != null) {
            adsLayout.removeAllViews();
        } 
        if (banner != null && bannerLayout != null) {
            bannerLayout.removeView(banner);
        } 
    }

    /**
     * Each getter reads the default shared preferences and returns its fallback when the key is
     * absent, so it works from any Context without this activity running.
     */
    public static boolean isLeadBoltEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isLeadBolt", false);
    }

    public static boolean isInterstitialPrefSet(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("adIterationInterstitialPref", false);
    }

    public static int getMinutePrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("minutoPrefs", defaultMinutePrefs);
    }

    public static int getMinuteEntry(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("minutoEntry", defaultMinuteEntry);
    }
}
