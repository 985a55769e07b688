package com.dradatro.android.socialinteractions.features.comment

import android.content.Context
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.model.comments.Comment

/**
 * Class describing a single action to be done on a given [Comment]
 * @property title action title
 * @property visibilityPredicate defines if given action is possible to be done on a [Comment]
 * @property action action that will be taken after user interaction
 */
sealed class CommentAction(val title: String, val visibilityPredicate: (Comment) -> Boolean, val action: () -> Unit) {
    /**
     * The title is resolved once from the given context. Menu clicks are matched by this title, so
     * it should differ from the titles of other actions.
     */
    class DeleteCommentAction(
        context: Context,
        action: () -> Unit
    ) : CommentAction(
        title = context.resources.getString(R.string.social_feed_delete_comment_menu),
        // only comments that carry a delete entry can be deleted by the user
        visibilityPredicate = { comment -> comment.links.deleteUrl != null },
        action = action
    )
}
