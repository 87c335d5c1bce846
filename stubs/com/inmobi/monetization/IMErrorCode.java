package com.inmobi.monetization;

/** Stand-in for InMobi's IMErrorCode: why an ad failed to load. */
public enum IMErrorCode { NETWORK_ERROR }
