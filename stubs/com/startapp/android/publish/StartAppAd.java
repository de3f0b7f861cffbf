// Stand-in for the StartApp ad SDK's interstitial, which no registry serves: loading always reports a
// failure, and nothing is ever shown.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd extends Ad {

	public StartAppAd(Context context) {
	}

	public static void showSlider(Activity activity) {
	}

	/**
	 * Fails synchronously here; the real SDK reports after loading.
	 */
	public void loadAd(AdEventListener listener) {
		listener.onFailedToReceiveAd(this);
	}

	public boolean showAd() {
		return false;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void close() {
	}
}
