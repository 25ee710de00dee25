/*
 * Turns a captured ad object into an AdContent for four ad formats: feed, interstitial, reward and
 * splash. Each parser first fetches a JSONObject from the object at a path specific to its format.
 * It tries a second path only when AdVersion reports version 4.640.1510, and it returns null if
 * the object or the JSON is missing. Text, eCPM and app channel details come from that JSON, while
 * extra image, video and link strings come from further lookups through
 * BaseAdParser.Companion.getObject. Results gather in insertion-ordered sets, so duplicates drop
 * out and the JSON values stay first; the sets are then copied into lists for AdContent.
 */
package com.jallenia.ad.gether.ads.gdt.gather;

import com.jallenia.ad.gether.ads.base.BaseAdParser;
import com.jallenia.ad.gether.ads.pangle.gather.MUtils;
import com.jallenia.ad.gether.beans.AdContent;
import com.jallenia.ad.gether.beans.AdType;
import com.jallenia.ad.gether.beans.AdnType;
import com.jallenia.ad.gether.finder.AdVersion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads ad content out of GDT SDK ad objects by walking their obfuscated field paths.
 */
public final class GDTGatherV4_611_1481_0 extends BaseAdParser {
    private static final String TAG = "GDTGather";
    /**
     * Only this exact version name, compared with Objects.equals, turns on the fallback JSON paths
     * and the extra field lookups; any other name, or a null one, skips them.
     */
    private static final String VERSION_4_640_1510 = "4.640.1510";

    /**
     * Hands the ad type, the best-price record and the possibly null real ad object to the base
     * class; the parsers read them back through getters and return null when realAdObj is null.
     */
    public GDTGatherV4_611_1481_0(@NotNull AdType adType,
                        @NotNull MUtils.AdObjectWithEcpm bestPrice,
                        @Nullable Object realAdObj) {
        super(adType, bestPrice, realAdObj);
    }

    /**
     * Builds feed content. Unlike the other parsers, it takes eCPM from the best-price record
     * first and uses the JSON "ecpm" only when that string form is empty.
     */
    @Nullable
    @Override
    public AdContent parseFeed() {
        // LinkedHashSet drops repeated strings but keeps first-seen order: if the JSON "img" and
        // the f.b.g lookup both give "a.jpg", images ends as ["a.jpg"].
        Set<String> images = new LinkedHashSet<>();
        Set<String> urls = new LinkedHashSet<>();
        Set<String> videos = new LinkedHashSet<>();
        // String.valueOf gives the text form of the best-price eCPM; only an empty result lets the
        // JSON value replace it further down.
        String ecpm = String.valueOf(getBestPrice().getEcpm());
        // A null slot ID becomes an empty string, so AdContent never gets null for it.
        String slotId = Optional.ofNullable(getBestPrice().getSlotId()).orElse("");
        Object realAdObject = getRealAdObj();
        if (realAdObject == null) {
            return null;
        }
        JSONObject jsonObject = BaseAdParser.Companion.getJsonObject(realAdObject, "f.F.a.N");
        // The second path is tried only when the first finds nothing and the version matches
        // VERSION_4_640_1510.
        if (jsonObject == null && Objects.equals(AdVersion.INSTANCE.getGdtVersionName(), VERSION_4_640_1510)) {
            jsonObject = BaseAdParser.Companion.getJsonObject(realAdObject, ".f.b.M");
        }
        // Without the JSON there is no source for title, description or eCPM, so no partial
        // content is built.
        if (jsonObject == null) {
            return null;
        }
        if (ecpm.isEmpty()) {
            ecpm = jsonObject.optString("ecpm");
        }
        // optString yields an empty string for a missing key, so the length filter keeps absent
        // media out of the sets; the JSON image is added before any field lookup, so it comes
        // first.
        Optional.ofNullable(jsonObject.optString("img")).filter(it -> it.length() > 0).ifPresent(images::add);
        Optional.ofNullable(jsonObject.optString("video")).filter(it -> it.length() > 0).ifPresent(videos::add);
        JSONObject ext = jsonObject.optJSONObject("ext");
        // These three default to empty strings and are filled only when both "ext" and its
        // "app_channel_info" object exist; a missing key inside still gives an empty string.
        String appName = "";
        String sign = "";
        String publisher = "";
        if (ext != null) {
            JSONObject appChannelInfo = ext.optJSONObject("app_channel_info");
            if (appChannelInfo != null) {
                appName = appChannelInfo.optString("app_name");
                sign = appChannelInfo.optString("icp_number");
                publisher = appChannelInfo.optString("author_name");
            }
        }
        // Each lookup asks for a String at one path; a null or empty result is skipped, and a
        // value equal to one already in the set is not added again.
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, "f.b.g", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".f.b.f", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, "f.b.A.g", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);

        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".f.b.o0", String.class)).filter(it -> !it.isEmpty()).ifPresent(urls::add);
        // These version-specific lookups run after the common ones, so their values land at the
        // end of each list.
        if (Objects.equals(AdVersion.INSTANCE.getGdtVersionName(), VERSION_4_640_1510)) {
            Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".f.F.b", String.class)).filter(it -> !it.isEmpty()).ifPresent(videos::add);
            Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".f.b.l", String.class)).filter(it -> !it.isEmpty()).ifPresent(urls::add);
        }
        // Argument order matters: sign, then a fourth value that is always empty here, eCPM, slot
        // ID, publisher and app name, then the image, video and link lists, and last the JSON
        // "txt" and "desc" texts.
        return new AdContent(getAdType(),
                AdnType.GDT,
                sign,
                "",
                ecpm,
                slotId,
                publisher,
                appName,
                new ArrayList<>(images),
                new ArrayList<>(videos),
                new ArrayList<>(urls),
                jsonObject.optString("txt"),
                jsonObject.optString("desc"));
    }

    /**
     * Builds interstitial content with the same steps as parseFeed but different paths, and takes
     * eCPM only from the JSON.
     */
    @Nullable
    @Override
    public AdContent parseInterstitial() {
        Set<String> images = new LinkedHashSet<>();
        Set<String> urls = new LinkedHashSet<>();
        Set<String> videos = new LinkedHashSet<>();
        String slotId = Optional.ofNullable(getBestPrice().getSlotId()).orElse("");
        Object realAdObject = getRealAdObj();
        if (realAdObject == null) {
            return null;
        }
        JSONObject jsonObject = BaseAdParser.Companion.getJsonObject(realAdObject, "a.a.b.B.F.a.N");
        if (jsonObject == null && Objects.equals(AdVersion.INSTANCE.getGdtVersionName(), VERSION_4_640_1510)) {
            jsonObject = BaseAdParser.Companion.getJsonObject(realAdObject, ".a.a.b.x.M");
        }
        if (jsonObject == null) {
            // Passes the best-price record's ad object, not realAdObj, to tryFindJson; its return
            // value is ignored and null is still returned.
            BaseAdParser.Companion.tryFindJson(getBestPrice().getAdObject());
            return null;
        }
        // optString turns a missing "ecpm" into an empty string rather than null.
        String ecpm = jsonObject.optString("ecpm");
        Optional.ofNullable(jsonObject.optString("img")).filter(it -> it.length() > 0).ifPresent(images::add);
        Optional.ofNullable(jsonObject.optString("video")).filter(it -> it.length() > 0).ifPresent(videos::add);
        JSONObject ext = jsonObject.optJSONObject("ext");
        String appName = "";
        String sign = "";
        String publisher = "";
        if (ext != null) {
            JSONObject appChannelInfo = ext.optJSONObject("app_channel_info");
            if (appChannelInfo != null) {
                appName = appChannelInfo.optString("app_name");
                sign = appChannelInfo.optString("icp_number");
                publisher = appChannelInfo.optString("author_name");
            }
        }
        // These image and link lookups run for every version; in this format videos come only from
        // the JSON "video" key.
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, "a.a.b.y.g", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.b.y.f", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.b.y.o0", String.class)).filter(it -> !it.isEmpty()).ifPresent(urls::add);
        // With the matching version, two more image paths and one more link path are appended
        // after the common ones.
        if (Objects.equals(AdVersion.INSTANCE.getGdtVersionName(), VERSION_4_640_1510)) {
            Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.b.x.g", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
            Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.b.x.f", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
            Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.b.x.n0", String.class)).filter(it -> !it.isEmpty()).ifPresent(urls::add);
        }
        return new AdContent(getAdType(),
                AdnType.GDT,
                sign,
                "",
                ecpm,
                slotId,
                publisher,
                appName,
                new ArrayList<>(images),
                new ArrayList<>(videos),
                new ArrayList<>(urls),
                jsonObject.optString("txt"),
                jsonObject.optString("desc"));
    }

    /**
     * Builds reward content. When the JSON is missing it returns null without calling tryFindJson,
     * unlike the interstitial and splash parsers.
     */
    @Nullable
    @Override
    public AdContent parseReward() {
        Set<String> images = new LinkedHashSet<>();
        Set<String> urls = new LinkedHashSet<>();
        Set<String> videos = new LinkedHashSet<>();
        String slotId = Optional.ofNullable(getBestPrice().getSlotId()).orElse("");
        Object realAdObject = getRealAdObj();
        if (realAdObject == null) {
            return null;
        }
        JSONObject jsonObject = BaseAdParser.Companion.getJsonObject(realAdObject, "a.a.n.N");
        if (jsonObject == null && Objects.equals(AdVersion.INSTANCE.getGdtVersionName(), VERSION_4_640_1510)) {
            jsonObject = BaseAdParser.Companion.getJsonObject(realAdObject, ".a.a.m.M");
        }
        if (jsonObject == null) {
            return null;
        }
        String ecpm = jsonObject.optString("ecpm");
        Optional.ofNullable(jsonObject.optString("img")).filter(it -> it.length() > 0).ifPresent(images::add);
        Optional.ofNullable(jsonObject.optString("video")).filter(it -> it.length() > 0).ifPresent(videos::add);
        JSONObject ext = jsonObject.optJSONObject("ext");
        String appName = "";
        String sign = "";
        String publisher = "";
        if (ext != null) {
            JSONObject appChannelInfo = ext.optJSONObject("app_channel_info");
            if (appChannelInfo != null) {
                appName = appChannelInfo.optString("app_name");
                sign = appChannelInfo.optString("icp_number");
                publisher = appChannelInfo.optString("author_name");
            }
        }
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.n.g", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.n.f", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
        // Reward is the only format that also reads a video string from a field path, so videos
        // may hold the JSON "video" value followed by this one.
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.n.R", String.class)).filter(it -> !it.isEmpty()).ifPresent(videos::add);
        // Two link paths feed urls; if both give the same string, the set keeps one copy.
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.n.A.j.g", String.class)).filter(it -> !it.isEmpty()).ifPresent(urls::add);
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.n.o0", String.class)).filter(it -> !it.isEmpty()).ifPresent(urls::add);
        // The matching version adds one extra link path and nothing else.
        if (Objects.equals(AdVersion.INSTANCE.getGdtVersionName(), VERSION_4_640_1510)) {
            Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.m.U0", String.class)).filter(it -> !it.isEmpty()).ifPresent(urls::add);
        }
        return new AdContent(getAdType(),
                AdnType.GDT,
                sign,
                "",
                ecpm,
                slotId,
                publisher,
                appName,
                new ArrayList<>(images),
                new ArrayList<>(videos),
                new ArrayList<>(urls),
                jsonObject.optString("txt"),
                jsonObject.optString("desc"));
    }

    /**
     * Builds splash content; like parseInterstitial, it calls tryFindJson on the best-price ad
     * object when no JSON is found.
     */
    @Nullable
    @Override
    public AdContent parseSplash() {
        Set<String> images = new LinkedHashSet<>();
        Set<String> urls = new LinkedHashSet<>();
        Set<String> videos = new LinkedHashSet<>();
        String slotId = Optional.ofNullable(getBestPrice().getSlotId()).orElse("");
        Object realAdObject = getRealAdObj();
        if (realAdObject == null) {
            return null;
        }
        JSONObject jsonObject = BaseAdParser.Companion.getJsonObject(realAdObject, "a.a.a.u.N");
        if (jsonObject == null && Objects.equals(AdVersion.INSTANCE.getGdtVersionName(), VERSION_4_640_1510)) {
            jsonObject = BaseAdParser.Companion.getJsonObject(realAdObject, ".a.a.a.t.M");
        }
        if (jsonObject == null) {
            BaseAdParser.Companion.tryFindJson(getBestPrice().getAdObject());
            return null;
        }
        String ecpm = jsonObject.optString("ecpm");
        Optional.ofNullable(jsonObject.optString("img")).filter(it -> it.length() > 0).ifPresent(images::add);
        Optional.ofNullable(jsonObject.optString("video")).filter(it -> it.length() > 0).ifPresent(videos::add);
        JSONObject ext = jsonObject.optJSONObject("ext");
        String appName = "";
        String sign = "";
        String publisher = "";
        if (ext != null) {
            JSONObject appChannelInfo = ext.optJSONObject("app_channel_info");
            if (appChannelInfo != null) {
                appName = appChannelInfo.optString("app_name");
                sign = appChannelInfo.optString("icp_number");
                publisher = appChannelInfo.optString("author_name");
            }
        }
        // For other versions, only one image path and one link path are read beyond the JSON.
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.a.u.g", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
        Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.a.u.o0", String.class)).filter(it -> !it.isEmpty()).ifPresent(urls::add);

        // With the matching version, three image paths are appended in order, then one link path;
        // any value already in a set is dropped.
        if (Objects.equals(AdVersion.INSTANCE.getGdtVersionName(), VERSION_4_640_1510)) {
            Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.a.t.A.g", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
            Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.a.t.f", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
            Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.a.t.g", String.class)).filter(it -> !it.isEmpty()).ifPresent(images::add);
            Optional.ofNullable(BaseAdParser.Companion.getObject(realAdObject, ".a.a.a.t.n0", String.class)).filter(it -> !it.isEmpty()).ifPresent(urls::add);
        }
        // Each set is copied into a new ArrayList, so AdContent gets lists separate from the local
        // sets, in first-seen order.
        return new AdContent(getAdType(),
                AdnType.GDT,
                sign,
                "",
                ecpm,
                slotId,
                publisher,
                appName,
                new ArrayList<>(images),
                new ArrayList<>(videos),
                new ArrayList<>(urls),
                jsonObject.optString("txt"),
                jsonObject.optString("desc"));
    }
}
