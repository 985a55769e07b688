/*
 * Runs the repository's fetchLikesRunSessionByUrl call for a given URL on the injected dispatcher,
 * which is IO by default.
 */
package com.dradatro.android.socialfeed.usecase.likes

import com.dradatro.android.socialfeed.repo.AppendixRepo
import com.dradatro.android.socialfeed.repo.RemoteAppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchLikesOfRunSessionAdditionalPageUseCase(
	val repo: AppendixRepo = RemoteAppendixRepo(),
	val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
	/**
	 * The caller suspends until the repo call finishes on the dispatcher and gets its return
	 * value.
	 */
	suspend operator fun invoke(url: String) = withContext(dispatcher) {
		repo.fetchLikesRunSessionByUrl(url)
	}
}
