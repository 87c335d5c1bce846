package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng's MobclickAgent: it keeps whether a session runs; nothing is sent anywhere. */
public class MobclickAgent
{
	public static boolean inSession;

	public static void onResume(Context context)
	{
		inSession = true;
	}

	public static void onPause(Context context)
	{
		inSession = false;
	}

	public static void onKillProcess(Context context)
	{
		inSession = false;
	}
}
