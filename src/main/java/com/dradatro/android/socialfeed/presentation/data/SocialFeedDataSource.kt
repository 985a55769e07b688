/*
 * Paging source whose first page comes from the shared cached feed. Later pages are requested by
 * key through a supplied function rather than through the load callback.
 */
package com.dradatro.android.socialfeed.presentation.data

import androidx.paging.PageKeyedDataSource
import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataHandler

class SocialFeedDataSource(
    private val paginationHandler: SocialFeedPaginationHandler,
    private val loadNextPageByKey: (String) -> Unit
) : PageKeyedDataSource<String, FeedItem>() {

    /**
     * Nothing is loaded before the first page, which matches the null previous key.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, FeedItem>) {}

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, FeedItem>) {
        paginationHandler.showLoading(false)
        // The callback is not invoked here; loading is handed off with the key.
        loadNextPageByKey.invoke(params.key)
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, FeedItem>
    ) {
        val cachedFeed = SocialFeedDataHandler.cachedFeed
        callback.onResult(cachedFeed.items, null, cachedFeed.nextPageKey)
    }
}
