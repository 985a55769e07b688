/*
 * Groups the data for one feed: the pagination handler given at construction, a new aggregator, a
 * data source field that starts null, and an aggregated feed that starts with an empty list and a
 * null second value. A nested DataStore singleton keeps two shared entries, primary and secondary,
 * each pairing a mutable item list with a page token.
 */
package com.dradatro.android.socialfeed.presentation.data;

import androidx.paging.DataSource;

import com.dradatro.android.socialfeed.model.FeedItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt___ArraysKt;
import kotlin.collections.EmptyList;

public final class SocialFeedDataBucket
{

	public final SocialFeedAggregator aggregator;

	public DataSource<?, ?> dataSource;

	public SocialFeedAggregator.AggregatedFeed aggregatedFeed;

    public final SocialFeedPaginationHandler paginationHandler;
	public SocialFeedDataBucket( SocialFeedPaginationHandler paginationHandler )
	{
        this.paginationHandler = paginationHandler;
		this.aggregator = new SocialFeedAggregator();
		this.aggregatedFeed = new SocialFeedAggregator.AggregatedFeed(EmptyList.INSTANCE, null);
	}


	public static final class DataStore
	{
		/**
		 * Mask 3 includes bit 1, so both entries start with their own empty list and a null token.
		 */
		public static final DataStoreEntry primaryEntry = new DataStoreEntry(null, null, 3);
		public static final DataStoreEntry secondaryEntry = new DataStoreEntry(null, null, 3);
		
		public static final SocialFeedDataBucket.DataStore INSTANCE = new DataStore();

		public static final class DataStoreEntry
		{
			// bit 1 of mask creates an empty item list; the page token always starts empty
			public DataStoreEntry(List items, String pageToken, int mask)
            {
                List<FeedItem> initialItems = null;
                // Without bit 1, items stays null, so clear must not be called on such an entry.
                if((mask & 1) != 0)
                {
                    initialItems = new ArrayList<>();
                }
                this.items = initialItems;
                this.pageToken = null;
            }

            public final List<FeedItem> items;
            public String pageToken;

            /**
             * Reads go through ArraysKt___ArraysKt.S rather than returning the stored list itself.
             */
            public final List<FeedItem> getItems() {
                return ArraysKt___ArraysKt.S(this.items);
            }

            public final void clear() {
                this.items.clear();
                // Resetting the token to null returns the entry to its constructed state.
                this.pageToken = null;
            }

		}
	}
}
