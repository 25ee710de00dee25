/*
 * Runs a Baidu feed parse from the command line. The input text becomes a JSONObject placed at the
 * end of a small nested object graph, the same graph is passed both as the bid's ad object and as
 * the parser's ad object, and each AdContent field is printed in constructor order. Input that is
 * not one JSON object makes the JSONObject constructor throw before any parsing starts.
 */
package com.jallenia.ad.gether;

import com.jallenia.ad.gether.ads.baidu.gather.BaiduGatherV9_370;
import com.jallenia.ad.gether.ads.pangle.gather.MUtils;
import com.jallenia.ad.gether.beans.AdContent;
import com.jallenia.ad.gether.beans.AdType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import org.json.JSONObject;

/**
 * Reads a Baidu feed ad record (JSON text) from standard input, puts it where the SDK's feed ad
 * keeps it (a.h.ai), parses the ad as a feed and prints what came back.
 */
public final class GatherExample {

    /** Shaped like the Baidu SDK's feed ad along the path a.h.ai. */
    static final class FeedAd {
        /**
         * The final fields build the whole chain when FeedAd is constructed, so only the leaf
         * needs setting.
         */
        final Holder a = new Holder();
    }

    static final class Holder {
        final Response h = new Response();
    }

    static final class Response {
        /**
         * Left non-final and null until main assigns the record; the parser reaches it by field
         * name.
         */
        JSONObject ai;
    }

    public static void main(String[] args) {
        FeedAd ad = new FeedAd();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Joins every line of standard input with newlines and reads until end of input, so piping
        // a file in works.
        ad.a.h.ai = new JSONObject(in.lines().collect(Collectors.joining("\n")));
        // Price 12.5 is printed back as ecpm "12.5".
        MUtils.AdObjectWithEcpm bestPrice = new MUtils.AdObjectWithEcpm(ad, 12.5, "example-slot");
        AdContent content = new BaiduGatherV9_370(AdType.FEED, bestPrice, ad).parseFeed();
        // Null means no content came back, as happens in the tests when no record sits on the path
        // the parser reads.
        if (content == null) {
            System.out.println("no content came back");
            return;
        }
        System.out.println("adType: " + content.getAdType());
        System.out.println("adnType: " + content.getAdnType());
        System.out.println("sign: " + content.getSign());
        System.out.println("privacyHost: " + content.getPrivacyHost());
        System.out.println("ecpm: " + content.getEcpm());
        System.out.println("slotId: " + content.getSlotId());
        System.out.println("publisher: " + content.getPublisher());
        System.out.println("appName: " + content.getAppName());
        System.out.println("imageUrls: " + content.getImageUrls());
        System.out.println("videoUrls: " + content.getVideoUrls());
        System.out.println("clickUrls: " + content.getClickUrls());
        System.out.println("title: " + content.getTitle());
        System.out.println("desc: " + content.getDesc());
        System.out.println("reported: " + content.getReported());
        System.out.println("extra: " + content.getExtra());
    }
}
