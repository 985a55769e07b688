/*
 * Promoted challenge feed item that can be dismissed, carrying optional data alongside a fixed
 * default id.
 */
package com.dradatro.android.socialfeed.model.promotedchallenge

import com.dradatro.android.socialfeed.model.DismissibleFeedItem

class PromotedChallenge(
    val id: String = "promoted_challenge",
    val data: String? = null
) : DismissibleFeedItem(id) {

    /**
     * Always fails the equality test.
     */
    override fun equals(other: Any?) = false

    /**
     * A null data value contributes 0 to the hash.
     */
    override fun hashCode(): Int = (31 + id.hashCode()) * 31 + (data?.hashCode() ?: 0)
}
