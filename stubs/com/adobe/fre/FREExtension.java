package com.adobe.fre;

/** Stand-in for the AIR runtime's FREExtension: the class the host loads to create contexts. */
public interface FREExtension
{
	void initialize();

	FREContext createContext(String type);

	void dispose();
}
