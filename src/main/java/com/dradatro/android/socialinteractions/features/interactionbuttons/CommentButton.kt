/*
 * Comment button view that inflates its layout into itself and exposes the binding; setup
 * registers a callback that runs on each tap of the inlay.
 */
package com.dradatro.android.socialinteractions.features.interactionbuttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.databinding.ViewSocialInteractionsCommentButtonBinding

class CommentButton(context: Context, attr: AttributeSet?) : FrameLayout(context, attr, 0) {

    val binding: ViewSocialInteractionsCommentButtonBinding

    init {
        val commentButtonView = LayoutInflater.from(context).inflate(R.layout.view_social_interactions_comment_button, this)
        binding = ViewSocialInteractionsCommentButtonBinding.bind(commentButtonView)
    }

    /**
     * Replaces any earlier click listener on the inlay, so only the last callback given is run.
     */
    fun setup(onShowCommentInputBar: () -> Unit) {
        binding.commentButtonInlay.setOnClickListener {
            onShowCommentInputBar.invoke()
        }
    }
}
