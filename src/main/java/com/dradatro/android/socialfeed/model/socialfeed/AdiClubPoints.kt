/*
 * Feed item for club points, identified by a fixed default id.
 */
package com.dradatro.android.socialfeed.model.socialfeed

import com.dradatro.android.socialfeed.model.FeedItem

data class AdiClubPoints(
    val id: String = "adi_club_feed_item"
) : FeedItem(id)
