package com.dradatro.android.gold.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the gold metadata: the apps it belongs to and the benefits it offers. Sections
 * sort by their sort order.
 */
public class GoldSection implements Comparable<GoldSection> {
    public final String key;
    public final String displayName;
    public final int sortOrder;
    public final List<ApplicationSection> applicationSections = new ArrayList<>();
    public final List<GoldBenefit> benefits = new ArrayList<>();
    public boolean preSelected;
    public boolean hasApplications;

    public GoldSection(String key, String displayName, int sortOrder, Context context) {
        this.key = key;
        this.displayName = displayName;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compareTo(GoldSection other) {
        return Integer.compare(sortOrder, other.sortOrder);
    }

    /**
     * An app of the section, by package name.
     */
    public static class ApplicationSection {
        public final String id;
        public final int launchPriority;
        public final boolean linkToStore;

        public ApplicationSection(String id, int launchPriority, boolean linkToStore) {
            this.id = id;
            this.launchPriority = launchPriority;
            this.linkToStore = linkToStore;
        }
    }
}
