/*
 * Wraps the repository's fetchLikesRunSession call as a suspending use case that runs it on the
 * injected dispatcher, which is IO by default.
 */
package com.dradatro.android.socialfeed.usecase.likes

import com.dradatro.android.socialfeed.repo.AppendixRepo
import com.dradatro.android.socialfeed.repo.RemoteAppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchLikesOfRunSessionUseCase(
	val repo: AppendixRepo = RemoteAppendixRepo(),
	val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
	/**
	 * The result is the repo call's return value, handed back in the caller's context.
	 */
	suspend operator fun invoke(likesRunSessionUrl: String) = withContext(dispatcher) {
		repo.fetchLikesRunSession(likesRunSessionUrl)
	}
}
