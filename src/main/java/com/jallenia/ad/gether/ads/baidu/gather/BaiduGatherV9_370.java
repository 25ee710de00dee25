/*
 * Turns a Baidu SDK ad object into an AdContent by reading a JSON ad record and a few string
 * fields reached through dotted paths handed to BaseAdParser.Companion helpers. There is one parse
 * method per ad format: feed, interstitial, reward and splash. Each method first takes the price
 * and slot from getBestPrice() and returns null when getRealAdObj() is null. It then fills image,
 * video and click URL lists, skipping empty strings. The feed method needs the JSON record and
 * returns null without it, while the other three fall back to empty text fields and still return
 * content built from whatever reflected fields are found.
 */
package com.jallenia.ad.gether.ads.baidu.gather;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.jallenia.ad.gether.ads.base.BaseAdParser;
import com.jallenia.ad.gether.ads.pangle.gather.MUtils;
import com.jallenia.ad.gether.beans.AdContent;
import com.jallenia.ad.gether.beans.AdType;
import com.jallenia.ad.gether.beans.AdnType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extracts ad content from Baidu SDK ad objects by reading their internal fields along reflective paths.
 */
public final class BaiduGatherV9_370 extends BaseAdParser {

    @NotNull
    private static final String TAG = "BaiduGather2";

    /**
     * Single shared instance of the empty Companion class, built through the marker constructor.
     */
    @NotNull
    public static final BaiduGatherV9_370.Companion Companion = new BaiduGatherV9_370.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is never read; the call only forwards to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Builds feed content from the JSON record at h.ai for ExpressResponse objects or at a.h.ai
     * otherwise, then adds pictures from the .a.h.l and .a.h.m string fields. Unlike the other
     * formats it returns null when no JSON record is found, because every text field here comes
     * from that record.
     */
    @Override
    @Nullable
    public AdContent parseFeed() {
        JSONObject jsonObject;
        // Insertion-ordered sets drop repeats: if w_picurl and the .a.h.l field hold the same URL,
        // the feed lists it once, while the list-based methods below would keep both copies.
        Set<String> imageUrls = new LinkedHashSet<>();
        Set<String> clickUrls = new LinkedHashSet<>();
        Set<String> videoUrls = new LinkedHashSet<>();
        // The ecpm is carried as its string form, and a null slot id becomes "" so AdContent
        // always receives a non-null slot.
        String ecpm = String.valueOf(getBestPrice().getEcpm());
        String slotId = getBestPrice().getSlotId();
        String slot = slotId == null ? "" : slotId;
        if (getRealAdObj() == null) {
            return null;
        }
        // express responses keep the ad info one level higher than other feed objects
        if (getRealAdObj() instanceof ExpressResponse) {
            jsonObject = BaseAdParser.Companion.getJsonObject(getRealAdObj(), "h.ai");
        } else {
            jsonObject = BaseAdParser.Companion.getJsonObject(getRealAdObj(), "a.h.ai");
        }
        // A null record from either path ends the feed parse instead of returning content with
        // empty fields.
        if (jsonObject == null) {
            return null;
        }
        // optString returns "" for a missing key, so the isEmpty check turns both missing and empty
        // values into null and nothing is added; the same pattern repeats for every URL below.
        String picUrl = jsonObject.optString("w_picurl");
        if (picUrl.isEmpty()) {
            picUrl = null;
        }
        if (picUrl != null) {
            imageUrls.add(picUrl);
        }
        String videoUrl = jsonObject.optString("vurl");
        if (videoUrl.isEmpty()) {
            videoUrl = null;
        }
        if (videoUrl != null) {
            videoUrls.add(videoUrl);
        }
        String appName = jsonObject.optString("appname");
        String publisher = jsonObject.optString("publisher");
        BaseAdParser.Companion companion = BaseAdParser.Companion;
        // The privacy link is passed through parseHost and only its result is stored, never the
        // raw link.
        String privacyHost = companion.parseHost(jsonObject.optString("privacy_link"));
        String clickUrl = jsonObject.optString("surl");
        if (clickUrl.isEmpty()) {
            clickUrl = null;
        }
        if (clickUrl != null) {
            clickUrls.add(clickUrl);
        }
        String title = jsonObject.optString("tit");
        String desc = jsonObject.optString("desc");
        // Extra pictures are read straight off the SDK object by path; a null or empty result is
        // skipped like the JSON values.
        String extraImage = companion.getObject(getRealAdObj(), ".a.h.l", String.class);
        if (extraImage != null) {
            if (extraImage.isEmpty()) {
                extraImage = null;
            }
            if (extraImage != null) {
                imageUrls.add(extraImage);
            }
        }
        String extraImage2 = companion.getObject(getRealAdObj(), ".a.h.m", String.class);
        if (extraImage2 != null) {
            if (extraImage2.isEmpty()) {
                extraImage2 = null;
            }
            if (extraImage2 != null) {
                imageUrls.add(extraImage2);
            }
        }
        // Lists are copied out of the sets in insertion order, so the JSON picture comes before
        // the .a.h.l and .a.h.m pictures. The third argument is passed as "".
        return new AdContent(getAdType(), AdnType.BAIDU, "", privacyHost, ecpm, slot, publisher, appName, CollectionsKt.toList(imageUrls), CollectionsKt.toList(videoUrls), CollectionsKt.toList(clickUrls), title, desc);
    }

    /**
     * Reads the JSON record at mNativeInterstitialAdProd.m.adProdTemplate.f.o and uses only the
     * first element of its "ad" array. A missing record or an empty array leaves title,
     * description, app name, publisher and privacy host as "", but the method still returns
     * content built from the reflected fields.
     */
    @Override
    @Nullable
    public AdContent parseInterstitial() throws JSONException {
        JSONArray adArray;
        List<String> imageUrls = new ArrayList<>();
        List<String> clickUrls = new ArrayList<>();
        List<String> videoUrls = new ArrayList<>();
        String ecpm = String.valueOf(getBestPrice().getEcpm());
        String slotId = getBestPrice().getSlotId();
        String slot = slotId == null ? "" : slotId;
        if (getRealAdObj() == null) {
            return null;
        }
        BaseAdParser.Companion companion = BaseAdParser.Companion;
        JSONObject jsonObject = companion.getJsonObject(getRealAdObj(), "mNativeInterstitialAdProd.m.adProdTemplate.f.o");
        String publisher = "";
        String appName = "";
        String desc = "";
        String title = "";
        String privacyHost = "";
        if (jsonObject != null && (adArray = jsonObject.optJSONArray("ad")) != null && adArray.length() > 0) {
            Object first = adArray.get(0);
            if (first != null) {
                // The cast assumes the first element is a JSONObject; any other value type throws
                // ClassCastException out of the method.
                JSONObject ad = (JSONObject) first;
                title = ad.optString("tit");
                desc = ad.optString("desc");
                appName = ad.optString("appname");
                publisher = ad.optString("publisher");
                String clickUrl = ad.optString("surl");
                if (clickUrl.isEmpty()) {
                    clickUrl = null;
                }
                if (clickUrl != null) {
                    clickUrls.add(clickUrl);
                }
                String picUrl = ad.optString("w_picurl");
                if (picUrl.isEmpty()) {
                    picUrl = null;
                }
                if (picUrl != null) {
                    imageUrls.add(picUrl);
                }
                // The privacy link is taken from the outer record, not from the first ad element,
                // and only when that element was read.
                privacyHost = companion.parseHost(jsonObject.optString("privacy_link"));
            }
        }
        // Up to three pictures come from fields under mNativeInterstitialAdProd.D and are appended
        // after the JSON picture. Duplicates are kept, so a picture present in both sources
        // appears twice.
        String image1 = companion.getObject(getRealAdObj(), "mNativeInterstitialAdProd.D.x", String.class);
        if (image1 != null) {
            if (image1.isEmpty()) {
                image1 = null;
            }
            if (image1 != null) {
                imageUrls.add(image1);
            }
        }
        String image2 = companion.getObject(getRealAdObj(), "mNativeInterstitialAdProd.D.l", String.class);
        if (image2 != null) {
            if (image2.isEmpty()) {
                image2 = null;
            }
            if (image2 != null) {
                imageUrls.add(image2);
            }
        }
        String image3 = companion.getObject(getRealAdObj(), ".mNativeInterstitialAdProd.D.m", String.class);
        if (image3 != null) {
            if (image3.isEmpty()) {
                image3 = null;
            }
            if (image3 != null) {
                imageUrls.add(image3);
            }
        }
        // A click URL from the same object is appended after the JSON surl, so the list can hold
        // zero, one or two entries.
        String extraClickUrl = companion.getObject(getRealAdObj(), ".mNativeInterstitialAdProd.D.C", String.class);
        if (extraClickUrl != null) {
            String nonEmpty = extraClickUrl.length() > 0 ? extraClickUrl : null;
            if (nonEmpty != null) {
                clickUrls.add(nonEmpty);
            }
        }
        // No video URL is ever collected for interstitials, so the video list is always empty.
        return new AdContent(getAdType(), AdnType.BAIDU, "", privacyHost, ecpm, slot, publisher, appName, imageUrls, videoUrls, clickUrls, title, desc);
    }

    /**
     * Follows the same first-element pattern as interstitials, reading
     * mAdProd.m.adProdTemplate.f.o. It is the only list-based format that also collects a video
     * URL, from vurl.
     */
    @Override
    @Nullable
    public AdContent parseReward() throws JSONException {
        List<String> imageUrls = new ArrayList<>();
        List<String> clickUrls = new ArrayList<>();
        List<String> videoUrls = new ArrayList<>();
        String ecpm = String.valueOf(getBestPrice().getEcpm());
        String slotId = getBestPrice().getSlotId();
        String slot = slotId == null ? "" : slotId;
        if (getRealAdObj() == null) {
            return null;
        }
        BaseAdParser.Companion companion = BaseAdParser.Companion;
        JSONObject jsonObject = companion.getJsonObject(getRealAdObj(), "mAdProd.m.adProdTemplate.f.o");
        String publisher = "";
        String appName = "";
        String desc = "";
        String title = "";
        String privacyHost = "";
        if (jsonObject != null) {
            JSONArray adArray = jsonObject.optJSONArray("ad");
            if (adArray != null && adArray.length() > 0) {
                Object first = adArray.get(0);
                if (first != null) {
                    // The cast assumes the first element is a JSONObject; any other value type
                    // throws ClassCastException.
                    JSONObject ad = (JSONObject) first;
                    title = ad.optString("tit");
                    desc = ad.optString("desc");
                    appName = ad.optString("appname");
                    publisher = ad.optString("publisher");
                    String picUrl = ad.optString("w_picurl");
                    if (picUrl.isEmpty()) {
                        picUrl = null;
                    }
                    if (picUrl != null) {
                        imageUrls.add(picUrl);
                    }
                    String clickUrl = ad.optString("surl");
                    if (clickUrl.isEmpty()) {
                        clickUrl = null;
                    }
                    if (clickUrl != null) {
                        clickUrls.add(clickUrl);
                    }
                    String videoUrl = ad.optString("vurl");
                    if (videoUrl.isEmpty()) {
                        videoUrl = null;
                    }
                    if (videoUrl != null) {
                        videoUrls.add(videoUrl);
                    }
                    // As with interstitials, the privacy link comes from the outer record and is
                    // only read once a first ad element exists.
                    privacyHost = companion.parseHost(jsonObject.optString("privacy_link"));
                }
            }
        }
        // One extra picture and one extra click URL come from fields under mAdProd.B and are
        // appended after the JSON values, with duplicates kept.
        String image = companion.getObject(getRealAdObj(), ".mAdProd.B.l", String.class);
        if (image != null) {
            if (image.isEmpty()) {
                image = null;
            }
            if (image != null) {
                imageUrls.add(image);
            }
        }
        String extraClickUrl = companion.getObject(getRealAdObj(), ".mAdProd.B.C", String.class);
        if (extraClickUrl != null) {
            String nonEmpty = extraClickUrl.length() > 0 ? extraClickUrl : null;
            if (nonEmpty != null) {
                clickUrls.add(nonEmpty);
            }
        }
        return new AdContent(getAdType(), AdnType.BAIDU, "", privacyHost, ecpm, slot, publisher, appName, imageUrls, videoUrls, clickUrls, title, desc);
    }

    /**
     * Reads the same mAdProd.m.adProdTemplate.f.o path as rewards but collects no app name and no
     * video; the single extra picture comes from mAdProd.Q.m.
     */
    @Override
    @Nullable
    public AdContent parseSplash() throws JSONException {
        JSONArray adArray;

        List<String> imageUrls = new ArrayList<>();
        List<String> clickUrls = new ArrayList<>();
        List<String> videoUrls = new ArrayList<>();
        String ecpm = String.valueOf(getBestPrice().getEcpm());
        String slotId = getBestPrice().getSlotId();
        String slot = slotId == null ? "" : slotId;
        if (getRealAdObj() == null) {
            return null;
        }
        BaseAdParser.Companion companion = BaseAdParser.Companion;
        JSONObject jsonObject = companion.getJsonObject(getRealAdObj(), "mAdProd.m.adProdTemplate.f.o");
        String publisher = "";
        String desc = "";
        String title = "";
        String privacyHost = "";
        // The short-circuit order matters: adArray is only assigned and measured when the record
        // exists, so an absent record skips straight to the reflected picture.
        if (jsonObject != null && (adArray = jsonObject.optJSONArray("ad")) != null && adArray.length() > 0) {
            Object first = adArray.get(0);
            if (first != null) {
                JSONObject ad = (JSONObject) first;
                title = ad.optString("tit");
                desc = ad.optString("desc");
                publisher = ad.optString("publisher");
                String picUrl = ad.optString("w_picurl");
                if (picUrl.isEmpty()) {
                    picUrl = null;
                }
                if (picUrl != null) {
                    imageUrls.add(picUrl);
                }
                String clickUrl = ad.optString("surl");
                if (clickUrl.isEmpty()) {
                    clickUrl = null;
                }
                if (clickUrl != null) {
                    clickUrls.add(clickUrl);
                }
                privacyHost = companion.parseHost(jsonObject.optString("privacy_link"));
            }
        }
        String image = companion.getObject(getRealAdObj(), ".mAdProd.Q.m", String.class);
        if (image != null) {
            String nonEmpty = image.length() > 0 ? image : null;
            if (nonEmpty != null) {
                imageUrls.add(nonEmpty);
            }
        }
        // The app name is passed as "" because splash parsing never reads appname, and the video
        // list stays empty.
        return new AdContent(getAdType(), AdnType.BAIDU, "", privacyHost, ecpm, slot, publisher, "", imageUrls, videoUrls, clickUrls, title, desc);
    }

    /**
     * adType, bestPrice and realAdObj are handed to BaseAdParser; a null realAdObj is accepted
     * here and makes every parse method return null.
     */
    public BaiduGatherV9_370(@NotNull AdType adType, @NotNull MUtils.AdObjectWithEcpm bestPrice, @Nullable Object realAdObj) {
        super(adType, bestPrice, realAdObj);
    }

}
