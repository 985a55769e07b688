/*
 * Feeds a RecyclerView from a list of comment rows and loading rows, and gives each row one of two
 * view types. getItemViewType picks the type and onCreateViewHolder builds a matching holder.
 * onBindViewHolder turns a Comment into view data and action entries, then sends user actions back
 * through the four constructor lambdas. Loading rows get no data.
 */
package com.dradatro.android.socialinteractions.features.commentslist.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.socialinteractions.features.comment.CommentsView
import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.util.mapToCommentActions
import com.dradatro.android.socialinteractions.util.toCommentsViewData

class CommentListAdapter(
    val onCommentClick: (commentId: String) -> Unit,
    val onUserClick: (userGuid: String) -> Unit,
    val isCommentLiked: (commentId: String) -> Boolean,
    val onCommentDelete: (commentId: String) -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill and change this list directly; nothing in this class calls a notify method
     * after a change.
     */
    val items = mutableListOf<CommentListItem>()

    override fun getItemCount(): Int = items.size

    /**
     * An index outside the list gives null from getOrNull, so it is reported as a loading row
     * instead of throwing.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items.getOrNull(position) is CommentListItem.CommentItem) {
            VIEW_TYPE_COMMENT_ITEM
        } else {
            VIEW_TYPE_LOADING_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from onCreateViewHolder is a CommentListItemViewHolder, so this cast holds.
        val holderBinder = holder as CommentListItemViewHolder

        if (holderBinder is CommentListItemViewHolder.LoadingItemViewHolder) {
            return
        }

        val commentItem = items.getOrNull(position) as? CommentListItem.CommentItem ?: return
        // The bind below sends the like callback's comment id to onCommentClick and the creator
        // guid to onUserClick, and its delete action calls onCommentDelete with this comment's id.
        val comment = commentItem.comment ?: return

        (holderBinder.itemView as CommentsView).bindComment(
            data = comment.toCommentsViewData(
                context = (holderBinder.itemView as CommentsView).context
            ),
            onLike = { onCommentClick(it.commentId) },
            onClick = { onUserClick(it.commentCreator.guid) },
            onLikeChanged = isCommentLiked,
            commentActions = comment.mapToCommentActions(
                context = (holderBinder.itemView as CommentsView).context,
                onDeleteComment = { onCommentDelete(comment.id) }
            )
        )
    }

    /**
     * Unknown view types fall back to a loading holder, which matches the default in
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_COMMENT_ITEM -> CommentListItemViewHolder.CommentItemViewHolder(parent.context)
            VIEW_TYPE_LOADING_ITEM -> CommentListItemViewHolder.LoadingItemViewHolder(parent.context)
            else -> CommentListItemViewHolder.LoadingItemViewHolder(parent.context)
        }
    }

    sealed class CommentListItem {
        data class CommentItem(val comment: Comment) : CommentListItem()
        object LoadingItem : CommentListItem()
    }

    /**
     * These values only need to differ, and they must match between getItemViewType and
     * onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_COMMENT_ITEM = 1
        private const val VIEW_TYPE_LOADING_ITEM = 0
    }
}
