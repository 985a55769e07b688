/*
 * Holds paging parameters under the page key. The defaults request page 1 with 20 posts, and
 * sample sizes of 4 likes and 10 photos.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class SocialFeedPage(
        @QueryMapName(value = "posts.number")
        var pageNumber: Int = 1,
        @QueryMapName(value = "posts.size")
        var pageSize: Int = 20,
        @QueryMapName(value = "posts.samples.likes.size")
        var likesPageSize: Int = 4,
        @QueryMapName(value = "posts.samples.photos.size")
        var photosPageSize: Int = 10
) : QueryMap() {
    override fun getKey(): String = "page"

}
