/*
 * Declares how to read the title, description, network name, slot ID and eCPM from an untyped ad
 * object, plus an optional reference class.
 */
package com.jallenia.ad.gether.ads.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IAdInterface {
    @NotNull
    String getTitle(@NotNull Object obj);

    @NotNull
    String getDesc(@NotNull Object obj);

    @NotNull
    String getAdnName(@NotNull Object obj);

    @NotNull
    String getSlotID(@NotNull Object obj);

    double getEcpm(@NotNull Object obj);

    @Nullable
    Class<?> getRefClz();
}
