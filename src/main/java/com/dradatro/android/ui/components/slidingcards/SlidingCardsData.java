/*
 * Wraps a list of sliding card items in a final field; the list is stored as given, not copied.
 */
package com.dradatro.android.ui.components.slidingcards;

import java.util.List;

public class SlidingCardsData {
    public final List<SlidingCardItem<?>> items;

    public SlidingCardsData(List list) {
        this.items = list;
    }

    public static class SlidingCardsDataBuilder {
        public List<SlidingCardItem<?>> items;
    }
}
