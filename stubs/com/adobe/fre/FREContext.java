package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AIR runtime's FREContext: the host hands it the Activity and reads the status
 * events it dispatched, each as "code/level".
 */
public abstract class FREContext
{
	public final List<String> statusEvents = new ArrayList<String>();
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return activity;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level)
	{
		// Stored at once; AIR dispatches it asynchronously.
		statusEvents.add(code + "/" + level);
	}
}
