/*
 * Defines the two row holders the comment adapter creates: one wraps a loading placeholder view,
 * the other a PostCommentsView that the adapter binds a comment into.
 */
package com.dradatro.android.socialfeed.features.comments.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.socialfeed.items.post.presentation.view.PostCommentsView

internal sealed class CommentListItemViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    internal class LoadingItemViewHolder(context: Context) :
        CommentListItemViewHolder(CommentLoadingView(context))

    internal class CommentItemViewHolder(context: Context) :
        CommentListItemViewHolder(PostCommentsView(context))
}
