/*
 * Fetches a further page of comments from a given URL. The repository call runs on the injected
 * dispatcher, and its Comments result is returned unchanged.
 */
package com.dradatro.android.socialinteractions.usecase.comments

import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchPostCommentsAdditionalPageUseCase(private val appendixRepo: AppendixRepo, private val dispatcher: CoroutineDispatcher) {
    suspend fun fetchAdditionalPage(url: String): Comments = withContext(dispatcher) { appendixRepo.fetchCommentsByUrl(url) }
}
