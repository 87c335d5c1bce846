package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/** Stand-in for Chartboost's ChartboostDelegate: callbacks that do nothing unless overridden. */
public abstract class ChartboostDelegate
{
	public void didCacheInterstitial(String location)
	{
	}

	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
	{
	}

	public void didDismissInterstitial(String location)
	{
	}

	public void didDismissMoreApps(String location)
	{
	}
}
