package com.chartboost.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import ads.AdDialog;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK: ads are cached by location when the network is up and shown
 * as a plain dialog; nothing is fetched.
 */
public class Chartboost
{
	public enum CBFramework { CBFrameworkAir }

	private static final String INTERSTITIAL = "Chartboost interstitial ";
	private static final String MORE_APPS = "Chartboost More Apps ";
	private static Activity activity;
	private static ChartboostDelegate delegate;
	private static final Set<String> cached = new HashSet<String>();
	private static AlertDialog showing;

	public static void startWithAppId(Activity host, String appId, String appSignature)
	{
		activity = host;
		cached.clear();
		showing = null;
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate)
	{
		delegate = chartboostDelegate;
	}

	public static void cacheInterstitial(final String location)
	{
		AdDialog.load(activity, () ->
		{
			cached.add(INTERSTITIAL + location);
			delegate.didCacheInterstitial(location);
		}, () -> delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INTERNET_UNAVAILABLE));
	}

	public static void cacheMoreApps(String location)
	{
		AdDialog.load(activity, () -> cached.add(MORE_APPS + location), () -> {});
	}

	public static boolean hasInterstitial(String location)
	{
		return cached.contains(INTERSTITIAL + location);
	}

	public static boolean hasMoreApps(String location)
	{
		return cached.contains(MORE_APPS + location);
	}

	public static void showInterstitial(String location)
	{
		show(INTERSTITIAL + location, () -> delegate.didDismissInterstitial(location));
	}

	public static void showMoreApps(String location)
	{
		show(MORE_APPS + location, () -> delegate.didDismissMoreApps(location));
	}

	/**
	 * Shows only an ad already cached and uncaches it; in this stub an uncached location shows
	 * nothing, whereas the Chartboost SDK fetches it and then shows it.
	 */
	private static void show(String ad, Runnable dismissed)
	{
		if (cached.remove(ad))
		{
			showing = AdDialog.show(activity, ad, dismissed);
		}
	}

	/** Closes a showing ad and returns true; returns false when none shows. */
	public static boolean onBackPressed()
	{
		if (showing == null || !showing.isShowing())
		{
			return false;
		}
		showing.dismiss();
		return true;
	}

	public static void setFramework(CBFramework framework)
	{
	}

	public static void setImpressionsUseActivities(boolean useActivities)
	{
	}

	public static void setLoggingLevel(CBLogging.Level level)
	{
	}

	/**
	 * Empty in this stub, while the Chartboost SDK uses these lifecycle calls to follow the host
	 * Activity.
	 */
	public static void onCreate(Activity host)
	{
	}

	public static void onStart(Activity host)
	{
	}

	public static void onResume(Activity host)
	{
	}

	public static void onPause(Activity host)
	{
	}

	public static void onStop(Activity host)
	{
	}

	public static void onDestroy(Activity host)
	{
	}
}
