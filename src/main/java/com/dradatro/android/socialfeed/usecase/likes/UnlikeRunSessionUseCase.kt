/*
 * Removes a user's like from a run session through the repository's unlike call, running it on a
 * replaceable dispatcher (IO by default) so callers can suspend instead of blocking.
 */
package com.dradatro.android.socialfeed.usecase.likes

import com.dradatro.android.socialfeed.repo.AppendixRepo
import com.dradatro.android.socialfeed.repo.RemoteAppendixRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnlikeRunSessionUseCase(
    val repo: AppendixRepo = RemoteAppendixRepo(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend operator fun invoke(sessionId: String, userId: String): Unit =
        withContext(dispatcher) { repo.unlikeRunSession(sessionId, userId) }
}
