package com.dradatro.android.network.newsfeed.data

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

/**
 * Object used for query pagination in requesting feed items.
 *
 * @param pageNumber The page of the feed items to get, starts with 1. Default value is "1".
 * @param pageSize The amount of feed samples to get in a page. Default value is "20".
 */
class NewsFeedPage(
    @QueryMapName("posts.number")
    var pageNumber: Int = 1,
    @QueryMapName("posts.size")
    var pageSize: Int = 20,
    @QueryMapName("posts.samples.likes.size")
    var likesPageSize: Int = 3
) : QueryMap() {
    /**
     * With pageSize 20, pageNumber 2 covers posts 21 to 40; likesPageSize separately limits likes
     * per sample, 3 by default.
     */
    override fun getKey() = "page"
}
