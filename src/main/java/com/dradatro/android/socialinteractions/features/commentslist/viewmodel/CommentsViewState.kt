/*
 * The states the comments screen can show: a list of rows with a flag that asks for a scroll to
 * the end, or one of two fixed error screens.
 */
package com.dradatro.android.socialinteractions.features.commentslist.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.features.commentslist.view.CommentListAdapter.CommentListItem

internal sealed class CommentsViewState {
    data class ListOfComments(
        val shouldScrollToBottom: Boolean,
        val listItems: List<CommentListItem>
    ) : CommentsViewState()

    /**
     * Each error holds a string resource for its title, a string resource for its message and a
     * drawable for its icon, so the view can draw any Error the same way.
     */
    sealed class Error(
        @StringRes val titleResId: Int,
        @StringRes val messageResId: Int,
        @DrawableRes val iconResId: Int
    ) : CommentsViewState() {
        object NoConnection : Error(
            titleResId = R.string.social_interactions_error_no_internet_title,
            messageResId = R.string.social_interaction_error_no_connection,
            iconResId = R.drawable.wifi_crossed_out_64
        )

        object OtherError : Error(
            titleResId = R.string.social_interactions_error_generic,
            messageResId = R.string.social_interactions_error_network_message,
            iconResId = R.drawable.cloud_crossed_out_64
        )
    }
}
