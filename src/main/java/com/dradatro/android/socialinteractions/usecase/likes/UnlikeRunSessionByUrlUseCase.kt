/*
 * Unlikes a run session through AppendixRepo.unlikeRunSessionByUrl, running the call on the
 * injected dispatcher.
 */
package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UnlikeRunSessionByUrlUseCase(
    private val appendixRepo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Unlike the like call, no run-session id is passed here; only the URL reaches the repo.
     */
    suspend operator fun invoke(url: String) = withContext(dispatcher) {
        appendixRepo.unlikeRunSessionByUrl(url)
    }
}
