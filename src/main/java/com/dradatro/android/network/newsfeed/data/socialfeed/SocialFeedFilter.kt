/*
 * Holds query parameters under the filter key that limit which system entity types posts may
 * carry.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class SocialFeedFilter(private val returnFeedShares: Boolean = false) : QueryMap() {

    @QueryMapName(value = "posts.system_entity.types")
    var wantedSystemEntityTypes: List<String>? = if (returnFeedShares) {
        listOf(SocialFeedConstants.Types.RUN_SESSION, SocialFeedConstants.Types.FEED_SHARE)
    } else {
        listOf(SocialFeedConstants.Types.RUN_SESSION)
    }

    override fun getKey(): String = "filter"

}
