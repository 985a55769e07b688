/*
 * Likes a comment through the repository at a caller-given URL, run on the injected dispatcher,
 * and returns whatever the repository returns.
 */
package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LikeCommentByUrlUseCase(
    private val repo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(
        commentId: Long,
        url: String,
    ) = withContext(dispatcher) {
        // The repository takes the id as text, so 42 is sent as "42".
        repo.likeCommentByUrl(url = url, id = commentId.toString())
    }
}
