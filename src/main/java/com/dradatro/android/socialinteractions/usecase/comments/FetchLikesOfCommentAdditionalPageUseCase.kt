/*
 * Loads a further page of a comment's likes from a next link, running the repository call on the
 * injected dispatcher so callers may invoke it from any context.
 */
package com.dradatro.android.socialinteractions.usecase.comments

import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchLikesOfCommentAdditionalPageUseCase(private val appendixRepo: AppendixRepo, private val dispatcher: CoroutineDispatcher) {
    suspend fun execute(nextLink: String): Comment.Likes =
            withContext(dispatcher) {
                appendixRepo.fetchAdditionalLikesOfComment(nextLink)
            }
}
