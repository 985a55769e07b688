package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.model.likes.Likes
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * An implementation of a use case that wraps around [AppendixRepo.fetchLikesOfPostByUrl] and
 * moves the current work onto a [CoroutineDispatcher]
 *
 */
internal class FetchPostLikesAdditionalPageUseCase(
    private val appendixRepo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * The url is passed through unchanged. Only the dispatcher switches, and repo exceptions reach
     * the caller through withContext.
     */
    suspend fun fetchAdditionalPage(url: String): Likes = withContext(dispatcher) {
        appendixRepo.fetchLikesOfPostByUrl(url)
    }
}
