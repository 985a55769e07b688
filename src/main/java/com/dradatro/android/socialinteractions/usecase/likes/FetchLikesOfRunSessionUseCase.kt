/*
 * Wraps AppendixRepo.fetchLikesRunSession so callers invoke it like a function on the injected
 * dispatcher.
 */
package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchLikesOfRunSessionUseCase(
    private val appendixRepo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Differs from the additional-page use case only by calling fetchLikesRunSession; the result
     * and any exception pass straight through.
     */
    suspend operator fun invoke(url: String) = withContext(dispatcher) {
        appendixRepo.fetchLikesRunSession(url)
    }
}
