/*
 * Deletes a comment by its delete URL on the injected dispatcher. The result is the data-free
 * DeleteComment marker, and repository exceptions propagate to the caller.
 */
package com.dradatro.android.socialinteractions.usecase.comments

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeletePostCommentByUrlUseCase(private val appendixRepo: AppendixRepo, private val dispatcher: CoroutineDispatcher) {
    suspend fun execute(deleteCommentUrl: String) = withContext(dispatcher) {
        appendixRepo.deletePostCommentByUrl(deleteCommentUrl)
    }
}
