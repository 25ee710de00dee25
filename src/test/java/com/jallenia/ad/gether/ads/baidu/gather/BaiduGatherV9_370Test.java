/*
 * Checks the Baidu parser against AdNode graphs that put a JSON record and loose URL fields where
 * each format reads them. Feed reads its record at a.h.ai, or at h.ai when the ad implements
 * ExpressResponse, and returns null without it. Interstitial, reward and splash read the first
 * entry of the record's ad array plus URLs from fields beside it, and still return content when
 * the record is missing. AD carries one of each text and URL, so the order of every expected list
 * shows which source comes first.
 */
package com.jallenia.ad.gether.ads.baidu.gather;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.jallenia.ad.gether.AdNode;
import com.jallenia.ad.gether.ads.pangle.gather.MUtils;
import com.jallenia.ad.gether.beans.AdContent;
import com.jallenia.ad.gether.beans.AdType;
import com.jallenia.ad.gether.beans.AdnType;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BaiduGatherV9_370Test {

    /**
     * Single-quoted keys and values are accepted by the org.json parser, which keeps the literal
     * free of escapes.
     */
    private static final String AD = "{'tit':'Title','desc':'Desc','appname':'App','publisher':'Pub',"
            + "'w_picurl':'https://img/1.jpg','surl':'https://click/1','vurl':'https://video/1.mp4'}";
    /**
     * Two ads in the array; the asserts expect only the first one's texts and never the title
     * Second.
     */
    private static final String PROD_RECORD = "{'privacy_link':'https://privacy.example.com/p?id=1','ad':[" + AD + ",{'tit':'Second'}]}";
    /**
     * Reward and splash share this path under mAdProd; interstitial uses the same tail under
     * mNativeInterstitialAdProd.
     */
    private static final String PROD_PATH = "mAdProd.m.adProdTemplate.f.o";

    /**
     * Has AdNode's fields and also the SDK interface, so the parser takes its ExpressResponse
     * branch and reads h.ai instead of a.h.ai.
     */
    static final class Express extends AdNode implements ExpressResponse {
    }

    private static BaiduGatherV9_370 parser(AdType adType, Object ad) {
        // The bid's ad object is a bare Object and its slot null, so the record must come from the
        // third argument and the slot comes back as "".
        return new BaiduGatherV9_370(adType, new MUtils.AdObjectWithEcpm(new Object(), 12.5, null), ad);
    }

    @Test
    public void parseFeedReadsRecordAndPictures() {
        JSONObject record = new JSONObject(AD).put("privacy_link", "https://privacy.example.com/p?id=1");
        // The expected image list holds img/1.jpg once, though both the record and field m carry
        // it, with l's img/2.jpg after it.
        AdNode ad = new AdNode().put("a.h.ai", record).put("a.h.l", "https://img/2.jpg").put("a.h.m", "https://img/1.jpg");
        AdContent content = parser(AdType.FEED, ad).parseFeed();
        assertEquals(AdType.FEED, content.getAdType());
        assertEquals(AdnType.BAIDU, content.getAdnType());
        assertEquals("", content.getSign());
        assertEquals("privacy.example.com", content.getPrivacyHost());
        assertEquals("12.5", content.getEcpm());
        assertEquals("", content.getSlotId());
        assertEquals("Pub", content.getPublisher());
        assertEquals("App", content.getAppName());
        assertEquals(Arrays.asList("https://img/1.jpg", "https://img/2.jpg"), content.getImageUrls());
        assertEquals(Collections.singletonList("https://video/1.mp4"), content.getVideoUrls());
        assertEquals(Collections.singletonList("https://click/1"), content.getClickUrls());
        assertEquals("Title", content.getTitle());
        assertEquals("Desc", content.getDesc());
        assertEquals(false, content.getReported());
        assertNull(content.getExtra());
    }

    @Test
    public void parseFeedTakesRecordPathByKindAndNeedsIt() {
        JSONObject record = new JSONObject(AD);
        // Same record, four placements: h.ai counts only on an ExpressResponse, a.h.ai only on a
        // plain node, and a picture field with no record gives null.
        assertEquals("Title", parser(AdType.FEED, new Express().put("h.ai", record)).parseFeed().getTitle());
        assertNull(parser(AdType.FEED, new Express().put("a.h.ai", record)).parseFeed());
        assertNull(parser(AdType.FEED, new AdNode().put("h.ai", record)).parseFeed());
        assertNull(parser(AdType.FEED, new AdNode().put("a.h.l", "https://img/2.jpg")).parseFeed());
    }

    @Test
    public void parseInterstitialReadsFirstAdAndReflectedFields() {
        // Images come out as the record's picture first, then D's x, l and m, with m's img/1.jpg
        // repeated rather than merged; D's click C follows the record's surl.
        AdNode ad = new AdNode().put("mNativeInterstitialAdProd.m.adProdTemplate.f.o", new JSONObject(PROD_RECORD))
                .put("mNativeInterstitialAdProd.D", new AdNode().put("x", "https://img/2.jpg").put("l", "https://img/3.jpg")
                        .put("m", "https://img/1.jpg").put("C", "https://click/2"));
        AdContent content = parser(AdType.INTERSTITIAL, ad).parseInterstitial();
        assertEquals(AdType.INTERSTITIAL, content.getAdType());
        assertEquals("Title", content.getTitle());
        assertEquals("Desc", content.getDesc());
        assertEquals("App", content.getAppName());
        assertEquals("Pub", content.getPublisher());
        assertEquals("privacy.example.com", content.getPrivacyHost());
        assertEquals(Arrays.asList("https://img/1.jpg", "https://img/2.jpg", "https://img/3.jpg", "https://img/1.jpg"), content.getImageUrls());
        assertEquals(Arrays.asList("https://click/1", "https://click/2"), content.getClickUrls());
        assertEquals(Collections.emptyList(), content.getVideoUrls());
    }

    @Test
    public void parseRewardReadsFirstAdWithVideo() {
        // mAdProd.B supplies reward's extra picture and click, while the record's vurl stays the
        // only video.
        AdNode ad = new AdNode().put(PROD_PATH, new JSONObject(PROD_RECORD))
                .put("mAdProd.B", new AdNode().put("l", "https://img/2.jpg").put("C", "https://click/2"));
        AdContent content = parser(AdType.REWARD, ad).parseReward();
        assertEquals("Title", content.getTitle());
        assertEquals("App", content.getAppName());
        assertEquals("Pub", content.getPublisher());
        assertEquals("privacy.example.com", content.getPrivacyHost());
        assertEquals(Arrays.asList("https://img/1.jpg", "https://img/2.jpg"), content.getImageUrls());
        assertEquals(Arrays.asList("https://click/1", "https://click/2"), content.getClickUrls());
        assertEquals(Collections.singletonList("https://video/1.mp4"), content.getVideoUrls());
    }

    @Test
    public void parseSplashReadsFirstAdWithoutAppOrVideo() {
        // Splash takes its extra picture from Q.m and leaves appName empty although the record has
        // appname, and returns no video.
        AdNode ad = new AdNode().put(PROD_PATH, new JSONObject(PROD_RECORD)).put("mAdProd.Q.m", "https://img/2.jpg");
        AdContent content = parser(AdType.SPLASH, ad).parseSplash();
        assertEquals("Title", content.getTitle());
        assertEquals("Desc", content.getDesc());
        assertEquals("", content.getAppName());
        assertEquals("Pub", content.getPublisher());
        assertEquals("privacy.example.com", content.getPrivacyHost());
        assertEquals(Arrays.asList("https://img/1.jpg", "https://img/2.jpg"), content.getImageUrls());
        assertEquals(Collections.singletonList("https://click/1"), content.getClickUrls());
        assertEquals(Collections.emptyList(), content.getVideoUrls());
    }

    @Test
    public void listFormatsWithoutFirstAdKeepReflectedFieldsAndEmptyTexts() {
        // With no record at all, interstitial still returns content with empty texts and the
        // reflected picture, unlike feed.
        AdContent interstitial = parser(AdType.INTERSTITIAL, new AdNode().put("mNativeInterstitialAdProd.D.x", "https://img/2.jpg")).parseInterstitial();
        assertEquals("", interstitial.getTitle());
        assertEquals(Collections.singletonList("https://img/2.jpg"), interstitial.getImageUrls());
        // An empty ad array also empties the privacy host even though privacy_link is set, as the
        // reward asserts check.
        JSONObject emptyAds = new JSONObject("{'privacy_link':'https://privacy.example.com/p','ad':[]}");
        AdContent reward = parser(AdType.REWARD, new AdNode().put(PROD_PATH, emptyAds).put("mAdProd.B.C", "https://click/2")).parseReward();
        assertEquals("", reward.getPrivacyHost());
        assertEquals("", reward.getDesc());
        assertEquals(Collections.singletonList("https://click/2"), reward.getClickUrls());
        // A bare node gives splash content with an empty title and no images, not null.
        AdContent splash = parser(AdType.SPLASH, new AdNode()).parseSplash();
        assertEquals("", splash.getTitle());
        assertEquals(Collections.emptyList(), splash.getImageUrls());
    }
}
