/*
 * Starts a membership down-sync through the shared MembershipSync object, passing a markets API
 * sync built from the membership config, main and IO dispatchers, and a connectivity receiver.
 * Each instance creates these collaborators once, when it is constructed.
 */
package com.dradatro.android.creatorsclub.repo.usecase.memberhistory

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.sync.MarketsApiSync
import com.dradatro.android.creatorsclub.sync.MembershipSync
import com.dradatro.android.creatorsclub.sync.SyncType
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainCoroutineDispatcher

class UpdateMemberHistoryUseCase {

    private val membershipSync = MembershipSync
    private val marketsApiSync = MarketsApiSync(RtMembership.config)
    /**
     * Fixed pair of Dispatchers.Main and Dispatchers.IO, passed to the sync on every call.
     */
    private val coroutineDispatchers: CoroutineDispatchers = object : CoroutineDispatchers {
        override val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
        override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    }
    /**
     * Bound to GlobalScope, so its lifetime is not tied to any screen.
     */
    private val connectivityReceiver: ConnectivityReceiver = ConnectivityReceiver.create(
        context = RtApplication.getInstance(),
        scope = GlobalScope
    )

    /**
     * isRetry defaults to false, so a plain call counts as a first attempt.
     */
    operator fun invoke(syncType: SyncType, isRetry: Boolean = false) =
        membershipSync.downSyncMembershipData(
            syncType,
            marketsApiSync,
            isRetry = isRetry,
            dispatchers = coroutineDispatchers,
            connectivityReceiver = connectivityReceiver
        )

    /**
     * Retries only the MembershipHistory sync type.
     */
    fun updateHistoryWithRetry() = invoke(SyncType.MembershipHistory, isRetry = true)
}
