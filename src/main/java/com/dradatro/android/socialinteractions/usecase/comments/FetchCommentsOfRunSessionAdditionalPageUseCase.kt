/*
 * Fetches a further page of run-session comments from the given URL through AppendixRepo, on the
 * injected dispatcher.
 */
package com.dradatro.android.socialinteractions.usecase.comments

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchCommentsOfRunSessionAdditionalPageUseCase(
    private val repo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(
        url: String
    ) = withContext(dispatcher) {
        // Uses the by-URL repo call, unlike the first-page use case.
        repo.fetchCommentsRunSessionByUrl(url)
    }
}
