/*
 * Inflates the social interactions buttons layout into the given FrameLayout and builds its view
 * binding by hand. It fails at once if the comment button, like button or likes view is absent.
 */
package com.dradatro.android.socialinteractions.features.socialinteractions

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.databinding.ViewSocialInteractionsButtonsBinding
import com.dradatro.android.socialinteractions.features.interactionbuttons.CommentButton
import com.dradatro.android.socialinteractions.features.interactionbuttons.LikeButton
import com.dradatro.android.socialinteractions.features.likes.LikesView

internal class SocialInteractionsButtonVariantView(root: FrameLayout) {

    val binding: ViewSocialInteractionsButtonsBinding

    init {
        val inflater = LayoutInflater.from(root.context)
        // Passing root with attachToRoot false lets the layout's params be generated for a
        // FrameLayout, and the explicit addView below does the attaching.
        val view =
            inflater.inflate(R.layout.view_social_interactions_buttons, root, false)
        root.addView(view)

        // Thrown when a required child view is missing from the inflated layout
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // The exception message names the resource of the missing ID.
        val commentButton: CommentButton =
            ViewBindings.findChildViewById(view, R.id.commentButton) ?: throw missingView(R.id.commentButton)
        val likeButton: LikeButton =
            ViewBindings.findChildViewById(view, R.id.likeButton) ?: throw missingView(R.id.likeButton)
        val likesView: LikesView =
            ViewBindings.findChildViewById(view, R.id.likesView) ?: throw missingView(R.id.likesView)
        // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
        binding = ViewSocialInteractionsButtonsBinding(
            view as LinearLayout,
            commentButton,
            likeButton,
            likesView
        )
    }
}
