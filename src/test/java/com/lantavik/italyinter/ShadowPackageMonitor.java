/*
 * Robolectric shadow whose one empty method takes the place of the framework's
 * PackageMonitor.register, while PackageMonitor's other methods keep their framework behaviour.
 */
package com.lantavik.italyinter;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric does not implement IPackageManager.registerPackageMonitorCallback, which
 * ShareActionProvider's chooser model reaches when it watches for installed apps; here watching
 * does nothing. Set for every run in robolectric.properties.
 */
@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {

	/**
	 * Only the register overload taking Context, UserHandle and Handler is intercepted.
	 */
	@Implementation
	protected void register(Context context, UserHandle user, Handler handler) {
	}
}
