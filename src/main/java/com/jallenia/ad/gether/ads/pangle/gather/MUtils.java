/*
 * Holds the bid value type that each parser is built with; the Baidu and GDT feed tests show its
 * price coming back as the ecpm text "12.5" and its slot id as the slot, with a null slot turning
 * into "".
 */
package com.jallenia.ad.gether.ads.pangle.gather;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MUtils {

    /**
     * The best bid: its SDK ad object, its price and its slot.
     */
    public static final class AdObjectWithEcpm {
        @NotNull
        private final Object adObject;
        private final double ecpm;
        @Nullable
        private final String slotId;

        /**
         * Stores the three values as given with no checks, so a null slotId stays null here and is
         * only mapped to "" later, in the content a parser builds.
         */
        public AdObjectWithEcpm(@NotNull Object adObject, double ecpm, @Nullable String slotId) {
            this.adObject = adObject;
            this.ecpm = ecpm;
            this.slotId = slotId;
        }

        @NotNull
        public Object getAdObject() {
            return adObject;
        }

        public double getEcpm() {
            return ecpm;
        }

        @Nullable
        public String getSlotId() {
            return slotId;
        }
    }
}
