/*
 * Runs AppendixRepo.fetchLikesRunSessionByUrl for a given URL on the injected dispatcher, so
 * callers invoke the class like a function.
 */
package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchLikesOfRunSessionAdditionalPageUseCase(
    private val appendixRepo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * withContext suspends the caller until the repo call finishes, then returns its result
     * unchanged; exceptions propagate.
     */
    suspend operator fun invoke(url: String) = withContext(dispatcher) {
        appendixRepo.fetchLikesRunSessionByUrl(url)
    }
}
