/*
 * States rendered by the shared-post details screen: loading, the loaded post, load errors with a
 * message and an icon, deletion outcomes and menu updates.
 */
package com.dradatro.android.socialfeed.feeditems.feedshare.details

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.components.header.FeedItemUserHeaderView
import com.dradatro.android.socialfeed.components.note.FeedItemNoteView

sealed interface ViewState {
    object Loading : ViewState

    data class Success(
        val postId: String,
        val header: FeedItemUserHeaderView.Data,
        val content: FeedItemNoteView.Data,
        val userAvatar: String,
        val isUserPremium: Boolean,
        val socialInteractionUiSource: String = "feed_share",
    ) : ViewState

    data class Error(@StringRes val message: Int, @DrawableRes val icon: Int) : ViewState

    object DeletionSuccess : ViewState

    data class DeletionError(@StringRes val message: Int) : ViewState

    /**
     * Tells the menu whether the current viewer created the post.
     */
    data class UpdateMenu(val isCreatorOfPost: Boolean) : ViewState

    /**
     * Unlike DeletionError, this falls back to the network error string when no message is given.
     */
    data class DeletionFailed(
        @StringRes val message: Int = R.string.social_feed_error_network_message,
    ) : ViewState
}
