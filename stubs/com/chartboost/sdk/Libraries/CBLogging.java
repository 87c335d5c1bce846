package com.chartboost.sdk.Libraries;

/** Stand-in for Chartboost's CBLogging: its log levels. */
public class CBLogging
{
	public enum Level { ALL }
}
