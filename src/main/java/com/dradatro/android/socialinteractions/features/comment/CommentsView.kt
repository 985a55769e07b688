/*
 * Shows one comment row: it loads the author's avatar as a bordered circle, fills in the name,
 * message, timestamp, premium badge and like count from a Data snapshot, and wires up the click
 * handlers. Long-pressing the content opens a popup menu built from the given CommentAction list,
 * and choosing an entry asks for confirmation before running it. A like updates the button and
 * count at once, then calls onLikeChanged and restores the previous state if that returns false.
 * Calling bindComment again replaces the listeners with ones bound to the new data.
 */
package com.dradatro.android.socialinteractions.features.comment

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleWithBorder
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.databinding.ViewSocialInteractionsCommentsBinding
import com.dradatro.android.socialinteractions.features.interactionbuttons.LikeButton
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.expandabletextview.ExpandableTextView

/**
 * The layout is inflated directly into this view, so the binding's root is the view itself.
 */
class CommentsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    val binding: ViewSocialInteractionsCommentsBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_social_interactions_comments, this)

        // The binding is assembled by hand from the inflated children, so a missing id fails
        // during construction with the resource name in the message.
        this.binding = ViewSocialInteractionsCommentsBinding(
            this,
            findRequiredView<RtImageView>(R.id.commentAvatar),
            findRequiredView<ImageView>(R.id.commentAvatarPremiumIcon),
            findRequiredView<ConstraintLayout>(R.id.commentContentContainer).also {
                // The creator container is only checked for presence, and its reference is not
                // passed to the binding.
                findRequiredView<ConstraintLayout>(R.id.commentCreator)
            },
            findRequiredView<LikeButton>(R.id.commentLikeButton),
            findRequiredView<ExpandableTextView>(R.id.commentMessage),
            findRequiredView<TextView>(R.id.commentTimestamp),
            findRequiredView<TextView>(R.id.commentUsername),
            findRequiredView<TextView>(R.id.numberOfLikes)
        )

        // These params are set after inflation and replace any earlier layout params with full
        // width and wrapped height.
        this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // Looks up a child view and fails the same way generated view bindings do when it is missing
    private fun <T : View> View.findRequiredView(@IdRes id: Int): T =
        ViewBindings.findChildViewById<T>(this, id) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(id)
            )
        )

    @Suppress("LongParameterList")
    fun bindComment(
        data: Data,
        onLike: (data: Data) -> Unit,
        onClick: (data: Data) -> Unit,
        onLikeChanged: (commentId: String) -> Boolean,
        commentActions: ArrayList<CommentAction>
    ) = with(binding) {
        // The divider colour is used as the 1-pixel-wide border drawn around the circular avatar.
        val dividerLight = ContextCompat.getColor(root.context, com.dradatro.android.zendesk.R.color.divider_light)
        val context = root.context
        val imageBuilder = ImageBuilder.create(context)
        imageBuilder.url = data.commentCreator.avatarUrl
        imageBuilder.transition = FadeInTransition()
        imageBuilder.transformations.add(CircleWithBorder(dividerLight, 1f))
        val imageLoader = RtImageLoader.loadImage(imageBuilder)

        imageLoader.into(commentAvatar)

        commentAvatar.setOnClickListener { onClick(data) }

        commentUsername.setOnClickListener { onClick(data) }

        // Each long press builds a fresh PopupMenu anchored to the pressed view and adds every
        // given action in list order.
        arrayOf<View>(commentContentContainer, commentUsername, commentTimestamp, commentMessage).forEach {
            it.setOnLongClickListener { anchor ->
                val popupMenu = PopupMenu(this@CommentsView.context, anchor)
                commentActions.forEach { action -> addActionToMenu(popupMenu, action) }
                popupMenu.show()
                // Returning true consumes the long press, so no normal click fires afterwards.
                true
            }
        }

        val comment = data.commentCreator

        // Here "comment" is the author, not the comment text.
        commentAvatarPremiumIcon.isVisible = comment.isPremium
        commentUsername.text = "${comment.firstName} ${comment.lastName}"
        commentMessage.text = data.message
        commentTimestamp.text = data.timestampForUI

        bindLikesCount(numberOfLikes, data.numberOfLikesOnComment)

        commentLikeButton.apply {
            isVisible = data.shouldShowLikeButtonForComment
            liked = data.isLikedByCurrentUser
            binding.likeButton.isActivated = liked
        }

        // The count is computed from the snapshot rather than the displayed value, so repeated
        // toggles never drift. For example, with 5 likes that include the user's own, the base is
        // 4, so unliking shows 4 and liking again shows 5.
        commentLikeButton.onLikeChanged = { isLiked ->
            val baseLikes = data.numberOfLikesOnComment - if (data.isLikedByCurrentUser) 1 else 0
            val newValue = if (isLiked) baseLikes + 1 else baseLikes

            commentLikeButton.liked = isLiked
            commentLikeButton.binding.likeButton.isActivated = isLiked
            bindLikesCount(numberOfLikes, newValue)

            val commentId = data.commentId
            val netInteractionSucceeded =
                onLikeChanged(commentId)

            // undo the optimistic change when the callback reports a failure
            if (!netInteractionSucceeded) {
                // On failure the button returns to the opposite of the requested state and the
                // count returns to the snapshot value.
                val failedValue = isLiked.not()
                commentLikeButton.liked = failedValue
                commentLikeButton.binding.likeButton.isActivated = failedValue
                bindLikesCount(numberOfLikes, data.numberOfLikesOnComment)
            }
        }

        // Tapping the count only reports the comment through onLike and does not change the like
        // state.
        numberOfLikes.setOnClickListener { onLike(data) }
    }

    /**
     * Menu items are matched to the action by their title text, and the confirmation dialog always
     * uses the delete-comment strings.
     */
    internal fun addActionToMenu(popupMenu: PopupMenu, commentAction: CommentAction) {
        popupMenu.menu.add(commentAction.title)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.title) {
                commentAction.title -> {
                    // The action runs only from the confirm button, while cancel just dismisses
                    // the dialog.
                    val action = { commentAction.action() }
                    AlertDialog.Builder(binding.root.context)
                        .setTitle(R.string.social_feed_delete_comment_dialog_title)
                        .setMessage(R.string.social_feed_delete_comment_dialog_message)
                        .setNegativeButton(
                            R.string.social_feed_delete_comment_dialog_cancel
                        ) { dialog, _ -> dialog.dismiss() }
                        .setPositiveButton(
                            R.string.social_feed_delete_comment_dialog_confirm
                        ) { _, _ -> action() }
                        .show()
                    // Returning true marks the matching item as handled, and any other title
                    // returns false.
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The count is hidden when it is zero or negative, and its text comes from the plural resource
     * with the count used as both quantity and format argument.
     */
    private fun bindLikesCount(view: TextView, numberOfLikes: Int) {
        view.isVisible = numberOfLikes >= 1

        view.text = view.resources.getQuantityString(
            R.plurals.social_interactions_comment_likes,
            numberOfLikes,
            numberOfLikes
        )
    }

    /**
     * numberOfLikesOnComment is treated as including the current user's like whenever
     * isLikedByCurrentUser is true.
     */
    data class Data(
        val commentId: String,
        val message: String,
        val timestampForUI: String,
        val commentCreator: SocialInteractionUser,
        val shouldShowLikeButtonForComment: Boolean,
        val isLikedByCurrentUser: Boolean,
        val numberOfLikesOnComment: Int
    )
}
