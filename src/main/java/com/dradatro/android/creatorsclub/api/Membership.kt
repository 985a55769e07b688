/*
 * Holds lazily created member and market API objects and launches a background membership
 * down-sync only when four config checks on login, enablement, membership status and country all
 * pass.
 */
package com.dradatro.android.creatorsclub.api

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.api.market.MembershipMarketsApiImpl
import com.dradatro.android.creatorsclub.api.membership.MembershipApiImpl
import com.dradatro.android.creatorsclub.config.isCreatorsClubCountry
import com.dradatro.android.creatorsclub.sync.MarketsApiSync
import com.dradatro.android.creatorsclub.sync.MembershipSync
import com.dradatro.android.creatorsclub.sync.SyncType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Membership {
    val member by lazy { MembershipApiImpl() }
    val market by lazy { MembershipMarketsApiImpl() }

    /**
     * Checks run in order and stop at the first failure, so later config calls are skipped.
     */
    suspend fun shouldDownSyncMembershipData(): Boolean {
        if (!RtMembership.config.isLoggedIn()) return false
        if (!RtMembership.config.isEnabled()) return false
        if (!RtMembership.config.checkMembershipStatus()) return false
        if (!RtMembership.config.isCreatorsClubCountry()) return false
        return true
    }

    fun downSyncMembershipData(syncType: SyncType) {
        // A new IO scope per call means the caller returns at once and gets no job to await or
        // cancel.
        CoroutineScope(Dispatchers.IO).launch {
            if (shouldDownSyncMembershipData())
                MembershipSync.downSyncMembershipData(
                    syncType = syncType,
                    marketsApiSync = MarketsApiSync(RtMembership.config)

                )
        }
    }
}
