/*
 * Deletes one comment of a run session, both in the shared store and on the backend. The stored
 * comment is first flagged as deleted and saved, then the backend delete runs if the comment has a
 * URL, and finally the comment is removed from the list, the count is lowered and the store is
 * saved again.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.comments.DeleteCommentFromRunSessionByUrlUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DeleteCommentFromRunSessionWithDataStoreUseCase(
    private val repo: AppendixRepo = RemoteAppendixRepo(),
    private val store: SocialInteractionsDataStore = SocialInteractionsDataStore,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val useCase: DeleteCommentFromRunSessionByUrlUseCase = DeleteCommentFromRunSessionByUrlUseCase(
        repo,
        dispatcher
    )
) {

    /**
     * If no stored comment has this id, the method does nothing: no save and no backend call.
     */
    suspend fun deleteComment(runSessionId: String, commentId: String) {
        val dataStoreEntityOwner = SocialInteractionsDataStoreEntityOwner.RunSession(runSessionId)
        val commentsDataStoreInstruction = store.load(dataStoreEntityOwner)
        val comments = commentsDataStoreInstruction.comments.comments

        // find comment.
        val indexToDelete = comments.indexOfFirst { it.id == commentId }

        if (indexToDelete != -1) {
            val commentToDelete = comments[indexToDelete]

            // mark for deletion.
            commentToDelete.isDeleted = true
            // The list still holds the same object that was just flagged, so the save below
            // persists the deletion mark.
            comments[indexToDelete] = commentToDelete

            // save this state in the store.
            store.save(commentsDataStoreInstruction)

            // if we have an url to delete it.
            commentToDelete.links.url?.let {
                // If this call throws, the removal and count decrement below are skipped, so the
                // store keeps the comment with only its isDeleted flag set.
                useCase.invoke(it)
            }

            // remove from list.
            comments.remove(commentToDelete)

            // change count of comments.
            commentsDataStoreInstruction.comments.count--

            // and save our state
            store.save(commentsDataStoreInstruction)

        }
    }

}
