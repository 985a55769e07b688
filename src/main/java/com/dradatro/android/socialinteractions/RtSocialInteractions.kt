/*
 * Opens a bottom sheet listing the likes of one comment on a post, with one placeholder row for
 * each known like.
 */
package com.dradatro.android.socialinteractions

import android.content.Context
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.features.likeslist.view.LikesBottomSheet
import com.dradatro.android.socialinteractions.features.likeslist.view.LikesBottomSheetConfig

object RtSocialInteractions {

    fun showCommentLikes(context: Context, postIdentifier: PostIdentifier, commentId: String) {
        // Nothing is shown when the comment id is not among the post entity's comments or the
        // comment has no likes data.
        SocialInteractionsDataStore.getOrCreateCommentEntity(
            EntityOwnerRetriever().toEntityOwner(postIdentifier),
        ).comments.comments.firstOrNull { it.id == commentId }?.likes?.let { likes ->
            LikesBottomSheet(
                context = context,
                config = LikesBottomSheetConfig.CommentLikes(postIdentifier, commentId),
                itemPlaceholdersCount = likes.count,
            ).show()
        }
    }
}
