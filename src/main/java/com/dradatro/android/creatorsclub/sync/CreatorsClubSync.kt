/*
 * Starts a background download of club data, choosing which member-status and markets syncs to run
 * from the sync type, and only when a network is available. Work runs in a new coroutine scope on
 * the IO dispatcher. Failures in the sequential first steps are caught and passed to
 * handleException, while failures in launched children go to the shared exception handler. A
 * missing user triggers member creation and a restart with one fewer retry, and errors are
 * reported through the club config unless they are IO errors, directly or as the cause of a
 * SyncException.
 */
package com.dradatro.android.creatorsclub.sync

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.repo.remote.UserDoesNotExistException
import com.dradatro.android.util.NetworkUtil
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

object CreatorsClubSync {

    /**
     * Installed in every sync scope; it receives failures the try/catch cannot see, such as those
     * of child launches, which run after the try block has already left.
     */
    private val exceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logUnlessNetworkError("CREATORS_CLUB_SYNC_ERROR", exception)
            }
        }

    /**
     * The default retryCount of 1 allows exactly one create-member-and-retry cycle; the
     * dispatchers can be replaced by callers.
     */
    fun downSyncCreatorsClubData(
        syncType: SyncType,
        retryCount: Int = 1,
        dispatchers: CoroutineDispatchers =
            object : CoroutineDispatchers {
                override val main = Dispatchers.Main
                override val io = Dispatchers.IO
                override val unconfined = Dispatchers.Unconfined
            }
    ) {
        // Without a network nothing is launched and nothing is reported.
        if (NetworkUtil.isNetworkAvailable(RtApplication.getInstance())) {
            CoroutineScope(dispatchers.io + exceptionHandler).launch {
                try {
                    when (syncType) {
                        is SyncType.All -> {
                            // These two run in order before the parallel launches, so only their
                            // exceptions can reach the catch below.
                            MemberStatusSync.syncStatus()
                            MarketsApiSync.downSyncMarketsInformation()
                            launch { MemberStatusSync.syncDetails() }

                            launch { MarketsApiSync.syncMarkets() }
                            launch { MarketsApiSync.syncMarketsDetails() }
                        }

                        is SyncType.CreatorsClubGeneralInfo -> {
                            MemberStatusSync.syncStatus()
                            MarketsApiSync.downSyncMarketsInformation()
                            launch { MemberStatusSync.syncDetails() }
                        }

                        is SyncType.CreatorsClubDetails -> {
                            // All four run concurrently; a failure in one cancels its siblings and
                            // goes to exceptionHandler, so this branch never reaches member
                            // creation.
                            launch { MarketsApiSync.syncMarkets() }
                            launch { MarketsApiSync.syncMarketsDetails() }
                            launch { MemberStatusSync.syncStatus() }
                            launch { MemberStatusSync.syncDetails() }
                        }

                        else -> {
                            // other sync types are ignored
                        }
                    }
                } catch (e: Exception) {
                    // The retry passes retryCount - 1 but not the given dispatchers. With the
                    // default of 1, a UserDoesNotExistException creates the member and calls again
                    // with 0; a second such failure falls to the logging branch.
                    handleException(e, retryCount, syncType) { downSyncCreatorsClubData(syncType, retryCount - 1) }
                }
            }
        }
    }

    private suspend fun handleException(e: Exception, retryCount: Int, syncType: SyncType, retry: suspend () -> Unit) {
        when {
            e is UserDoesNotExistException && retryCount > 0 -> {
                var isRetry = false
                try {
                    RtCreatorsClub.remoteRepo.createMember()
                    // Set only after createMember returns, so the logged isRetry shows whether
                    // creation succeeded before the failure.
                    isRetry = true
                    retry.invoke()
                } catch (e: HttpException) {
                    // can be safely ignored
                } catch (e: SocketTimeoutException) {
                    // can be safely ignored
                } catch (e: Exception) {
                    logUnlessNetworkError(
                        "CREATORS_CLUB_CREATE_MEMBER_ERROR",
                        SyncException(
                            "${e.message}, isRetry: $isRetry, ${describeHttpError(
                                e
                            )}",
                            e
                        )
                    )
                }
            }

            else -> {
                // Also handles UserDoesNotExistException once retryCount has reached 0.
                logUnlessNetworkError(
                    "CREATORS_CLUB_SYNC_ERROR",
                    SyncException(
                        "${e.message}, ${describeHttpError(
                            e
                        )}, syncType: $syncType",
                        e
                    )
                )
            }
        }
    }

    fun logUnlessNetworkError(tag: String, e: Throwable) {
        // network errors, also when wrapped in a SyncException, are not reported
        if (e is IOException || e is SyncException && e.cause is IOException) {
            return
        }
        RtCreatorsClub.config.reportError(tag, e)
    }

    fun describeHttpError(e: Exception): String {
        return if (e is HttpException) {
            "error body ${e.response()?.errorBody()?.string()}"
        } else {
            ""
        }
    }
}
