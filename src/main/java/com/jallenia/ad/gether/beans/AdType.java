package com.jallenia.ad.gether.beans;

/**
 * The ad formats that the parsers handle, one parse method each.
 */
public enum AdType {
    FEED,
    INTERSTITIAL,
    REWARD,
    SPLASH
}
