package com.google.android.gms.ads;

import android.content.Context;

import ads.AdDialog;

/** Stand-in for AdMob's InterstitialAd: loads when the network is up and shows a plain dialog. */
public class InterstitialAd
{
	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context)
	{
		this.context = context;
	}

	/**
	 * Ignored here; AdMob's InterstitialAd requires an ad unit id before loadAd.
	 */
	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener adListener)
	{
		listener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		AdDialog.load(context, () ->
		{
			loaded = true;
			listener.onAdLoaded();
		}, () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		loaded = false;
		AdDialog.show(context, "AdMob interstitial", () -> listener.onAdClosed());
	}
}
