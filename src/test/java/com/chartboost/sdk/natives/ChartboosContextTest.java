/*
 * Drives ChartboosContext's functions on Robolectric against the stub ad SDKs. Their loads finish
 * on the main looper and succeed only while the shadow ConnectivityManager reports a network. Each
 * test toggles that network, calls functions by name, then reads the latest showing dialog or the
 * status events to see which ad came up and when the game quits.
 */
package com.chartboost.sdk.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.Chartboost;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ChartboosContextTest
{
	private static final String QUIT = "Quit this game?";
	private static final List<String> DESTROY = Arrays.asList("GameStatus/ondestroy");
	private FREContext context;
	private ShadowConnectivityManager network;
	private NetworkInfo online;

	@Before
	public void setUp()
	{
		// These static fields outlive a test, so they are reset first; otherwise a quit or show
		// flag left by one test would change the next.
		ChartboosContext.quit = false;
		ChartboosContext.cb_show_interstitial = false;
		ChartboosContext.admob_show_interstitial = false;
		ChartboosContext.inmobi_interstitial = null;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = shadowOf(manager);
		// Keeps the default network info, so setOnline(true) can restore it after it was set to
		// null.
		online = manager.getActiveNetworkInfo();
		context = new ChartboosExtension().createContext("");
		context.setActivity(activity);
	}

	private void call(String name)
	{
		context.getFunctions().get(name).call(context, new FREObject[0]);
		// Runs only the looper tasks already due, so stub loads finish but the delayed AdMob show
		// does not.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void setOnline(boolean on)
	{
		network.setActiveNetworkInfo(on ? online : null);
	}

	private String dialog()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	private void close(int button)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// 0 dismisses the dialog as an ad closing would; any other value is a DialogInterface
		// button constant to click.
		if (button == 0)
		{
			dialog.dismiss();
		}
		else
		{
			dialog.getButton(button).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void onStartCachesMoreAppsAndShowsAdMobAfterDelay()
	{
		assertEquals(new HashSet<String>(Arrays.asList("OnStart", "onDestory", "cbVideoAds", "cbShowAds", "cbRequestAds", "cbMoreApp")),
				context.getFunctions().keySet());
		call("OnStart");
		assertTrue(Chartboost.hasMoreApps("Default"));
		assertTrue(MobclickAgent.inSession);
		// Nothing shows at 3499 ms, and one more millisecond brings AdMob, so OnStart's show is
		// due 3500 ms ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3499));
		assertNull(dialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("AdMob interstitial", dialog());
		context.dispose();
		assertFalse(MobclickAgent.inSession);
	}

	@Test
	public void showAdsFallsBackToInMobi()
	{
		call("OnStart");
		call("cbShowAds");
		assertEquals("AdMob interstitial", dialog());
		close(0);
		// Offline, the test expects an InMobi interstitial object but no dialog, since the stub
		// InMobi load also fails offline.
		setOnline(false);
		call("cbShowAds");
		assertNotNull(ChartboosContext.inmobi_interstitial);
		assertNull(dialog());
		assertTrue(context.statusEvents.isEmpty());
	}

	@Test
	public void videoAdsReachAdMobOrChartboost()
	{
		call("OnStart");
		call("cbVideoAds");
		// Either network may win here, so the test accepts both.
		assertTrue(Arrays.asList("AdMob interstitial", "Chartboost interstitial Default").contains(dialog()));
	}

	@Test
	public void requestAdsShowsMoreAppsElseInterstitial()
	{
		call("OnStart");
		// With both caches filled, the three calls show More Apps, then the interstitial, then
		// nothing, because the stub uncaches each ad it shows.
		Chartboost.cacheInterstitial("Default");
		call("cbRequestAds");
		assertEquals("Chartboost More Apps Default", dialog());
		close(0);
		call("cbRequestAds");
		assertEquals("Chartboost interstitial Default", dialog());
		close(0);
		call("cbRequestAds");
		assertNull(dialog());
	}

	@Test
	public void moreAppIsCachedOnlyOnline()
	{
		setOnline(false);
		call("OnStart");
		// Offline, the stub More Apps load fails silently, so nothing is cached until a call made
		// online.
		call("cbMoreApp");
		assertFalse(Chartboost.hasMoreApps("Default"));
		setOnline(true);
		call("cbMoreApp");
		assertTrue(Chartboost.hasMoreApps("Default"));
	}

	@Test
	public void destroyAsksAndQuitsAtOnceWithoutAds()
	{
		setOnline(false);
		call("OnStart");
		call("onDestory");
		assertEquals(QUIT, dialog());
		// The negative button keeps the game running; a later positive click dispatches
		// GameStatus/ondestroy.
		close(AlertDialog.BUTTON_NEGATIVE);
		assertNull(dialog());
		call("onDestory");
		close(AlertDialog.BUTTON_POSITIVE);
		assertEquals(DESTROY, context.statusEvents);
	}

	@Test
	public void quitShowsAdMobThenDestroysOnCloseOrOfflineFailure()
	{
		setOnline(false);
		call("OnStart");
		setOnline(true);
		call("cbShowAds");
		close(0);
		call("onDestory");
		close(AlertDialog.BUTTON_POSITIVE);
		// Confirming quit shows AdMob first, and the destroy event comes only when that ad closes.
		assertEquals("AdMob interstitial", dialog());
		assertTrue(context.statusEvents.isEmpty());
		close(0);
		assertEquals(DESTROY, context.statusEvents);
		// Offline, no ad can load, so confirming quit adds a second destroy event at once.
		setOnline(false);
		call("onDestory");
		close(AlertDialog.BUTTON_POSITIVE);
		assertNull(dialog());
		assertEquals(2, context.statusEvents.size());
	}

	@Test
	public void backPressShowsCachedAdThenAsksOrOnlyClosesShowingAd()
	{
		call("OnStart");
		Chartboost.cacheInterstitial("Default");
		// The extra idle lets the cache load finish, so the back press shows the interstitial
		// before asking to quit.
		shadowOf(Looper.getMainLooper()).idle();
		call("onDestory");
		assertEquals("Chartboost interstitial Default", dialog());
		close(0);
		assertEquals(QUIT, dialog());
		close(AlertDialog.BUTTON_NEGATIVE);
		call("cbRequestAds");
		assertEquals("Chartboost More Apps Default", dialog());
		// While More Apps shows, onDestory only closes it: no quit dialog appears and quit stays
		// false.
		call("onDestory");
		assertNull(dialog());
		assertFalse(ChartboosContext.quit);
	}

	@Test
	public void pendingInterstitialShowsWhenCachedElseMoreApps()
	{
		call("OnStart");
		ChartboosContext chartboos = (ChartboosContext) context;
		// Nothing is cached yet, so the interstitial appears only after the looper runs the load.
		chartboos.ShowChartboostInterstitial();
		assertNull(dialog());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Chartboost interstitial Default", dialog());
		close(0);
		chartboos.ShowChartboostInterstitial();
		// Going offline before the load runs makes it fail, and the test then expects More Apps
		// instead.
		setOnline(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Chartboost More Apps Default", dialog());
	}
}
