/*
 * Reads and records a user's terms-of-service acceptance and e-mail status through the network
 * layer, with results held in NetworkDataCache entries keyed by the user GUID and a suffix.
 * fetchTosInfo and fetchUserAccount both load through fetchUserAccountFromNetwork, which reports
 * success or failure to tracking and returns a fallback account instead of throwing. Acceptance
 * can run directly with acceptTos or be queued with enqueueAcceptTos. The queued WorkManager job
 * hands the GUID and JSON tracking attributes to AcceptTosWorker, which calls acceptTos and turns
 * its TosRequestResult into a worker Result.
 */
package com.dradatro.android.useraccounts

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dradatro.android.network.useraccounts.RtNetworkUserAccounts
import com.dradatro.android.network.useraccounts.data.user.domain.UserAccount
import com.dradatro.android.network.useraccounts.data.user.domain.UserAccountsError
import com.dradatro.android.useraccounts.data.domain.TosInfo
import com.dradatro.android.useraccounts.util.UserAccountEventName
import com.dradatro.android.useraccounts.util.UserAccountTrackingAttributes
import com.dradatro.android.useraccounts.util.UserAccountTrackingHelper
import com.dradatro.android.util.BuildUtil
import com.dradatro.android.util.network.NetworkDataCache
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

object RtUserAccounts {

    /**
     * Lazy, so the build check runs on first use. It gives 180,000 ms (3 minutes) on development
     * builds and 86,400,000 ms (24 hours) otherwise, and fetchTosInfo uses it unless a refresh is
     * forced.
     */
    private val CACHE_TIMEOUT_TOS: Long by lazy { if (BuildUtil.isDevelopmentBuild()) TimeUnit.MINUTES.toMillis(3) else TimeUnit.HOURS.toMillis(24) }
    private val workManagerHelper by lazy { DefaultWorkManagerHelper() }

    /**
     * Runs on the IO dispatcher and catches only UserAccountsError, so any other exception reaches
     * the caller. A missing connection returns RETRY without tracking anything. Every other error
     * type is tracked as a failure and returns ERROR, while success is tracked before returning
     * SUCCESS.
     */
    suspend fun acceptTos(userGuid: String, originalAttributes: UserAccountTrackingAttributes): TosRequestResult {
        return withContext(Dispatchers.IO) {
            try {
                // Uses the same GUID and "tos" suffix as fetchTosInfo, with a maximum age of zero,
                // the value fetchTosInfo passes when forceRefresh is set. The fetcher stamps
                // acceptance with the current time in milliseconds.
                val set = NetworkDataCache(userGuid, "tos", 0L) {
                    RtNetworkUserAccounts.markTosAsAccepted(System.currentTimeMillis(), userGuid)
                }
                set.invoke()
                UserAccountTrackingHelper.trackEvent(originalAttributes.toTrackingEvent(UserAccountEventName.AcceptTos, true, null))
                TosRequestResult.SUCCESS
            } catch (error: UserAccountsError) {
                when (error.type) {
                    UserAccountsError.Type.NO_CONNECTION -> {
                        TosRequestResult.RETRY
                    }
                    else -> {
                        UserAccountTrackingHelper.trackEvent(originalAttributes.toTrackingEvent(UserAccountEventName.AcceptTos, false, error.realException))
                        TosRequestResult.ERROR
                    }
                }
            }
        }
    }

    /**
     * Both input keys must match the ones read in AcceptTosWorker.doWork. The tracking attributes
     * travel as a JSON string because Data holds only simple values.
     */
    fun enqueueAcceptTos(context: Context, userGuid: String, originalAttributes: UserAccountTrackingAttributes) {
        val workData = Data.Builder().apply {
            putString("userGuid", userGuid)
            putString("attributesForTracking", originalAttributes.toJson())
        }.build()
        // The job waits for a connected network and starts with no extra delay once that holds.
        val workConstraints = Constraints.Builder().apply {
            setRequiredNetworkType(NetworkType.CONNECTED)
        }.build()
        val workRequest = OneTimeWorkRequestBuilder<AcceptTosWorker>()
            .setConstraints(workConstraints)
            .setInputData(workData)
            .setInitialDelay(0, TimeUnit.MILLISECONDS)
            .build()
        // The application context is passed on, not the caller's context.
        workManagerHelper.enqueueWork(context.applicationContext, workRequest)
    }

    private suspend fun fetchUserAccountFromNetwork(
        userGuid: String,
        forceRefresh: Boolean,
        originalAttributes: UserAccountTrackingAttributes,
        trackingFunct: (originalAttributes: UserAccountTrackingAttributes, success: Boolean, ex: Throwable?) -> Unit
    ): UserAccount {
        return try {
            val networkData = RtNetworkUserAccounts.getUserAccount(userGuid)
            trackingFunct(originalAttributes, true, null)
            networkData
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            trackingFunct(originalAttributes, false, ex)
            // Falls back to an account with confirmed and valid e-mail when loading fails
            UserAccount(emailConfirmed = true, emailValid = true, dataWasLoadedFromFallback = forceRefresh)
        }
    }

    /**
     * forceRefresh sets the maximum cache age to 0, and otherwise to CACHE_TIMEOUT_TOS. Only
     * tosAccepted is read from the loaded or cached account.
     */
    suspend fun fetchTosInfo(
        userGuid: String,
        forceRefresh: Boolean,
        originalAttributes: UserAccountTrackingAttributes
    ): TosInfo {
        val userAccountData = NetworkDataCache(
            guid = userGuid,
            suffix = "tos",
            maxAgeMillis = if (forceRefresh) 0L else CACHE_TIMEOUT_TOS,
            fetcher = {
                fetchUserAccountFromNetwork(userGuid, forceRefresh, originalAttributes, UserAccountTrackingHelper::trackTosFetched)
            }
        ).invoke()

        return TosInfo(tosAccepted = userAccountData.tosAccepted)
    }

    /**
     * Uses its own "userAccounts" suffix with a 10,000 ms (10 second) maximum age and never forces
     * a refresh. The result is mapped to the domain UserAccount, written out in full because the
     * imported UserAccount is the network one.
     */
    suspend fun fetchUserAccount(
        userGuid: String,
        originalAttributes: UserAccountTrackingAttributes
    ): com.dradatro.android.useraccounts.data.domain.UserAccount {
        val userAccountData = NetworkDataCache(
            guid = userGuid,
            suffix = "userAccounts",
            maxAgeMillis = 10000L,
            fetcher = {
                fetchUserAccountFromNetwork(userGuid, false, originalAttributes, UserAccountTrackingHelper::trackUserAccountFetched)
            }
        ).invoke()

        return com.dradatro.android.useraccounts.data.domain.UserAccount(
            emailConfirmed = userAccountData.emailConfirmed,
            emailValid = userAccountData.emailValid
        )
    }

    internal class AcceptTosWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

        /**
         * A missing GUID fails the work without tracking. Missing or malformed tracking JSON is
         * tracked as a ShouldNeverHappen failure under placeholder attributes naming this worker,
         * and the work then fails without calling acceptTos.
         */
        override suspend fun doWork(): Result {
            return withContext(Dispatchers.IO) {
                val userGuid = inputData.getString("userGuid")
                    ?: return@withContext Result.failure()
                val attributesForTrackingJson = inputData.getString("attributesForTracking")
                val originalEventName = UserAccountEventName.ShouldNeverHappen
                if (attributesForTrackingJson == null) {
                    val thisUnknownAttributes = UserAccountTrackingAttributes(
                        "AcceptTosWorker",
                        "doWork.null",
                        "enqueueAcceptTos"
                    )
                    UserAccountTrackingHelper.trackEvent(thisUnknownAttributes.toTrackingEvent(originalEventName, false, null))
                    return@withContext Result.failure()
                }
                val attributesForTracking: UserAccountTrackingAttributes = try {
                    Gson().fromJson(attributesForTrackingJson, UserAccountTrackingAttributes::class.java)
                } catch (ex: JsonSyntaxException) {
                    val thisUnknownAttributes = UserAccountTrackingAttributes(
                        "AcceptTosWorker",
                        "doWork.tryCatch",
                        "enqueueAcceptTos"
                    )
                    UserAccountTrackingHelper.trackEvent(thisUnknownAttributes.toTrackingEvent(originalEventName, false, ex))
                    return@withContext Result.failure()
                }

                // ERROR ends the work as failed, RETRY lets WorkManager schedule another attempt,
                // and SUCCESS completes it.
                return@withContext when (acceptTos(userGuid, attributesForTracking)) {
                    TosRequestResult.ERROR -> Result.failure()
                    TosRequestResult.RETRY -> Result.retry()
                    TosRequestResult.SUCCESS -> Result.success()
                }
            }
        }
    }

    /**
     * Outcome of acceptTos. AcceptTosWorker maps each value to one worker Result, so a new value
     * also needs a branch in that when expression.
     */
    enum class TosRequestResult { SUCCESS, RETRY, ERROR }
}
