/*
 * Adds a comment to a run session through AppendixRepo, running the call on the injected
 * dispatcher.
 */
package com.dradatro.android.socialinteractions.usecase.comments

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AddCommentToRunSessionByUrlUseCase(
    private val repo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher
) {

    suspend operator fun invoke(
        url: String,
        runSessionId: Long,
        text: String
    ) = withContext(dispatcher) {
        // The numeric session id is sent as a string; the repo's result is what the call returns.
        repo.addCommentOnRunSessionByUrl(url, runSessionId.toString(), text)
    }
}
