package com.chartboost.sdk.Model;

/** Stand-in for Chartboost's CBError: why an impression failed. */
public class CBError
{
	public enum CBImpressionError { INTERNET_UNAVAILABLE }
}
