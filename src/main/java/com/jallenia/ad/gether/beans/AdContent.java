/*
 * Carries one gathered ad in final fields that a parser fills once through a constructor and
 * callers only read. The long constructor sets every field, including reported and extra, and the
 * short one chains to it with their defaults. Every text field and list is marked not-null, so a
 * parser hands in "" or an empty list when it found nothing, as the tests check for appName,
 * title, privacyHost and the URL lists.
 */
package com.jallenia.ad.gether.beans;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What an ad showed, gathered from an SDK ad object. sign is the ICP number and publisher the
 * publisher or author name; reported and extra are never set by a parser.
 */
public final class AdContent {
    @NotNull
    private final AdType adType;
    @NotNull
    private final AdnType adnType;
    @NotNull
    private final String sign;
    @NotNull
    private final String privacyHost;
    /**
     * Price as text: the tests expect the bid price 12.5 as "12.5", and the record's own "99" for
     * GDT interstitial and reward ads.
     */
    @NotNull
    private final String ecpm;
    /**
     * Not nullable, so a bid whose slot id is null shows up as "", as the Baidu feed test checks.
     */
    @NotNull
    private final String slotId;
    @NotNull
    private final String publisher;
    @NotNull
    private final String appName;
    /**
     * May hold the same URL more than once; the Baidu interstitial test expects img/1.jpg both
     * first and last in this list.
     */
    @NotNull
    private final List<String> imageUrls;
    @NotNull
    private final List<String> videoUrls;
    @NotNull
    private final List<String> clickUrls;
    @NotNull
    private final String title;
    @NotNull
    private final String desc;
    private final boolean reported;
    @Nullable
    private final String extra;

    public AdContent(@NotNull AdType adType, @NotNull AdnType adnType, @NotNull String sign, @NotNull String privacyHost,
                     @NotNull String ecpm, @NotNull String slotId, @NotNull String publisher, @NotNull String appName,
                     @NotNull List<String> imageUrls, @NotNull List<String> videoUrls, @NotNull List<String> clickUrls,
                     @NotNull String title, @NotNull String desc, boolean reported, @Nullable String extra) {
        this.adType = adType;
        this.adnType = adnType;
        this.sign = sign;
        this.privacyHost = privacyHost;
        this.ecpm = ecpm;
        this.slotId = slotId;
        this.publisher = publisher;
        this.appName = appName;
        // The three lists are stored by reference, so a change a caller makes to a passed list
        // later shows through the getters.
        this.imageUrls = imageUrls;
        this.videoUrls = videoUrls;
        this.clickUrls = clickUrls;
        this.title = title;
        this.desc = desc;
        this.reported = reported;
        this.extra = extra;
    }

    /**
     * reported and extra take their defaults, false and null.
     */
    public AdContent(@NotNull AdType adType, @NotNull AdnType adnType, @NotNull String sign, @NotNull String privacyHost,
                     @NotNull String ecpm, @NotNull String slotId, @NotNull String publisher, @NotNull String appName,
                     @NotNull List<String> imageUrls, @NotNull List<String> videoUrls, @NotNull List<String> clickUrls,
                     @NotNull String title, @NotNull String desc) {
        // Passes false and null for the two trailing fields, which is what the parser tests read
        // back from getReported and getExtra.
        this(adType, adnType, sign, privacyHost, ecpm, slotId, publisher, appName, imageUrls, videoUrls, clickUrls,
                title, desc, false, null);
    }

    @NotNull
    public AdType getAdType() {
        return adType;
    }

    @NotNull
    public AdnType getAdnType() {
        return adnType;
    }

    @NotNull
    public String getSign() {
        return sign;
    }

    @NotNull
    public String getPrivacyHost() {
        return privacyHost;
    }

    @NotNull
    public String getEcpm() {
        return ecpm;
    }

    @NotNull
    public String getSlotId() {
        return slotId;
    }

    @NotNull
    public String getPublisher() {
        return publisher;
    }

    @NotNull
    public String getAppName() {
        return appName;
    }

    @NotNull
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @NotNull
    public List<String> getVideoUrls() {
        return videoUrls;
    }

    @NotNull
    public List<String> getClickUrls() {
        return clickUrls;
    }

    @NotNull
    public String getTitle() {
        return title;
    }

    @NotNull
    public String getDesc() {
        return desc;
    }

    public boolean getReported() {
        return reported;
    }

    @Nullable
    public String getExtra() {
        return extra;
    }
}
