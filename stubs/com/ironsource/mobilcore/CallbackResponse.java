// Stand-in for the MobileCore ad SDK's offer wall callback (no registry serves the SDK).
package com.ironsource.mobilcore;

public interface CallbackResponse {

	enum TYPE { AGREEMENT_AGREE, AGREEMENT_DECLINE }

	void onConfirmation(TYPE type);
}
