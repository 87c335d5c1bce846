package com.inmobi.commons;

import android.app.Activity;

/** Stand-in for the InMobi SDK's start: it keeps the app id; nothing is sent anywhere. */
public class InMobi
{
	public static String appId;

	public static void initialize(Activity activity, String id)
	{
		appId = id;
	}
}
