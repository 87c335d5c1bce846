/*
 * Bridges an AIR native extension to the Chartboost, AdMob and InMobi ad SDKs and runs the game's
 * quit flow. ActionScript calls come in through the function map from getFunctions, and OnStart
 * must run first because it stores the context in mctx and starts the SDKs that the other calls
 * rely on. Static flags shared by the callbacks carry intent across asynchronous ad events: the
 * two show flags mean an ad should appear once it loads, and quit means the player chose to leave.
 * When quit is set, ad close or failure callbacks either send a GameStatus "ondestroy" event or
 * open the exit dialog. When one network has nothing to show, the code falls back to another: a
 * Chartboost interstitial falls back to more apps, and AdMob falls back to InMobi.
 */
package com.chartboost.sdk.natives;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ChartboosContext extends FREContext {

	/**
	 * Set when the player asks to leave; callbacks that see it clear it before ending the game or
	 * opening the exit dialog.
	 */
	public static boolean quit = false;
	/**
	 * True while a Chartboost interstitial was requested but not yet cached; the next cache result
	 * shows it or falls back, and then clears the flag.
	 */
	public static boolean cb_show_interstitial = false;
	/**
	 * True while an AdMob load was requested for display; the listener clears it after the first
	 * load result.
	 */
	public static boolean admob_show_interstitial = false;
	/**
	 * Created lazily by ShowInMobiInterstitial and reused; ExitDialog treats a non-null value as a
	 * sign that InMobi was already set up.
	 */
	public static IMInterstitial inmobi_interstitial=null;
	/**
	 * Context received by OnStart; null until then, so methods that read it need OnStart to have
	 * run.
	 */
	protected ChartboosContext mctx;
	public FrameLayout mf = null;
	/**
	 * Dismissals continue a pending quit with the exit dialog, and cache results finish a pending
	 * interstitial request.
	 */
	private ChartboostDelegate Delegate = new ChartboostDelegate() 
	{
		@Override
		public void didDismissInterstitial(String location) 
		{
			if (quit) 
			{
				quit = false;
				ExitDialog();
			}
		}
		
		@Override
		public void didDismissMoreApps(String location) 
		{
			if (quit) 
			{
				quit = false;
				ExitDialog();
			}
		}

		@Override
		public void didCacheInterstitial(String location) 
		{
			if (cb_show_interstitial) 
			{
				cb_show_interstitial = false;
				Chartboost.showInterstitial("Default");
			}
		}
		@Override
		public void didFailToLoadInterstitial(String location,
				CBError.CBImpressionError error) 
		{
			// A failed load for a pending request falls back to more apps, which shows only if it
			// is already cached.
			if (cb_show_interstitial) 
			{
				cb_show_interstitial = false;
				ShowChartboostMoreApps();
			}
			super.didFailToLoadInterstitial(location, error);
		}
	};
	
	private InterstitialAd admob_interstitial = null;
	public void ChartboostInit()
	{
		// Needs mctx, so this runs only after cbInit has stored it; the delegate is registered
		// before ChartboostStart so that cache callbacks reach it.
		Chartboost.startWithAppId(mctx.getActivity(), appId, appSignature);
		Chartboost.setFramework(Chartboost.CBFramework.CBFrameworkAir);
		Chartboost.setImpressionsUseActivities(true);
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(Delegate);
		ChartboostStart();
	}

	/**
	 * Shows a cached interstitial at once; otherwise it marks the request pending and starts
	 * caching, which didCacheInterstitial completes. When offline, the flag stays set until a
	 * later cache result.
	 */
	public void ShowChartboostInterstitial() 
	{
		if (Chartboost.hasInterstitial("Default")) 
		{
			Chartboost.showInterstitial("Default");
		}
		else 
		{
			cb_show_interstitial = true;
			if (isNetworkConnected()) 
			{
				Chartboost.cacheInterstitial("Default");
			}
		}
	}

	
	/**
	 * Falls back to a cached interstitial when no more-apps page is cached, and does nothing when
	 * neither is cached.
	 */
	public void ShowChartboostMoreApps() 
	{
		if (Chartboost.hasMoreApps("Default")) 
		{
			Chartboost.showMoreApps("Default");
		}
		else if (Chartboost.hasInterstitial("Default")) 
		{
			Chartboost.showInterstitial("Default");
		}
	}
		
	public Boolean onBackPressed()
	{
		// True means Chartboost consumed the press itself, so nothing else happens.
		if (Chartboost.onBackPressed()){
			return true;
		}
		else
		{
			// A cached ad is shown with quit set, so its dismissal opens the exit dialog; with
			// nothing cached, the dialog opens at once.
			if (Chartboost.hasInterstitial("Default")) 
			{
				quit = true;
				Chartboost.showInterstitial("Default");
			}
			else if (Chartboost.hasMoreApps("Default")) 
			{
				quit = true;
				Chartboost.showMoreApps("Default");
			}
			else 
			{
				ExitDialog();
			}
			return false;
		}

	}
	
	public void ChartboostStart() 
	{
		// Sends the SDK the create, start and resume events for the host activity in that order,
		// then precaches more apps when online.
		Chartboost.onCreate(getActivity());
		Chartboost.onStart(getActivity());
		Chartboost.onResume(getActivity());
			
		if (isNetworkConnected()) 
		{
			Chartboost.cacheMoreApps("Default");
		}
	}

	public void Admob_ShowAds()
	{
		// Creates the AdMob interstitial once and requests a fresh ad on every call; the listener
		// decides on load whether to show it or hand over to InMobi.
		admob_show_interstitial = true;
		
		if(admob_interstitial == null)
		{
			admob_interstitial = new InterstitialAd(getActivity());
			admob_interstitial.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		}
		
		if(admob_interstitial != null)
		{
			admob_interstitial.loadAd(new AdRequest.Builder().build());
			// Each call installs a new listener; the shared flag lets only the first result after
			// a request act on display.
			admob_interstitial.setAdListener(new AdListener() 
				{
					@Override
					public void onAdLoaded() 
					{
						// If the ad reports not loaded while display is still pending, InMobi
						// becomes the fallback.
						if (admob_interstitial.isLoaded() && admob_show_interstitial) 
						{
							admob_interstitial.show();
						}
						else if(admob_show_interstitial)
						{
							ShowInMobiInterstitial();
						}
						admob_show_interstitial = false;
					}
					@Override
					public void onAdFailedToLoad(int errorCode)
					{
						// With quit pending and no network, the game is told to end without trying
						// InMobi; otherwise InMobi is tried only if display is still pending.
						if (quit && !isNetworkConnected()) 
						{
							quit = false;
							mctx.dispatchStatusEventAsync("GameStatus", "ondestroy");
						}
						else 
						{
							if(admob_show_interstitial)
							{
								ShowInMobiInterstitial();
							}
							admob_show_interstitial = false;			
						}
					}
					@Override
					public void onAdClosed()
					{
						// Closing an ad shown during the quit flow ends the game.
						if (quit) 
						{

							quit = false;
							mctx.dispatchStatusEventAsync("GameStatus", "ondestroy");
						}
					}
				});
		}
	}
	public boolean isNetworkConnected() 
	{
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A connecting network counts as connected; no active network gives false.
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
		{
			return true;
		}
		return false;
	}
	
	@Override
	public void dispose() 
	{
		// Sends the pause, stop and destroy events, the reverse of ChartboostStart's order, then
		// tells the analytics library that the session pauses and the process ends.
		Chartboost.onPause(getActivity());
		Chartboost.onStop(getActivity());
		Chartboost.onDestroy(getActivity());
		
		MobclickAgent.onPause( getActivity()  );
		MobclickAgent.onKillProcess(getActivity());  
		
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{	
		// ActionScript must use these exact keys; note that cbRequestAds shows more apps while
		// cbMoreApp only caches them.
		Map<String,FREFunction> map = new HashMap<String,FREFunction>();
        map.put("OnStart", new cbInit());
        map.put("onDestory", new DestroyApp());
        map.put("cbVideoAds", new VideoAds());
        map.put("cbShowAds", new ShowInterstitialAds());
        map.put("cbRequestAds", new ShowMoreApps());
        map.put("cbMoreApp", new CacheMoreApp());
        return map;
	}
	
	public class DestroyApp implements FREFunction
	{

		@Override
		public FREObject call(com.adobe.fre.FREContext c, FREObject[] args)
		{
			// Treats the destroy request like a back press, so the player sees a quit ad or the
			// exit dialog rather than an immediate exit.
			onBackPressed();
			return null;
		}
	}
	
	public class VideoAds implements FREFunction
	{
		// One time in three AdMob, otherwise a Chartboost interstitial
		@Override
		public FREObject call(com.adobe.fre.FREContext arg0, FREObject[] arg1)
		{
			if(new Random().nextInt(3)==0)
			{
				Admob_ShowAds();
			}
			else
			{
				ShowChartboostInterstitial();	
			}
			
			return null;
		}
	}
	
	public class ShowMoreApps implements FREFunction
	{
		@Override
		public FREObject call(com.adobe.fre.FREContext arg0, FREObject[] arg1)
		{
			ShowChartboostMoreApps();
			return null;
		}
	}
	public class CacheMoreApp implements FREFunction
	{
		@Override
		public FREObject call(com.adobe.fre.FREContext arg0, FREObject[] arg1)
		{
			// Only precaches; showing happens through cbRequestAds.
			if (isNetworkConnected()) 
			{
				Chartboost.cacheMoreApps("Default");
			}
			return null;
		}
	}
	
	@Override
	public void dispatchStatusEventAsync(String arg0, String arg1)
			throws IllegalArgumentException, IllegalStateException
	{
		super.dispatchStatusEventAsync(arg0, arg1);
	}
	
	public class ShowInterstitialAds implements FREFunction
	{
		@Override
		public FREObject call(com.adobe.fre.FREContext arg0, FREObject[] arg1)
		{
			Admob_ShowAds();
			return null;
		}
	}
	
	public class cbInit implements FREFunction
	{
		@Override
		public FREObject call(com.adobe.fre.FREContext arg0, FREObject[] arg1)
		{
			// Must be the first call, since later calls read mctx, the InMobi setup and Chartboost
			// state that this sets up.
			mctx = (ChartboosContext)arg0;

			AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
			
			InMobi.initialize(getActivity(), inmobiAppId);
			mf = new FrameLayout(getActivity());
			
			ChartboostInit();
			
			MobclickAgent.onResume(getActivity());
			
			// The Handler posts to the calling thread's looper; after 3500 ms the first AdMob ad
			// is requested.
			new Handler().postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					Admob_ShowAds();
				}
			}, 3500);
			return null;
		}
	}

//InMobi
    public void ShowInMobiInterstitial() { // Invoke loadInterstitial.
        	// Builds the InMobi object from mctx's activity, so mctx must be set; every call
        	// reattaches the listener and starts a new load, which onInterstitialLoaded shows.
        	if(inmobi_interstitial==null)
            {
        		inmobi_interstitial = new IMInterstitial(mctx.getActivity(), inmobiAppId);
            }
            inmobi_interstitial.setIMInterstitialListener(inmobi_listener); // Set the IMInterstitialListener.
            inmobi_interstitial.loadInterstitial();
    }
    

	
    private static final String inmobiAppId = "YOUR_INMOBI_APP_ID";

    /**
     * Whenever quit is pending, a dismissal, leaving the app, a load that is not ready, or a
     * failed load each ends the game.
     */
    public IMInterstitialListener inmobi_listener = new IMInterstitialListener() 
    {

		@Override
		public void onDismissInterstitialScreen(IMInterstitial interstitial)
		{
            if (quit) {

                quit = false;
                mctx.dispatchStatusEventAsync("GameStatus", "ondestroy");
            }
		}

		@Override
		public void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params)
		{
			
		}

		@Override
		public void onShowInterstitialScreen(IMInterstitial interstitial)
		{

		}
		
		@Override
		public void onLeaveApplication(IMInterstitial interstitial)
		{
            if (quit) 
            {

                quit = false;
                mctx.dispatchStatusEventAsync("GameStatus", "ondestroy");
            }
		}
		
        @Override
        public void onInterstitialLoaded(IMInterstitial interstitial) { // Invoked on receiving the ad.
        	
            // Shows the ad only in the READY state; any other state is handled like a failure for
            // the quit flow.
            if (inmobi_interstitial.getState() == IMInterstitial.State.READY) {
                // Indicates that the ad is available for display.
                if (inmobi_interstitial != null) {
                	inmobi_interstitial.show();
                }
            }else {
            	
            	if (quit) 
            	{

                    quit = false;
                    mctx.dispatchStatusEventAsync("GameStatus", "ondestroy");
                }
    		}
        }

        @Override
        public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode) { // Invoked on unable to receive the ad.
        	

        	
        	if (quit) 
        	{

                quit = false;
                mctx.dispatchStatusEventAsync("GameStatus", "ondestroy");
            }
        }

    };
    
    /**
     * Credentials passed to startWithAppId in ChartboostInit.
     */
    private static final String appId = "YOUR_CHARTBOOST_APP_ID";
	private static final String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

	public void ExitDialog()
	{
		// Choosing Quit sets quit and shows an ad from the first network already set up, so the
		// game ends when that ad closes or fails; if none is set up, the game ends at once.
		// Choosing Play just closes the dialog.
		new AlertDialog.Builder(getActivity())
		.setMessage("Quit this game?")
		.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				quit = true;
				
				if(admob_interstitial!=null)
				{
					Admob_ShowAds();
				}
				else if(inmobi_interstitial!=null)
				{
					ShowInMobiInterstitial();
				}
				else
				{
					mctx.dispatchStatusEventAsync("GameStatus", "ondestroy");
				}

			}
		})
		.setNegativeButton("Play", null).show();
	}
}
