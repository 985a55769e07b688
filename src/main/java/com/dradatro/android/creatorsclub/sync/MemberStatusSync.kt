package com.dradatro.android.creatorsclub.sync

import com.dradatro.android.creatorsclub.RtMembership
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal object MemberStatusSync {
    private var lastSyncTime: Long = 0L

    init {
        // Wipe member data whenever the user's country changes (skipping the initial value)
        CoroutineScope(Dispatchers.Default).launch {
            RtMembership.config.userCountryChanged().drop(1).distinctUntilChanged().collect {
                wipeData()
            }
        }
    }

    fun wipeData() {
        // Resetting the stamp makes the next downSyncMemberInformation call run whatever its age.
        lastSyncTime = 0L
        CoroutineScope(Dispatchers.Default).launch {
            RtMembership.memberRepo.memberLocalRepo.wipeData()
        }
    }

    /**
     * Syncing member data happens only if it's older than 1 minute.
     * Otherwise it's a no-op
     */
    suspend fun downSyncMemberInformation() {
        // For example, after a sync at 100000 ms, calls up to and including 160000 ms return
        // without syncing.
        if (lastSyncTime + 1 * 60 * 1000 >= System.currentTimeMillis()) return

        try {
            // The stamp is set before the request and reset to 0 on failure, so the next call
            // retries at once.
            lastSyncTime = System.currentTimeMillis()
            val memberNetwork = RtMembership.memberRemoteRepo.getMemberDetails()
            // A null response leaves the stored member data unchanged.
            memberNetwork?.let {
                RtMembership.memberRepo.addMemberData(it)
            }
        } catch (exception: Exception) {
            lastSyncTime = 0L
            throw exception
        }
    }

    /**
     * Syncing member rewards happens only if it's older than 10 minutes.
    Otherwise it's a no-op
     */
    suspend fun downSyncMemberRewards() {
        val timeoutTime = 10 * 60 * 1000L
        val rewards = RtMembership.memberLocalRepo.getAllMemberRewardsAsList()

        // An empty store also triggers a fetch, and one expired reward is enough to refetch them
        // all.
        if (rewards.isEmpty() || rewards.any { it.updatedAt.isExpired(maxAge = timeoutTime) }) {
            RtMembership.memberRepo.fetchAndSaveMemberRewards()
        }
    }
}
