/*
 * Feed item with a fixed default id; uid defaults to a random number from 0 to 99999, so instances
 * built with defaults usually compare unequal.
 */
package com.dradatro.android.socialfeed.model.followsuggestions

import com.dradatro.android.socialfeed.model.FeedItem

data class FollowSuggestions(
        val id: String = "follow_suggestions",
        val uid: Int = (Math.random() * 100000).toInt()) : FeedItem(id) {

    override fun getItemId(): String = id
}
