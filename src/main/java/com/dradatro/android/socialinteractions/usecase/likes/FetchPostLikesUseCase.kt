package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.model.likes.Likes
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * An implementation of a use case that wraps around [AppendixRepo.fetchLikesOfPost] and
 * moves the current work onto a [CoroutineDispatcher]
 *
 */
internal class FetchPostLikesUseCase(
    private val appendixRepo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * This only switches the dispatcher around the repo call. Exceptions thrown by the repo are
     * rethrown to the caller.
     */
    suspend fun fetchPostLikes(postIdentifier: PostIdentifier): Likes = withContext(dispatcher) {
        appendixRepo.fetchLikesOfPost(postIdentifier)
    }
}
