/*
 * Two singleton outcomes that RtNetworkNewsFeed.deleteFeedShare picks from the HTTP status.
 */
package com.dradatro.android.network.newsfeed

sealed class DeleteFeedShareResponseState {
    object Success : DeleteFeedShareResponseState()
    object Failure : DeleteFeedShareResponseState()
}
