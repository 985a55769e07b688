/*
 * Query map under the key "filter" that sets which system entity types the news feed request asks
 * for.
 */
package com.dradatro.android.network.newsfeed.data

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

class NewsFeedFilter(showSocialPosts: Boolean = false) : QueryMap() {

    /**
     * Only run_session by default; showSocialPosts = true gives both run_session and feed_share.
     */
    @QueryMapName("posts.system_entity.types")
    var wantedSystemEntityTypes: List<String> =
        if (showSocialPosts) listOf("run_session", "feed_share") else listOf("run_session")

    override fun getKey() = "filter"
}
