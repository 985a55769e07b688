/*
 * Loads an activity's GPS and heart-rate traces from the repo on a chosen dispatcher and wraps the
 * outcome in a sealed Result. The flags in GetTracesParams decide which of the two repo calls run.
 * Both calls run as child coroutines and are awaited together. Any exception from either call is
 * returned as Result.Error instead of being thrown.
 */
package com.dradatro.android.activitydetails.usecase

import com.dradatro.android.activitydetails.core.GpsTraceItem
import com.dradatro.android.activitydetails.core.HeartRateTraceItem
import com.dradatro.android.activitydetails.repo.ActivityDetailsTracesRepo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to IO and can be passed in to choose where the repo calls run.
 */
class GetTracesUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val repo: ActivityDetailsTracesRepo,
) {
    suspend fun getTraces(params: GetTracesParams): Result {
        return try {
            val traces = withContext(dispatcher) {
                // Both traces are requested in parallel, each only if the activity has it
                val gpsTraceDeferred = if (params.hasGpsTrace) {
                    async { repo.getGpsTrace(sessionId = params.userId, activityId = params.activityId) }
                } else {
                    null
                }
                val heartRateTraceDeferred = if (params.hasHeartRateTrace) {
                    async { repo.getHeartRateTrace(sessionId = params.userId, activityId = params.activityId) }
                } else {
                    null
                }

                // Awaiting only after both async calls have started lets the two requests overlap,
                // and a trace that was skipped stays null.
                val gpsTrace = gpsTraceDeferred?.await()
                val heartRateTrace = heartRateTraceDeferred?.await()

                gpsTrace to heartRateTrace
            }

            // A trace whose flag was false is null here; for example, hasGpsTrace false gives
            // gpsTrace null.
            Result.Success(gpsTrace = traces.first, heartRateTrace = traces.second)
        } catch (exception: Exception) {
            Result.Error(exception = exception)
        }
    }

    sealed class Result {
        data class Success(
            val gpsTrace: List<GpsTraceItem>?,
            val heartRateTrace: List<HeartRateTraceItem>?
        ) : Result()

        data class Error(val exception: Exception) : Result()
    }
}
