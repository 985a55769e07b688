/*
 * Unlikes a post through the repository using only the given URL, runs on the injected dispatcher
 * and returns the repository's result.
 */
package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UnlikePostByUrlUseCase(
    private val repo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(url: String) = withContext(dispatcher) {
        repo.unlikePostByUrl(url = url)
    }
}
