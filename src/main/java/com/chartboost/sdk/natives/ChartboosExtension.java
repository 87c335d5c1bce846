package com.chartboost.sdk.natives;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/** The class the AIR runtime loads; each context it asks for is a ChartboosContext. */
public class ChartboosExtension implements FREExtension
{
	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext(String type)
	{
		// Every call builds a fresh context, and the type argument is ignored.
		return new ChartboosContext();
	}

	@Override
	public void dispose()
	{
	}
}
