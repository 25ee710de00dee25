package com.jallenia.ad.gether;

import java.lang.reflect.Field;

/**
 * Test ad object shaped like the SDKs' objects: its fields bear the names that the parsers' paths
 * walk, and put fills a dotted path with nested nodes.
 */
public class AdNode {
    public Object a, b, f, g, h, j, l, m, n, o, t, u, x, y, A, B, C, D, F, M, N, Q, R;
    public Object ai, o0, n0, U0, adProdTemplate, mAdProd, mNativeInterstitialAdProd;

    public AdNode put(String path, Object value) {
        try {
            AdNode node = this;
            String[] names = path.split("\\.");
            for (int i = 0; i < names.length - 1; i++) {
                Field field = AdNode.class.getField(names[i]);
                if (field.get(node) == null) {
                    field.set(node, new AdNode());
                }
                node = (AdNode) field.get(node);
            }
            AdNode.class.getField(names[names.length - 1]).set(node, value);
            return this;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(path, e);
        }
    }
}
