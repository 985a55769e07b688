/*
 * Feed item with the type key "norviVio", carrying only whether the user is premium.
 */
package com.dradatro.android.socialfeed.feeditems.norvivio.domain

import com.dradatro.android.socialfeed.model.FeedItem

class NorviVio(val isPremium: Boolean) : FeedItem("norviVio") {

    override fun equals(other: Any?): Boolean {
        val premiumFeedItem = if (other is NorviVio) other else null
        return premiumFeedItem != null && isPremium == premiumFeedItem.isPremium
    }

    /**
     * A constant keeps equal instances hashing alike.
     */
    override fun hashCode(): Int {
        return 42
    }
}
