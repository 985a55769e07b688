/*
 * Keeps training content in sync by trying an immediate sync on a background coroutine and falling
 * back to a network-constrained WorkManager job when offline or when the sync fails. All
 * scheduling shares the unique work name "ContentSync", so a successful direct sync can cancel any
 * pending retry. The retry worker runs the same trySyncContent but always without clearing the
 * database.
 */
package com.dradatro.android.results.features.entitysync

import android.app.Application
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object EntitySyncManager {
    fun scheduleSync(context: Context) {
        val contentSyncWorker = OneTimeWorkRequestBuilder<EntitySyncWorker>().apply {
            setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
        }.build()
        // KEEP means that if a "ContentSync" request is already queued or running, this new
        // request is dropped rather than replacing it.
        WorkManager.getInstance(context).enqueueUniqueWork("ContentSync", ExistingWorkPolicy.KEEP, contentSyncWorker)
    }

    fun syncContent(context: Context, clearDB: Boolean = false) {
        val appContext = context.applicationContext

        GlobalScope.launch(RtDispatchers.io) {
            // Casting to Application requires that the applicationContext really is an Application
            // instance.
            val connectivity = ConnectivityReceiver.connectivity(appContext as Application, GlobalScope)

            if (!connectivity.isConnected()) {
                scheduleSync(appContext)
                return@launch
            }

            // clearDB is passed through to both repositories, so a cleared sync also clears
            // personalized workout lists.
            val success = trySyncContent(clearDB)

            // A successful sync drops the pending "ContentSync" retry, and only it.
            if (success) {
                WorkManager.getInstance(context)
                    .cancelUniqueWork("ContentSync")
            } else {
                scheduleSync(appContext)
            }
        }
    }

    fun syncWorkoutLists() {
        GlobalScope.launch(RtDispatchers.io) {
            Locator.workoutListSync.sync()
        }
    }

    // Runs both syncs in parallel; fails as soon as the training content sync fails.
    private suspend fun trySyncContent(clearDB: Boolean = false) = withContext(Dispatchers.Default) {
        // Both jobs start at once; if content sync fails, withContext still waits for this child
        // to finish before returning false, but its result is ignored.
        val personalizedWorkoutListFetch = async { Locator.personalizedWorkoutListFetch.update(clearDB) }
        val contentSync = async { Locator.contentSync.sync(clearDB) }

        val trainingContentSuccess = contentSync.await()
        if (!trainingContentSuccess) {
            return@withContext false
        }

        // When content succeeded, the overall result is the personalized list fetch result.
        personalizedWorkoutListFetch.await()
    }

    class EntitySyncWorker(context: Context, params: WorkerParameters) :
        CoroutineWorker(context, params) {
        override suspend fun doWork(): Result {
            return withContext(RtDispatchers.io) {
                // Result.failure tells WorkManager not to retry this job, so a failed background
                // sync waits for the next scheduleSync call.
                if (trySyncContent()) Result.success() else Result.failure()
            }
        }
    }
}
