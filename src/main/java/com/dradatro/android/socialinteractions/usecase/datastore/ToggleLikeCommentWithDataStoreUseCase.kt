/*
 * Toggles the current user's like on one comment. It reads the cached comment entity for the post,
 * then either tracks a react event and likes the comment, or unlikes it. The like and unlike
 * requests go through URL-based use cases that share one RemoteAppendixRepo.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackerConstants
import com.dradatro.android.user2.UserRepo

internal class ToggleLikeCommentWithDataStoreUseCase(private val tracker: SocialInteractionsTracker, userRepo: UserRepo) {
    private val remoteAppendixRepo = RemoteAppendixRepo()
    private val entityOwnerRetriever = EntityOwnerRetriever()
    private val dataStore = SocialInteractionsDataStore
    /**
     * The user is resolved from userRepo once, when this use case is constructed; the unlike use
     * case is given no user here.
     */
    private val likeCommentByUrlUseCase = LikeCommentByUrlWithDataStoreUseCase(SocialInteractionUser.fromUserRepo(userRepo), remoteAppendixRepo)

    private val unlikeCommentByUrlUseCase = UnlikeCommentByUrlWithDataStoreUseCase(appendixRepo = remoteAppendixRepo)

    /**
     * Toggles the like of a comment
     *
     * If the current user has not liked the comment yet, the reaction is tracked and the comment is liked,
     * otherwise the comment is unliked.
     *
     * @param identifier the identifier of the post holding the comment
     * @param commentId the id of the comment
     */
    suspend fun toggleLikeComment(identifier: PostIdentifier, commentId: String): ToggleLikeCommentResult {
        val entityOwner = entityOwnerRetriever.toEntityOwner(identifier)

        // Because the entity is fetched or created, a post with nothing cached yields an empty
        // list, which leads to ERROR below rather than a failure.
        val comments = dataStore.getOrCreateCommentEntity(entityOwner).comments.comments
        // An unknown comment id returns ERROR before anything is tracked or sent.
        val comment = comments.firstOrNull { it.id == commentId } ?: return ToggleLikeCommentResult.ERROR

        // The choice rests only on the locally stored flag: false leads to like, true leads to
        // unlike.
        return if (!comment.likes.isLikedByCurrentUser) {
            val interactionType = SocialInteractionsTrackerConstants.Interaction.REACT
            val elementType = SocialInteractionsTrackerConstants.Element.COMMENT

            // This when is used as a value, so it must cover every PostType; adding a type will
            // not compile until it is mapped here.
            val postType = when (identifier.postType) {
                PostType.RunSession -> "run-session"
                PostType.FeedShare -> "feed-share"
            }
            val extraData = mapOf(
                Pair("ui_post_id", identifier.postId),
                Pair("ui_reaction_type", "like"),
                Pair("ui_post_type", postType),
                Pair("ui_source", tracker.uiSource)

            )
            // The event is tracked before the request, so it is recorded even if liking then
            // throws. Exceptions from either request propagate to the caller instead of becoming
            // ERROR.
            tracker.trackEvent(interactionType, elementType, extraData)
            likeCommentByUrlUseCase.addLikeToCommentByUrl(identifier, commentId)
            ToggleLikeCommentResult.LIKE
        } else {
            unlikeCommentByUrlUseCase.unlikeCommentByUrl(identifier, commentId)
            ToggleLikeCommentResult.UNLIKE
        }
    }
}
