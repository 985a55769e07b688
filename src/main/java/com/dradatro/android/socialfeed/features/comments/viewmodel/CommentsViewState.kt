/*
 * Models a comments screen as loading, a loaded list of comment items with a more-data flag, or
 * error.
 */
package com.dradatro.android.socialfeed.features.comments.viewmodel

import com.dradatro.android.socialfeed.features.comments.view.CommentListAdapter

sealed class CommentsViewState {
    object Loading : CommentsViewState()
    data class Success(val comments : List<CommentListAdapter.CommentListItem>, val hasMoreData : Boolean) : CommentsViewState()
    object Error : CommentsViewState()
}
