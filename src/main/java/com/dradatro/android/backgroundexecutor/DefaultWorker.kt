/*
 * Looks up the worker that BackgroundExecutor.enqueue registered under the "workerId" input and
 * runs it on WorkManager's own thread. It reports success only when that worker ends Finished.
 */
package com.dradatro.android.backgroundexecutor

import android.content.Context
import androidx.work.WorkerParameters

class DefaultWorker(context: Context, workerParams: WorkerParameters) :
    androidx.work.Worker(context, workerParams) {
    override fun doWork(): Result {
        val workerId = inputData.getString("workerId") ?: return Result.failure()
        BackgroundExecutor.workers[workerId]?.let { BackgroundExecutor.execute(it) }
        return if (BackgroundExecutor.workers[workerId]?.state == BackgroundExecutor.State.Finished) Result.success() else Result.failure()
    }
}
