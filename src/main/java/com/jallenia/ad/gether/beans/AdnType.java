package com.jallenia.ad.gether.beans;

/**
 * The ad networks whose SDK objects are parsed.
 */
public enum AdnType {
    BAIDU,
    GDT
}
