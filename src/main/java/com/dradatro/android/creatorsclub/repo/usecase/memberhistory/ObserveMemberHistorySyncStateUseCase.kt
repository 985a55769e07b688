/*
 * Exposes the shared MembershipSync sync state as a flow for observers of member history syncing.
 */
package com.dradatro.android.creatorsclub.repo.usecase.memberhistory

import com.dradatro.android.creatorsclub.sync.MembershipSync
import com.dradatro.android.creatorsclub.sync.SyncState
import kotlinx.coroutines.flow.Flow

class ObserveMemberHistorySyncStateUseCase {

    private val membershipSync = MembershipSync

    fun observe(): Flow<SyncState> = membershipSync.syncState
}
