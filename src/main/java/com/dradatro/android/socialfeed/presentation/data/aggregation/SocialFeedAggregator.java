package com.dradatro.android.socialfeed.presentation.data.aggregation;

import com.dradatro.android.socialfeed.model.FeedItem;

import java.util.List;

/**
 * An aggregator for social feed items.
 */
public final class SocialFeedAggregator {

    public final List<AggregationRule> rules;

    public SocialFeedAggregator(List<? extends AggregationRule> rules) {
        // Unchecked cast; the caller's list is stored as is, so later changes to it show through.
        this.rules = (List<AggregationRule>) rules;
    }


    public static final class AggregatedFeed {

        public final List<FeedItem> items;
        public final String title;

        public AggregatedFeed(List<? extends FeedItem> items, String title) {

            // Same as rules: items keeps the caller's list rather than a copy.
            this.items = (List<FeedItem>) items;
            this.title = title;
        }
    }
}
