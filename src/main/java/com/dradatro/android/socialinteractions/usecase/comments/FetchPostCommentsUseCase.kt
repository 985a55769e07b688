/*
 * Loads the comments of one post through the repository on the injected dispatcher. The caller
 * suspends until the Comments arrive, and any exception from the repository reaches the caller.
 */
package com.dradatro.android.socialinteractions.usecase.comments

import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.repo.AppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchPostCommentsUseCase(private val appendixRepo: AppendixRepo, private val dispatcher: CoroutineDispatcher) {

    suspend fun fetchComments(postIdentifier: PostIdentifier): Comments = withContext(dispatcher) { appendixRepo.fetchCommentsOfPost(postIdentifier) }
}
