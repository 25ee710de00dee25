package com.jallenia.ad.gether.ads.base;

import com.jallenia.ad.gether.ads.pangle.gather.MUtils;
import com.jallenia.ad.gether.beans.AdContent;
import com.jallenia.ad.gether.beans.AdType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the SDK parsers: holds the format, the best bid and the SDK's ad object, and through
 * Companion reads the ad object's fields along dotted paths.
 */
public abstract class BaseAdParser {

    @NotNull
    public static final BaseAdParser.Companion Companion = new BaseAdParser.Companion();

    /**
     * How many fields deep tryFindJson looks.
     */
    private static final int MAX_SEARCH_DEPTH = 8;

    @NotNull
    private final AdType adType;
    @NotNull
    private final MUtils.AdObjectWithEcpm bestPrice;
    @Nullable
    private final Object realAdObj;

    public BaseAdParser(@NotNull AdType adType, @NotNull MUtils.AdObjectWithEcpm bestPrice, @Nullable Object realAdObj) {
        this.adType = adType;
        this.bestPrice = bestPrice;
        this.realAdObj = realAdObj;
    }

    @NotNull
    public AdType getAdType() {
        return adType;
    }

    @NotNull
    public MUtils.AdObjectWithEcpm getBestPrice() {
        return bestPrice;
    }

    @Nullable
    public Object getRealAdObj() {
        return realAdObj;
    }

    @Nullable
    public abstract AdContent parseFeed();

    @Nullable
    public abstract AdContent parseInterstitial();

    @Nullable
    public abstract AdContent parseReward();

    @Nullable
    public abstract AdContent parseSplash();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Walks the dotted path from obj one declared field at a time, of any visibility and on
         * the class or a superclass; a leading dot and empty segments are skipped. Returns the
         * end value when it is a clz, else null, as it does for a missing field or a null on the
         * way.
         */
        @Nullable
        public <T> T getObject(@Nullable Object obj, @NotNull String path, @NotNull Class<T> clz) {
            Object current = obj;
            for (String name : path.split("\\.")) {
                if (current == null) {
                    return null;
                }
                if (name.isEmpty()) {
                    continue;
                }
                Field field = findField(current.getClass(), name);
                if (field == null) {
                    return null;
                }
                try {
                    field.setAccessible(true);
                    current = field.get(current);
                } catch (IllegalAccessException | RuntimeException e) {
                    return null;
                }
            }
            return clz.isInstance(current) ? clz.cast(current) : null;
        }

        @Nullable
        public JSONObject getJsonObject(@Nullable Object obj, @NotNull String path) {
            return getObject(obj, path, JSONObject.class);
        }

        /**
         * The host of link, or "" for a null, empty, malformed or host-less link.
         */
        @NotNull
        public String parseHost(@Nullable String link) {
            if (link == null || link.isEmpty()) {
                return "";
            }
            try {
                String host = new URI(link).getHost();
                return host == null ? "" : host;
            } catch (URISyntaxException e) {
                return "";
            }
        }

        /**
         * Searches obj's fields depth first for a JSONObject and returns its dotted path, in the
         * form getJsonObject takes, or null when none is within reach.
         */
        @Nullable
        public String tryFindJson(@Nullable Object obj) {
            return findJson(obj, "", 0, Collections.newSetFromMap(new IdentityHashMap<>()));
        }

        @Nullable
        private String findJson(@Nullable Object obj, @NotNull String path, int depth, @NotNull Set<Object> visited) {
            if (obj instanceof JSONObject) {
                return path;
            }
            if (obj == null || depth >= MAX_SEARCH_DEPTH || isJdkClass(obj.getClass()) || !visited.add(obj)) {
                return null;
            }
            for (Class<?> clz = obj.getClass(); clz != null && !isJdkClass(clz); clz = clz.getSuperclass()) {
                for (Field field : clz.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    Object value;
                    try {
                        field.setAccessible(true);
                        value = field.get(obj);
                    } catch (IllegalAccessException | RuntimeException e) {
                        continue;
                    }
                    String found = findJson(value, path + "." + field.getName(), depth + 1, visited);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        @Nullable
        private static Field findField(@NotNull Class<?> clz, @NotNull String name) {
            for (Class<?> c = clz; c != null; c = c.getSuperclass()) {
                try {
                    return c.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    // look on the superclass
                }
            }
            return null;
        }

        private static boolean isJdkClass(@NotNull Class<?> clz) {
            String name = clz.getName();
            return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("jdk.") || name.startsWith("sun.");
        }
    }
}
