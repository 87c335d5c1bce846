package com.inmobi.monetization;

import android.app.Activity;

import ads.AdDialog;

/** Stand-in for InMobi's IMInterstitial: READY once loaded with the network up, shown as a plain dialog. */
public class IMInterstitial
{
	public enum State { INIT, READY, ACTIVE }

	private final Activity activity;
	private IMInterstitialListener listener;
	private State state = State.INIT;

	/**
	 * The app id is ignored in this stub; InMobi's interstitial uses it to request ads.
	 */
	public IMInterstitial(Activity activity, String appId)
	{
		this.activity = activity;
	}

	public void setIMInterstitialListener(IMInterstitialListener interstitialListener)
	{
		listener = interstitialListener;
	}

	public void loadInterstitial()
	{
		AdDialog.load(activity, () ->
		{
			state = State.READY;
			listener.onInterstitialLoaded(this);
		}, () -> listener.onInterstitialFailed(this, IMErrorCode.NETWORK_ERROR));
	}

	public State getState()
	{
		return state;
	}

	public void show()
	{
		if (state == State.READY)
		{
			state = State.ACTIVE;
			listener.onShowInterstitialScreen(this);
			AdDialog.show(activity, "InMobi interstitial", () ->
			{
				state = State.INIT;
				listener.onDismissInterstitialScreen(this);
			});
		}
	}
}
