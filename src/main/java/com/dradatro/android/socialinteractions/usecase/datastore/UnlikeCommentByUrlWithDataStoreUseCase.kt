/*
 * Removes the current user's like from one comment of a post: the comment is found in the stored
 * comment entity, unliked remotely through its create URL, and its updated likes are written back
 * before the entity is saved. The remote call comes first, so a failing request leaves the stored
 * entity unchanged.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.likes.RemoveLikeOfCommentOfOwnUserUseCase
import com.dradatro.android.socialinteractions.usecase.likes.UnlikeCommentByUrlUseCase
import com.dradatro.android.socialinteractions.util.findFirstWithIndex
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * appendixRepo and dispatcher are used only to build the default inner use cases.
 */
internal class UnlikeCommentByUrlWithDataStoreUseCase(
    private val socialInteractionsDataStore: SocialInteractionsDataStore = SocialInteractionsDataStore,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    appendixRepo: AppendixRepo = RemoteAppendixRepo(),
    private val entityOwnerRetriever: EntityOwnerRetriever = EntityOwnerRetriever(),
    private val unlikeCommentByUrlUseCase: UnlikeCommentByUrlUseCase = UnlikeCommentByUrlUseCase(appendixRepo, dispatcher),
    private val removeLikeOfCommentOfOwnUserUseCase: RemoveLikeOfCommentOfOwnUserUseCase = RemoveLikeOfCommentOfOwnUserUseCase(dispatcher),
) {
    suspend fun unlikeCommentByUrl(postIdentifier: PostIdentifier, commentId: String) {
        val ownerReference = entityOwnerRetriever.toEntityOwner(postIdentifier)
        val commentEntity = socialInteractionsDataStore.getOrCreateCommentEntity(ownerReference)
        // The first comment with this id that the current user liked and that has a create URL is
        // taken.
        val (index, comment) = commentEntity.comments.comments.findFirstWithIndex {
            it.id == commentId &&
                it.likes.isLikedByCurrentUser &&
                it.likes.links.createUrl != null
        }

        // No match returns silently, with no request or write.
        if (index < 0 || comment == null) {
            return
        }
        val likeUrl = comment.likes.links.createUrl!!
        val removedLike = unlikeCommentByUrlUseCase(likeUrl)
        val likes = removeLikeOfCommentOfOwnUserUseCase.invoke(comment.likes, removedLike.createUrl ?: "")
        comment.likes = likes
        // The updated comment goes back to the index it was found at.
        commentEntity.comments.comments[index] = comment
        socialInteractionsDataStore.putCommentEntity(commentEntity)
    }
}
