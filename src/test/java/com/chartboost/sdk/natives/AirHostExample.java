/*
 * For each function name, it prints the status events that call added and the message of any
 * dialog left showing. It then disposes the context and reports whether the Umeng session ended.
 */
package com.chartboost.sdk.natives;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The start: does the AIR runtime's part on Robolectric's Android host. It loads the extension,
 * hands the context an Activity and calls the functions named in -Dcalls as ActionScript would.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample
{
	@Test
	public void run()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext context = new ChartboosExtension().createContext("");
		context.setActivity(activity);
		// Without -Dcalls, it runs all six functions, ending with onDestory. Names are split on
		// commas without trimming, and an unknown name makes get return null.
		String calls = System.getProperty("calls", "OnStart,cbShowAds,cbVideoAds,cbRequestAds,cbMoreApp,onDestory");
		for (String name : calls.split(","))
		{
			// Remembers the event count, so only the events added by this call are printed.
			int seen = context.statusEvents.size();
			context.getFunctions().get(name).call(context, new FREObject[0]);
			// Advances the main looper by 3500 ms, so stub ad loads finish and OnStart's delayed
			// AdMob show, which the tests time at 3500 ms, can appear.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println(name + ": events " + context.statusEvents.subList(seen, context.statusEvents.size())
					+ ", dialog: " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage() : "none"));
		}
		context.dispose();
		System.out.println("dispose: Umeng session " + (MobclickAgent.inSession ? "running" : "ended"));
	}
}
