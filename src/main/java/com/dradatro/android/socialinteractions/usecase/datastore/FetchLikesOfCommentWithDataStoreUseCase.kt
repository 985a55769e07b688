/*
 * Keeps one comment's likes in the local comment cache in step with the remote data. The comment
 * list cached for the post is searched for the id first. A missing comment throws before any
 * network call is made. Otherwise the likes are fetched, copied into the cached comment and saved
 * back with the whole entity.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.comments.FetchLikesOfCommentUseCase
import com.dradatro.android.socialinteractions.util.findFirstWithIndex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchLikesOfCommentWithDataStoreUseCase {

    private val entityOwnerRetriever = EntityOwnerRetriever()
    private val dataStore = SocialInteractionsDataStore
    private val dispatcher = Dispatchers.IO
    /**
     * The same IO dispatcher is passed to the inner use case, so its work and the cache updates
     * here run on one pool.
     */
    private val fetchLikesOfCommentUseCase = FetchLikesOfCommentUseCase(RemoteAppendixRepo(), dispatcher)

    suspend fun fetchLikes(postIdentifier: PostIdentifier, commentId: String) {
        withContext(dispatcher) {
            val entityOwner = entityOwnerRetriever.toEntityOwner(postIdentifier)
            val commentDataStoreEntity = dataStore.getOrCreateCommentEntity(entityOwner)

            val commentWithIdAndIndex = commentDataStoreEntity.comments.comments.findFirstWithIndex {
                it.id == commentId
            }
            val comment = commentWithIdAndIndex.element
            val commentIndex = commentWithIdAndIndex.index

            // Both checks are needed because the search reports a miss through the index, the
            // element or both; either one ends the call here.
            if (commentIndex < 0 || comment == null) {
                throw IllegalArgumentException("no comment with specified id for post! (postType=${postIdentifier.postType.name} postId=${postIdentifier.postId} / commentId=$commentId)")
            }

            // Only the count, the likes list and the next-page link are overwritten; other fields
            // of the cached comment stay as they were.
            val likesResult = fetchLikesOfCommentUseCase.execute(commentId)
            // update the cached comment's likes in place and store it back at the same position
            comment.likes.apply {
                count = likesResult.count
                likes = likesResult.likes
                links.nextUrl = likesResult.links.nextUrl
            }
            // Writing back at the found index keeps the comment's position in the list unchanged.
            commentDataStoreEntity.comments.comments[commentIndex] = comment
            // The whole entity is saved, not only the changed comment.
            dataStore.putCommentEntity(commentDataStoreEntity)
        }
    }
}
