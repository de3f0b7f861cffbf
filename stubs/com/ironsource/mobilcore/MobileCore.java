// Stand-in for the MobileCore ad SDK, which no registry serves: no ad ever loads or shows. The offer
// wall is never ready and never confirms, stickeez never become ready, and the slider only sets the
// content view.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

	public enum LOG_TYPE { PRODUCTION }

	public enum AD_UNITS { ALL_UNITS, STICKEEZ }

	private static final Slider SLIDER = new Slider();

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
	}

	public static Slider getSlider() {
		return SLIDER;
	}

	public static void setStickeezReadyListener(OnReadyListener listener) {
	}

	public static void showStickee(Activity activity) {
	}

	public static boolean isOfferwallReady() {
		return false;
	}

	public static void showOfferWall(Activity activity, CallbackResponse callback) {
	}

	public static class Slider {
		public void setContentViewWithSlider(Activity activity, int layoutId) {
			activity.setContentView(layoutId);
		}
	}
}
