package com.dradatro.android.gold.data;

import android.content.Context;

import java.util.List;

/**
 * One benefit of a gold section; validRegions (lower case country codes) is null when the benefit
 * is offered everywhere. Benefits sort by their sort order.
 */
public class GoldBenefit implements Comparable<GoldBenefit> {
    public final String key;
    public final String sectionKey;
    public final int sortOrder;
    public final List<String> validRegions;

    public GoldBenefit(String key, String sectionKey, int sortOrder, List<String> validRegions, Context context) {
        this.key = key;
        this.sectionKey = sectionKey;
        this.sortOrder = sortOrder;
        this.validRegions = validRegions;
    }

    @Override
    public int compareTo(GoldBenefit other) {
        return Integer.compare(sortOrder, other.sortOrder);
    }
}
