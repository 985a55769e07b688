/*
 * Sealed post base that reports its id and requires a divider-hiding variant.
 */
package com.dradatro.android.socialfeed.model.post

import com.dradatro.android.socialfeed.model.FeedItem

sealed class Post(private val id: String) : FeedItem(id) {
    override fun getItemId(): String {
        return id
    }

    abstract fun hideDivider(): Post
}
