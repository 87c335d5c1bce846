package com.inmobi.monetization;

import java.util.Map;

/** Stand-in for InMobi's IMInterstitialListener. */
public interface IMInterstitialListener
{
	void onInterstitialLoaded(IMInterstitial interstitial);

	void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode);

	void onShowInterstitialScreen(IMInterstitial interstitial);

	void onDismissInterstitialScreen(IMInterstitial interstitial);

	/**
	 * The stub IMInterstitial never calls this or onLeaveApplication.
	 */
	void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params);

	void onLeaveApplication(IMInterstitial interstitial);
}
