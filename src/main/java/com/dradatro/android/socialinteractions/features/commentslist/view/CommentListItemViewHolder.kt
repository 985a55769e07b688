/*
 * Two holder types that each build their own item view in code from a Context, either a comment
 * view or a loading view, with ConstraintLayout as the shared base type.
 */
package com.dradatro.android.socialinteractions.features.commentslist.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.socialinteractions.features.comment.CommentsView

internal sealed class CommentListItemViewHolder(itemView: ConstraintLayout) : RecyclerView.ViewHolder(itemView) {
    class CommentItemViewHolder(context: Context) : CommentListItemViewHolder(
        itemView = CommentsView(context)
    )

    class LoadingItemViewHolder(context: Context) : CommentListItemViewHolder(
        itemView = CommentLoadingView(context)
    )
}
