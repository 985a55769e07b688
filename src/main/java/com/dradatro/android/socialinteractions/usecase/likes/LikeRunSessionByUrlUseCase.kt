/*
 * Likes a run session through AppendixRepo.likeRunSessionByUrl, running the call on the injected
 * dispatcher.
 */
package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LikeRunSessionByUrlUseCase(
    private val appendixRepo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The repo takes the id as a String, so toString converts it; for example, 42L becomes "42".
     */
    suspend operator fun invoke(url: String, runSessionId: Long) = withContext(dispatcher) {
        appendixRepo.likeRunSessionByUrl(url, runSessionId.toString())
    }
}
