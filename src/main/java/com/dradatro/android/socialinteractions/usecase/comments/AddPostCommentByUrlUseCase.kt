/*
 * Adds a comment through the repository on the injected dispatcher, turning the player id into the
 * string the repository takes as postId.
 */
package com.dradatro.android.socialinteractions.usecase.comments

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AddPostCommentByUrlUseCase(private val appendixRepo: AppendixRepo, private val dispatcher: CoroutineDispatcher) {
    suspend fun execute(playerId: Long, message: String, createPostCommentUrl: String) = withContext(dispatcher) {
        appendixRepo.addPostCommentByUrl(createPostCommentUrl, playerId.toString(), message)
    }
}
