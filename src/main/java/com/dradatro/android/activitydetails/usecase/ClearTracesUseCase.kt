/*
 * Clears the stored traces for one activity id on the injected dispatcher. The caller is suspended
 * until the trace store returns, and clearTraces returns whatever the store's call returns.
 */
package com.dradatro.android.activitydetails.usecase

import com.dradatro.android.activitydetails.repo.ActivityDetailsTracesRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ClearTracesUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val tracesRepo: ActivityDetailsTracesRepo
) {

    suspend fun clearTraces(internalActivityId: String) = withContext(dispatcher) {
        tracesRepo.traceStore.clearTraces(internalActivityId)
    }
}
