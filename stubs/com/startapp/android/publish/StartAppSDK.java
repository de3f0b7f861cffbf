// Stand-in for the StartApp ad SDK's entry point, which no registry serves.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
	public static void init(Activity activity, String devId, String appId) {
	}
}
