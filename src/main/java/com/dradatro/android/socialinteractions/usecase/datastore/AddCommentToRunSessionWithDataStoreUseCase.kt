/*
 * Posts a new comment on a run session through the backend and mirrors the result in the shared
 * social-interactions store. The comment text is length-checked first, then the session's stored
 * comments supply the URL to post to, and the wrapped URL use case performs the request. After the
 * request returns, the entity is fetched from the store again, and the new comment is prepended
 * and saved, so the local list changes only once the backend has accepted the comment.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.comments.AddCommentToRunSessionByUrlUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AddCommentToRunSessionWithDataStoreUseCase(
    private val user: SocialInteractionUser,
    private val repo: AppendixRepo = RemoteAppendixRepo(),
    private val store: SocialInteractionsDataStore = SocialInteractionsDataStore,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val useCase: AddCommentToRunSessionByUrlUseCase =
        AddCommentToRunSessionByUrlUseCase(repo, dispatcher),
) {

    /**
     * Inclusive limit: a 1000-character text passes, while a 1001-character text throws before the
     * store or the network is touched.
     */
    private val maxCommentLength = 1000

    /**
     * Returns nothing. Callers see the new comment only through the store, and failures from the
     * length check or the backend call reach them as exceptions.
     */
    suspend fun addComment(runSessionId: String, text: String) {
        if (text.length > maxCommentLength) {
            throw SocialInteractionsError.OtherError(Exception("Comment is too long"))
        }
        val dataStoreEntityOwner = SocialInteractionsDataStoreEntityOwner.RunSession(runSessionId)
        // This snapshot is used only to read the post URL. If that URL is null, the method ends
        // silently with no request and no store change.
        val commentsDataStoreInstruction = store.load(dataStoreEntityOwner)

        // add comment in backend.
        commentsDataStoreInstruction.comments.links.url?.let { url ->
            val comment = useCase.invoke(url, user.id, text)

            // The store is read again after the suspending backend call, so the update is applied
            // to whatever state the store holds now instead of the snapshot loaded before the
            // request.
            val currentCommentsDataStoreInstruction =
                store.find(SocialInteractionsDataStoreEntityOwner.RunSession(runSessionId))
                    ?: return // nothing to update if the store no longer holds the entity.
            // save this to our datastore and add the comment to the comments entity.
            with(currentCommentsDataStoreInstruction) {
                // increase counter
                comments.count++

                // add comment to the top of the list.
                comments.comments.add(
                    0,
                    Comment(
                        comment.id.toString(),
                        user,
                        comment.text,
                        comment.id,
                        Comment.Likes(
                            arrayListOf(),
                            0,
                            false,
                            Comment.Likes.Links(
                                comment.likesUrl
                            )
                        ),
                        Comment.Links(
                            comment.url
                        )
                    )
                )
                // save new state
                store.save(this)
            }
        }
    }

}
