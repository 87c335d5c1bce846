package com.umeng.analytics;

/** Stand-in for Umeng's AnalyticsConfig: it keeps the app key; nothing is sent anywhere. */
public class AnalyticsConfig
{
	public static String appkey;

	public static void setAppkey(String key)
	{
		appkey = key;
	}
}
