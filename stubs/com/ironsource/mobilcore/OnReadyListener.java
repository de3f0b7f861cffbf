// Stand-in for the MobileCore ad SDK's ready callback (no registry serves the SDK).
package com.ironsource.mobilcore;

public interface OnReadyListener {
	void onReady(MobileCore.AD_UNITS adUnit);
}
