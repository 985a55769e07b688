/*
 * Holds the locale query value for content posts, reporting "filter" as its QueryMap key.
 */
package com.dradatro.android.network.newsfeed.data.contentposts

import com.dradatro.android.network.base.data.QueryMap

data class ContentPostsFilter(
    var locale: String
) : QueryMap() {
    override fun getKey(): String =
        "filter"
}
