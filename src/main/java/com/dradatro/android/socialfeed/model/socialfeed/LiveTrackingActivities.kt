/*
 * Feed item recording a timestamp and whether live tracking activities exist.
 */
package com.dradatro.android.socialfeed.model.socialfeed

import com.dradatro.android.socialfeed.model.FeedItem

data class LiveTrackingActivities(
    val timestamp: Long,
    val hasLiveTrackingActivities: Boolean,
    val id: String = "live_tracking_activities"
) : FeedItem(id)
