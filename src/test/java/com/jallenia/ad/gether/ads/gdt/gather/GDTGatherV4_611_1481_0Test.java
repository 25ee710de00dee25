/*
 * Checks the GDT parser on AdNode graphs, each format with its own record path and URL fields,
 * with the shared AdVersion name unset or set. With no name only the primary paths yield content;
 * setting 4.640.1510 lets other paths and extra fields count. RECORD nests app name, ICP number
 * and author name under ext.app_channel_info, which come back as appName, sign and publisher.
 */
package com.jallenia.ad.gether.ads.gdt.gather;

import com.jallenia.ad.gether.AdNode;
import com.jallenia.ad.gether.ads.pangle.gather.MUtils;
import com.jallenia.ad.gether.beans.AdContent;
import com.jallenia.ad.gether.beans.AdType;
import com.jallenia.ad.gether.beans.AdnType;
import com.jallenia.ad.gether.finder.AdVersion;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GDTGatherV4_611_1481_0Test {

    /**
     * The record's ecpm "99" appears only for interstitial and reward; feed keeps the bid's 12.5.
     */
    private static final String RECORD = "{'ecpm':'99','img':'https://img/1.jpg','video':'https://video/1.mp4','txt':'Title','desc':'Desc',"
            + "'ext':{'app_channel_info':{'app_name':'App','icp_number':'ICP-1','author_name':'Author'}}}";

    private static GDTGatherV4_611_1481_0 parser(AdType adType, Object ad) {
        return new GDTGatherV4_611_1481_0(adType, new MUtils.AdObjectWithEcpm(new Object(), 12.5, "slot-1"), ad);
    }

    /**
     * AdVersion is a process-wide singleton, so the name set by one test is cleared after each
     * test to keep the primary-path tests independent of run order.
     */
    @After
    public void resetVersion() {
        AdVersion.INSTANCE.setGdtVersionName(null);
    }

    @Test
    public void parseFeedReadsRecordAndReflectedFields() {
        // Feed reads the record at f.F.a.N; the video at f.F.b is expected only once the version
        // is set, and of the two clicks only o0 is kept here.
        AdNode ad = new AdNode().put("f.F.a.N", new JSONObject(RECORD)).put("f.F.b", "https://video/2.mp4")
                .put("f.b", new AdNode().put("g", "https://img/2.jpg").put("f", "https://img/1.jpg").put("A.g", "https://img/3.jpg")
                        .put("o0", "https://click/1").put("l", "https://click/2"));
        AdContent content = parser(AdType.FEED, ad).parseFeed();
        assertEquals(AdType.FEED, content.getAdType());
        assertEquals(AdnType.GDT, content.getAdnType());
        assertEquals("ICP-1", content.getSign());
        // RECORD has no privacy link, and the host is expected empty.
        assertEquals("", content.getPrivacyHost());
        assertEquals("12.5", content.getEcpm());
        assertEquals("slot-1", content.getSlotId());
        assertEquals("Author", content.getPublisher());
        assertEquals("App", content.getAppName());
        // img/1.jpg sits in both the record and field f but is expected once, with g and A.g after
        // it.
        assertEquals(Arrays.asList("https://img/1.jpg", "https://img/2.jpg", "https://img/3.jpg"), content.getImageUrls());
        assertEquals(Collections.singletonList("https://video/1.mp4"), content.getVideoUrls());
        assertEquals(Collections.singletonList("https://click/1"), content.getClickUrls());
        assertEquals("Title", content.getTitle());
        assertEquals("Desc", content.getDesc());
    }

    @Test
    public void parseInterstitialTakesEcpmFromRecord() {
        // Interstitial goes through a.a.b, with the record under B.F.a.N and the URL fields under
        // y.
        AdNode ad = new AdNode().put("a.a.b.B.F.a.N", new JSONObject(RECORD))
                .put("a.a.b.y", new AdNode().put("g", "https://img/2.jpg").put("f", "https://img/3.jpg").put("o0", "https://click/1"));
        AdContent content = parser(AdType.INTERSTITIAL, ad).parseInterstitial();
        assertEquals("99", content.getEcpm());
        assertEquals("Author", content.getPublisher());
        assertEquals(Arrays.asList("https://img/1.jpg", "https://img/2.jpg", "https://img/3.jpg"), content.getImageUrls());
        assertEquals(Collections.singletonList("https://click/1"), content.getClickUrls());
        assertEquals("Title", content.getTitle());
    }

    @Test
    public void parseRewardAddsReflectedVideo() {
        // Reward keeps record and URLs on one node at a.a.n; R adds a second video, and the click
        // at A.j.g comes before o0's.
        AdNode ad = new AdNode().put("a.a.n", new AdNode().put("N", new JSONObject(RECORD)).put("g", "https://img/2.jpg")
                .put("f", "https://img/3.jpg").put("R", "https://video/2.mp4").put("A.j.g", "https://click/1").put("o0", "https://click/2"));
        AdContent content = parser(AdType.REWARD, ad).parseReward();
        assertEquals("99", content.getEcpm());
        assertEquals("App", content.getAppName());
        assertEquals(Arrays.asList("https://img/1.jpg", "https://img/2.jpg", "https://img/3.jpg"), content.getImageUrls());
        assertEquals(Arrays.asList("https://video/1.mp4", "https://video/2.mp4"), content.getVideoUrls());
        assertEquals(Arrays.asList("https://click/1", "https://click/2"), content.getClickUrls());
        assertEquals("Desc", content.getDesc());
    }

    @Test
    public void parseSplashReadsRecordAndReflectedFields() {
        // Splash uses one node at a.a.a.u, with the record at N and the picture and click beside
        // it.
        AdNode ad = new AdNode().put("a.a.a.u", new AdNode().put("N", new JSONObject(RECORD)).put("g", "https://img/2.jpg").put("o0", "https://click/1"));
        AdContent content = parser(AdType.SPLASH, ad).parseSplash();
        assertEquals("ICP-1", content.getSign());
        assertEquals(Arrays.asList("https://img/1.jpg", "https://img/2.jpg"), content.getImageUrls());
        assertEquals(Collections.singletonList("https://click/1"), content.getClickUrls());
        assertEquals("Title", content.getTitle());
    }

    @Test
    public void version4_640_1510TurnsOnFallbackPathsAndExtraFields() {
        JSONObject record = new JSONObject(RECORD);
        AdNode feed = new AdNode().put("f.b.M", record).put("f.F.b", "https://video/2.mp4").put("f.b.l", "https://click/2");
        AdNode interstitial = new AdNode().put("a.a.b.x", new AdNode().put("M", record).put("g", "https://img/2.jpg")
                .put("f", "https://img/3.jpg").put("n0", "https://click/2"));
        AdNode reward = new AdNode().put("a.a.m.M", record).put("a.a.m.U0", "https://click/2");
        AdNode splash = new AdNode().put("a.a.a.t", new AdNode().put("M", record).put("A.g", "https://img/2.jpg")
                .put("f", "https://img/3.jpg").put("g", "https://img/4.jpg").put("n0", "https://click/2"));
        // With no version set, each of these graphs gives null, since none has a record on a
        // primary path.
        assertNull(parser(AdType.FEED, feed).parseFeed());
        assertNull(parser(AdType.INTERSTITIAL, interstitial).parseInterstitial());
        assertNull(parser(AdType.REWARD, reward).parseReward());
        assertNull(parser(AdType.SPLASH, splash).parseSplash());

        // Set only after the null checks; the resetVersion hook clears it again.
        AdVersion.INSTANCE.setGdtVersionName("4.640.1510");
        // Feed now finds the record at f.b.M, adds the video f.F.b and takes click l.
        AdContent content = parser(AdType.FEED, feed).parseFeed();
        assertEquals(Arrays.asList("https://video/1.mp4", "https://video/2.mp4"), content.getVideoUrls());
        assertEquals(Collections.singletonList("https://click/2"), content.getClickUrls());
        content = parser(AdType.INTERSTITIAL, interstitial).parseInterstitial();
        // Interstitial now reads the node at a.a.b.x, with the record at M, pictures g and f, and
        // click n0.
        assertEquals(Arrays.asList("https://img/1.jpg", "https://img/2.jpg", "https://img/3.jpg"), content.getImageUrls());
        assertEquals(Collections.singletonList("https://click/2"), content.getClickUrls());
        assertEquals(Collections.singletonList("https://click/2"), parser(AdType.REWARD, reward).parseReward().getClickUrls());
        content = parser(AdType.SPLASH, splash).parseSplash();
        // Splash now reads a.a.a.t, adding A.g, f and g after the record's picture and taking
        // click n0.
        assertEquals(Arrays.asList("https://img/1.jpg", "https://img/2.jpg", "https://img/3.jpg", "https://img/4.jpg"), content.getImageUrls());
        assertEquals(Collections.singletonList("https://click/2"), content.getClickUrls());
    }
}
