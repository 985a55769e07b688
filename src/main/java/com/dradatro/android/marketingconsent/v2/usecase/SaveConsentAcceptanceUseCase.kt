/*
 * Uploads the user's marketing consent acceptances in the background, and if the direct upload
 * throws, queues a one-time WorkManager job that repeats it once a network connection is
 * available. saveAcceptances launches on GlobalScope with the IO dispatcher, so it returns at once
 * and the caller never sees whether the upload worked. On failure the list is turned into JSON
 * with Gson and stored in the work input under ACCEPTANCE_DATA_INPUT. UpdateConsentWorker reads it
 * back, looks up the user guid again and uploads. Because the work is unique by name with REPLACE,
 * a later failed save replaces any pending one, so only the newest list is retried.
 */
package com.dradatro.android.marketingconsent.v2.usecase

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import com.google.gson.Gson
import com.dradatro.android.marketingconsent.v2.MarketingConsentRepo
import com.dradatro.android.network.users.consent.data.domain.v2.MarketingConsentAcceptance
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveConsentAcceptanceUseCase(context: Context) {

    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    private val marketingConsentRepo = MarketingConsentRepo()
    /**
     * The application context is kept because the coroutine that enqueues work can outlive the
     * caller's context.
     */
    private val context = context.applicationContext

    fun saveAcceptances(consentAcceptanceList: List<MarketingConsentAcceptance>) {
        GlobalScope.launch(Dispatchers.IO) {
            // The guid is read inside the coroutine, so a guid that changes before the launch runs
            // is the one used.
            val userGuid = userRepo.guid.invoke()
            try {
                marketingConsentRepo.uploadConsentAcceptances(userGuid, consentAcceptanceList)
            } catch (e: Exception) {
                // Upload failed, hand it to a worker that runs once a network connection is available
                WorkManagerImpl.getInstance(context).enqueueUniqueWork(
                    UPLOAD_CONSENTS_WORKER_TAG,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequestBuilder<SaveConsentAcceptanceUseCase.UpdateConsentWorker>()
                        .setInputData(
                            workDataOf(
                                Pair(
                                    ACCEPTANCE_DATA_INPUT,
                                    Gson().toJson(consentAcceptanceList)
                                )
                            )
                        )
                        .setConstraints(
                            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                        .build()
                )
            }
        }
    }

    /**
     * Both values are shared by the enqueuing code and the worker: the first is the unique work
     * name, the second is the input data key.
     */
    companion object {
        const val UPLOAD_CONSENTS_WORKER_TAG = "UPLOAD_CONSENTS"
        const val ACCEPTANCE_DATA_INPUT = "acceptance_data"
    }

    class UpdateConsentWorker(
        context: Context,
        params: WorkerParameters
    ) :
        CoroutineWorker(context, params) {

        /**
         * Success ends the work, and retry schedules another run using the exponential backoff set
         * when the request was built.
         */
        override suspend fun doWork(): Result {
            return withContext(Dispatchers.IO) {
                val consents =
                    Gson().fromJson(
                        inputData.getString(ACCEPTANCE_DATA_INPUT),
                        Array<MarketingConsentAcceptance>::class.java
                    )
                // Gson yields an array for the Array class token, and asList wraps it to match the
                // upload's list parameter.
                val consentList = consents.asList()
                // The guid is not part of the input data, so each run uses the user repo's guid at
                // that moment.
                val guid = UserServiceLocator.getUserRepo3().guid.invoke()
                try {
                    MarketingConsentRepo().uploadConsentAcceptances(guid, consentList)
                    Result.success()
                } catch (e: Throwable) {
                    // runAttemptCount is 0 on the first run, so runs 0 through 10 return retry and
                    // the run at count 11 returns failure, which makes at most 12 runs.
                    if (runAttemptCount > 10) {
                        Result.failure()
                    } else {
                        Result.retry()
                    }
                }
            }
        }
    }
}
