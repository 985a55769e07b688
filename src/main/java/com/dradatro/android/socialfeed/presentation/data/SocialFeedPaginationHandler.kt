package com.dradatro.android.socialfeed.presentation.data

/**
 * Told by the feed's paged data source when further pages load and when the feed is closed.
 */
interface SocialFeedPaginationHandler {
    fun showLoading(isFirstPage: Boolean)

    fun onFeedClosed()
}
