/*
 * Produces the current contents of SocialFeedDataStore.blogPosts, read with get() on each call.
 */
package com.dradatro.android.socialfeed.presentation.data.aggregation

import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore

object StoreItems : (SocialFeedDataStore) -> List<FeedItem> {

    override fun invoke(store: SocialFeedDataStore): List<FeedItem> =
        SocialFeedDataStore.blogPosts.get()
}
