package com.jallenia.ad.gether.finder;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the GDT SDK's version name, which the app sets once it knows it. While it is null the GDT
 * parsers use only their primary paths.
 */
public final class AdVersion {
    public static final AdVersion INSTANCE = new AdVersion();

    @Nullable
    private String gdtVersionName;

    private AdVersion() {
    }

    @Nullable
    public String getGdtVersionName() {
        return gdtVersionName;
    }

    public void setGdtVersionName(@Nullable String gdtVersionName) {
        this.gdtVersionName = gdtVersionName;
    }
}
