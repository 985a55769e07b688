/*
 * Runs Creators Club membership down-syncs in the background, choosing which remote fetches to run
 * from a SyncType, and does nothing while the device is offline. downSyncMembershipData starts one
 * coroutine on the IO dispatcher. Fetches called directly run one after another, while fetches
 * wrapped in launch run as child coroutines. A failure caught in the sync goes to handleException,
 * which may create the member and restart the whole sync with one fewer retry, or else reports the
 * failure. syncMembershipHistory publishes its progress through syncState, and reportError never
 * logs failures caused by an IOException.
 */
package com.dradatro.android.creatorsclub.sync

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.config.isCreatorsClubCountry
import com.dradatro.android.creatorsclub.network.MemberApiService
import com.dradatro.android.creatorsclub.network.data.CreateMemberBody
import com.dradatro.android.creatorsclub.repo.remote.UserDoesNotExistException
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

object MembershipSync {

    /**
     * Reports errors that escape the sync coroutines
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        reportError("membership_sync_error", throwable)
    }

    /**
     * Returns at once because the work runs in a new CoroutineScope. The dispatchers and
     * connectivityReceiver parameters can be replaced, while their defaults use
     * Dispatchers.Main/IO and the app-wide receiver.
     */
    fun downSyncMembershipData(
        syncType: SyncType,
        marketsApiSync: MarketsApiSync,
        createMemberIfNotExistsRetryCount: Int = 1,
        isRetry: Boolean = false,
        dispatchers: CoroutineDispatchers = object : CoroutineDispatchers {
            override val mainDispatcher: MainCoroutineDispatcher
                get() = Dispatchers.Main
            override val ioDispatcher: CoroutineDispatcher
                get() = Dispatchers.IO
        },
        connectivityReceiver: ConnectivityReceiver =
            ConnectivityReceiver.getInstance(RtApplication.getInstance(), GlobalScope)
    ) {
        // When there is no connection, the call is dropped rather than queued, so the caller must
        // request the sync again later.
        if (connectivityReceiver.isConnected()) {
            CoroutineScope(dispatchers.ioDispatcher + exceptionHandler).launch {
                try {
                    when (syncType) {
                        is SyncType.MembershipGeneralInfo -> {
                            // Member information and market information are fetched in order and
                            // block the rest of this branch, so a failure here stops the launches
                            // below from ever starting.
                            MemberStatusSync.downSyncMemberInformation()
                            marketsApiSync.downSyncMarketsInformation()
                            launch { MemberStatusSync.downSyncMemberRewards() }
                        }

                        is SyncType.MembershipDetails -> {
                            // These five fetches run concurrently, and a failure in one of them is
                            // not caught by the surrounding try; it ends up at exceptionHandler
                            // instead.
                            launch { marketsApiSync.downSyncMarketEngagements() }
                            launch { marketsApiSync.downSyncMarketRewards() }
                            launch { MemberStatusSync.downSyncMemberInformation() }
                            launch { MemberStatusSync.downSyncMemberRewards() }
                            launch { syncMembershipHistory(updateBalance = false) }
                        }

                        is SyncType.MembershipHistory -> {
                            // Only an outside caller can pass isRetry = true, because the
                            // create-member retry below always passes false.
                            launch { syncMembershipHistory(updateBalance = isRetry) }
                        }

                        is SyncType.All -> {
                            MemberStatusSync.downSyncMemberInformation()
                            marketsApiSync.downSyncMarketsInformation()
                            launch { MemberStatusSync.downSyncMemberRewards() }
                            launch { marketsApiSync.downSyncMarketEngagements() }
                            launch { marketsApiSync.downSyncMarketRewards() }
                            launch { syncMembershipHistory(updateBalance = false) }
                        }

                        else -> {
                        }
                    }
                } catch (exception: Exception) {
                    // For example, with the default count of 1, a UserDoesNotExistException leads
                    // to member creation and a new sync with count 0. If that sync fails the same
                    // way, it takes the reporting branch instead of retrying. The retry runs in
                    // its own scope, so its errors never come back here.
                    handleException(exception, createMemberIfNotExistsRetryCount, syncType) {
                        downSyncMembershipData(syncType,
                            marketsApiSync,
                            createMemberIfNotExistsRetryCount.dec(),
                            isRetry = false,
                            dispatchers,
                            connectivityReceiver)
                    }
                }
            }
        }
    }

    /**
     * A bare IOException, such as SocketTimeoutException, or a SyncException whose cause is one,
     * is treated as a connectivity problem and is not logged.
     */
    fun reportError(eventName: String, throwable: Throwable) {
        val isConnectivityError = throwable is IOException ||
                (throwable is SyncException && throwable.cause is IOException)
        if (!isConnectivityError) {
            RtMembership.config.logError(eventName, throwable)
        }
    }

    private suspend fun handleException(
        exception: Exception,
        createMemberIfNotExistsRetryCount: Int,
        syncType: SyncType,
        downSync: suspend () -> Unit,
    ) {
        when {
            // Creation is attempted only while retries remain, so a missing user cannot cause an
            // endless loop of create and sync.
            exception is UserDoesNotExistException && createMemberIfNotExistsRetryCount > 0 -> {
                var isTryCreateMember = false
                try {
                    tryCreateMember()
                    // This is set only after creation succeeds, so "isRetry: true" in the report
                    // means the error came from starting the re-sync, not from creating the
                    // member.
                    isTryCreateMember = true
                    downSync()
                } catch (exceptionCreate: MemberShouldNotBeCreatedException) {
                    // Member creation is not allowed, nothing to report
                } catch (exceptionCreate: HttpException) {
                    // Not reported
                } catch (exceptionCreate: SocketTimeoutException) {
                    // Not reported
                } catch (exceptionCreate: Exception) {
                    val errorDescription = "${exceptionCreate.message}, " +
                            "isRetry: $isTryCreateMember, " +
                            errorBodyDescription(exceptionCreate)
                    reportError("membership_create_member_error", SyncException(errorDescription,
                        exceptionCreate))
                }
            }

            else -> {
                // The message, the HTTP error body and the sync type are packed into the
                // SyncException so the logged event shows which sync failed.
                val errorDescription = "${exception.message}, " +
                        errorBodyDescription(exception) +
                        ", syncType: $syncType"
                reportError("membership_sync_error", SyncException(errorDescription, exception))
            }
        }
    }

    /**
     * Gives an empty string for errors that are not HttpException, so callers can concatenate the
     * result without a check.
     */
    private fun errorBodyDescription(exception: Exception) =
        if (exception is HttpException) {
            "error body ${exception.response()?.errorBody()?.string()}"
        } else {
            ""
        }

    /**
     * Starts as Idle, and only syncMembershipHistory changes its value.
     */
    internal val syncState = MutableStateFlow<SyncState>(SyncState.Idle)

    suspend fun syncMembershipHistory(updateBalance: Boolean) {
        try {
            // The state moves to Loading first and returns to Idle only after every fetch
            // succeeds. On failure it becomes Error, and the exception is rethrown so the caller's
            // handling still runs.
            syncState.emit(SyncState.Loading)
            MemberStatusSync.downSyncMemberInformation()
            RtMembership.memberRepo.fetchAndSaveMemberEngagements()
            // Redemption items and balance are fetched only for Creators Club countries, and both
            // fetches receive the same updateBalance flag.
            if (RtMembership.config.isCreatorsClubCountry()) {
                RtMembership.redemptionPointsRepo.fetchAndSaveRedemptionPointsItems(updateBalance)
                RtMembership.redemptionPointsRepo.fetchAndSaveRedemptionPointsBalance(updateBalance)
            }
            syncState.emit(SyncState.Idle)
        } catch (exception: Exception) {
            syncState.emit(SyncState.Error(exception))
            throw exception
        }
    }

    private suspend fun tryCreateMember() {
        // When membership is not active, a MemberShouldNotBeCreatedException is thrown, and
        // handleException ignores it without reporting anything.
        if (RtMembership.config.isMembershipActive()) {
            MemberApiService.service.createMember(
                "ADI",
                RtMembership.config.userId,
                RtMembership.config.userCountry,
                CreateMemberBody()
            )
        } else {
            throw MemberShouldNotBeCreatedException(Exception())
        }
    }
}
