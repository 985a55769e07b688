/*
 * Likes a post through the repository at a given URL on the injected dispatcher, sending the Long
 * post id as text, so 7 is sent as "7".
 */
package com.dradatro.android.socialinteractions.usecase.likes

import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LikePostByUrlUseCase(
    private val repo: AppendixRepo,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(
        postId: Long,
        url: String,
    ) = withContext(dispatcher) {
        repo.likePostByUrl(url = url, id = postId.toString())
    }
}
