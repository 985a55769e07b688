/*
 * Loads a comment's likes from its URL on the injected dispatcher. Further pages go through
 * FetchLikesOfCommentAdditionalPageUseCase, which takes a next link instead.
 */
package com.dradatro.android.socialinteractions.usecase.comments

import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchLikesOfCommentUseCase(private val appendixRepo: AppendixRepo, private val dispatcher: CoroutineDispatcher) {
    suspend fun execute(url: String): Comment.Likes =
            withContext(dispatcher) {
                appendixRepo.fetchLikesOfComment(url)
            }
}
