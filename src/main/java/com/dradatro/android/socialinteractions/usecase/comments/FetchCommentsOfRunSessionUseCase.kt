/*
 * Fetches the first page of a run session's comments through AppendixRepo on the injected
 * dispatcher and returns the repo's result.
 */
package com.dradatro.android.socialinteractions.usecase.comments

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchCommentsOfRunSessionUseCase(
    private val repo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher
) {

    suspend operator fun invoke(
        url: String
    ) = withContext(dispatcher) {
        repo.fetchCommentsRunSession(url)
    }
}
