/*
 * Deletes a comment remotely while keeping the cached comment entity in step. The comment is first
 * marked as loading and stored. Then the remote delete runs, and afterwards the comment is
 * removed, the count is lowered and the entity is stored again.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.comments.DeletePostCommentByUrlUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Use case which deletes a comment and updates the datastore such that the UI is in a consistent state.
 */
class DeletePostCommentWithDataStoreUseCase(
    appendixRepo: AppendixRepo = RemoteAppendixRepo(),
    private val socialInteractionsDataStore: SocialInteractionsDataStore = SocialInteractionsDataStore,
    private val entityOwnerRetriever: EntityOwnerRetriever = EntityOwnerRetriever(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val deletePostCommentWithDataStoreUseCase: DeletePostCommentByUrlUseCase = DeletePostCommentByUrlUseCase(appendixRepo, dispatcher)
) {

    suspend fun deletePostComment(postIdentifier: PostIdentifier, commentId: String) {
        val owner = entityOwnerRetriever.toEntityOwner(postIdentifier)
        val commentEntity = socialInteractionsDataStore.getOrCreateCommentEntity(owner)

        val oldComments = commentEntity.comments
        val commentIndex = oldComments.comments.indexOfFirst { it.id == commentId }

        // An id that is not in the cached list ends the call without any remote request.
        if (commentIndex == -1) return

        val commentToDelete = oldComments.comments[commentIndex]

        // set loading indicator
        commentToDelete.isLoading = true
        oldComments.comments[commentIndex] = commentToDelete
        // Storing here persists the loading flag before the network call starts.
        socialInteractionsDataStore.putCommentEntity(commentEntity)

        // With no delete link the remote step is skipped, but the comment is still removed locally
        // below. If execute throws, the removal never happens and isLoading stays true.
        commentToDelete.links.deleteUrl?.let { deletePostCommentWithDataStoreUseCase.execute(it) }

        oldComments.comments.removeAll { it.id == commentId }
        oldComments.count -= 1

        socialInteractionsDataStore.putCommentEntity(commentEntity)
    }
}
