package com.dradatro.android.socialfeed.presentation.data.aggregation;

import com.dradatro.android.socialfeed.model.DismissibleFeedItem;
import com.dradatro.android.socialfeed.model.FeedItem;
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore;

import java.util.ArrayList;
import java.util.EnumMap;

import java.util.List;

/**
 * An aggregator for social feed items.
 */
public final class SocialFeedAggregator {

    /**
     * The feed's slots in order: the type of item that each position of the feed shows.
     */
    public final List<FeedItemTypeIdentifier> rules;

    public SocialFeedAggregator(List<FeedItemTypeIdentifier> rules) {
        // The caller's list is stored as is, so later changes to it show through.
        this.rules = rules;
    }

    /**
     * Fills the slots in order with the next stored item of each slot's type (a slot whose type
     * has no item left stays out), then appends the activities that are left. Dismissed items
     * are skipped unless includeHidden is set. The next page key is the activities' cursor.
     */
    public AggregatedFeed aggregate(boolean includeHidden) {
        SocialFeedDataStore store = SocialFeedDataStore.INSTANCE;
        EnumMap<FeedItemTypeIdentifier, Integer> used = new EnumMap<>(FeedItemTypeIdentifier.class);
        List<FeedItem> items = new ArrayList<>();
        for (FeedItemTypeIdentifier type : rules) {
            List<FeedItem> stored = store.entryFor(type).snapshot();
            int index = used.containsKey(type) ? used.get(type) : 0;
            while (index < stored.size() && isHidden(stored.get(index), includeHidden)) {
                index++;
            }
            if (index < stored.size()) {
                items.add(stored.get(index));
                index++;
            }
            used.put(type, index);
        }
        List<FeedItem> activities = store.entryFor(FeedItemTypeIdentifier.ACTIVITY).snapshot();
        Integer usedActivities = used.get(FeedItemTypeIdentifier.ACTIVITY);
        for (int i = usedActivities == null ? 0 : usedActivities; i < activities.size(); i++) {
            if (!isHidden(activities.get(i), includeHidden)) {
                items.add(activities.get(i));
            }
        }
        return new AggregatedFeed(items, store.entryFor(FeedItemTypeIdentifier.ACTIVITY).getNextCursor());
    }

    private static boolean isHidden(FeedItem item, boolean includeHidden) {
        return !includeHidden && item instanceof DismissibleFeedItem && ((DismissibleFeedItem) item).dismissed;
    }


    public static final class AggregatedFeed {

        public final List<FeedItem> items;
        public final String nextPageKey;

        public AggregatedFeed(List<? extends FeedItem> items, String nextPageKey) {

            // Same as rules: items keeps the caller's list rather than a copy.
            this.items = (List<FeedItem>) items;
            this.nextPageKey = nextPageKey;
        }

        /**
         * Equal when both hold equal items in the same order and the same next page key.
         */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof AggregatedFeed)) {
                return false;
            }
            AggregatedFeed feed = (AggregatedFeed) other;
            return items.equals(feed.items) && java.util.Objects.equals(nextPageKey, feed.nextPageKey);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(items, nextPageKey);
        }
    }
}
