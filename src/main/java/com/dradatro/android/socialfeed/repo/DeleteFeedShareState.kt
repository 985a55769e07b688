/*
 * Reports whether deleting a feed share succeeded, with no further detail.
 */
package com.dradatro.android.socialfeed.repo

sealed class DeleteFeedShareState {
    object Success : DeleteFeedShareState()
    object Failed : DeleteFeedShareState()
}
