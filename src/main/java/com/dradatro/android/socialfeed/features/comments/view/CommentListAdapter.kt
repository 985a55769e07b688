/*
 * RecyclerView adapter showing comment rows and loading placeholder rows from the public mutable
 * items list. Each entry maps to a view type, then to a matching holder, and only comment rows are
 * bound, with clicks passing a user id to onCommentClick. Code that edits items directly must
 * notify the adapter itself.
 */
package com.dradatro.android.socialfeed.features.comments.view

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.socialfeed.items.post.presentation.view.PostCommentsView
import com.dradatro.android.socialfeed.model.post.Comment

class CommentListAdapter(
    private val onCommentClick: (userId: String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<CommentListItem> = mutableListOf()
    var hasMoreComments: (() -> Boolean)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun removeLoadingItems() {
        // filterNot keeps the order of the rest, so [comment A, loading, comment B] becomes [A,
        // B].
        val remaining = items.filterNot { it is CommentListItem.LoadingItem }
        items.clear()
        items.addAll(remaining)
        // Removed rows can sit anywhere and shift every later position, so the whole list is
        // refreshed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The numbers 0 and 1 must match the cases in onCreateViewHolder.
        return when (items.getOrNull(position)) {
            is CommentListItem.LoadingItem -> 0
            is CommentListItem.CommentItem -> 1
            // getOrNull gives null for an out-of-range position, which falls back to the loading
            // type.
            null -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns CommentListItemViewHolder
        // subclasses.
        val viewHolder = (holder as CommentListItemViewHolder)
        if (viewHolder !is CommentListItemViewHolder.LoadingItemViewHolder) {
            when (val item = items.getOrNull(position)) {
                is CommentListItem.CommentItem -> {
                    val data = PostCommentsView.Data(
                        comment = item.comment,
                    )
                    (viewHolder.itemView as PostCommentsView).bind(data) { onCommentClick(it) }
                }
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any type other than 1, including the fallback 0, gets a loading holder.
            1 -> CommentListItemViewHolder.CommentItemViewHolder(parent.context)
            else -> CommentListItemViewHolder.LoadingItemViewHolder(parent.context)
        }
    }

    sealed class CommentListItem {
        data class CommentItem(val comment: Comment) : CommentListItem()
        object LoadingItem : CommentListItem()
    }
}
