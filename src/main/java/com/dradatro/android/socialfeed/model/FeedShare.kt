/*
 * A shared feed item whose Post text is simply its id.
 */
package com.dradatro.android.socialfeed.model

data class FeedShare(
    val id: String?,
    val user: User?
) : Post(id) {
    override fun getText(): String? {
        return id
    }
}
