/*
 * Exercises the reflection helpers of BaseAdParser.Companion on small class graphs and AdNode
 * trees: path walking, host parsing and the bounded search for a JSONObject. It also checks that
 * both the Baidu and the GDT parser return null for every format when the ad object is null.
 */
package com.jallenia.ad.gether.ads.base;

import com.jallenia.ad.gether.AdNode;
import com.jallenia.ad.gether.ads.baidu.gather.BaiduGatherV9_370;
import com.jallenia.ad.gether.ads.gdt.gather.GDTGatherV4_611_1481_0;
import com.jallenia.ad.gether.ads.pangle.gather.MUtils;
import com.jallenia.ad.gether.beans.AdType;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class BaseAdParserTest {

    private static final BaseAdParser.Companion COMPANION = BaseAdParser.Companion;

    /**
     * A private field on the superclass, so getObject must climb from Child to Parent and open a
     * private field to read it.
     */
    static class Parent {
        private String secret = "hidden";
    }

    static final class Child extends Parent {
        Child next;
    }

    @Test
    public void getObjectWalksDottedPath() {
        Child child = new Child();
        child.next = new Child();
        // Leading and doubled dots are skipped, so this walks next and then secret; since
        // child.next.next is null, the fourth case walks into a null and gets null.
        assertEquals("hidden", COMPANION.getObject(child, ".next..secret", String.class));
        assertNull(COMPANION.getObject(child, "next.missing", String.class));
        assertNull(COMPANION.getObject(child, "secret", Integer.class));
        assertNull(COMPANION.getObject(child, "next.next.secret", String.class));
        assertNull(COMPANION.getObject(null, "secret", String.class));
    }

    @Test
    public void parseHostGivesHostOrEmpty() {
        assertEquals("m.example.com", COMPANION.parseHost("https://m.example.com/privacy?id=1"));
        assertEquals("", COMPANION.parseHost(""));
        assertEquals("", COMPANION.parseHost(null));
        // The space makes java.net.URI throw, while the mailto URI parses but has no host; both
        // end as "".
        assertEquals("", COMPANION.parseHost("http://bad host/ x"));
        assertEquals("", COMPANION.parseHost("mailto:someone@example.com"));
    }

    @Test
    public void tryFindJsonGivesPathWithinEightFields() {
        JSONObject record = new JSONObject();
        AdNode ad = new AdNode().put("a.b", "text").put("f.u.N", record);
        // The f.g self-reference makes a cycle that the visited set cuts, and a.b holds a String,
        // a JDK class the search does not enter.
        ad.put("f.g", ad);
        assertSame(record, COMPANION.getJsonObject(ad, COMPANION.tryFindJson(ad)));
        // A record eight fields down still matches because the JSONObject check runs before the
        // depth check; a ninth field leaves the record past MAX_SEARCH_DEPTH.
        assertEquals(".a.a.a.a.a.a.a.a", COMPANION.tryFindJson(new AdNode().put("a.a.a.a.a.a.a.a", record)));
        assertNull(COMPANION.tryFindJson(new AdNode().put("a.a.a.a.a.a.a.a.a", record)));
        AdNode loop = new AdNode();
        // The loop node is met again through a.b and skipped by the visited set, so the search
        // ends with null instead of recursing forever.
        assertNull(COMPANION.tryFindJson(loop.put("a.b", loop)));
    }

    @Test
    public void nullAdObjectGivesNull() {
        MUtils.AdObjectWithEcpm bestPrice = new MUtils.AdObjectWithEcpm(new Object(), 1.0, "slot");
        for (BaseAdParser parser : new BaseAdParser[]{new BaiduGatherV9_370(AdType.FEED, bestPrice, null),
                new GDTGatherV4_611_1481_0(AdType.FEED, bestPrice, null)}) {
            assertNull(parser.parseFeed());
            assertNull(parser.parseInterstitial());
            assertNull(parser.parseReward());
            assertNull(parser.parseSplash());
        }
    }
}
