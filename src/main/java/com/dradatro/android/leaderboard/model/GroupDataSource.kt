package com.dradatro.android.leaderboard.model

import android.os.Parcelable
import kotlinx.coroutines.flow.Flow

/**
 * Parcelable so it can be passed in a Bundle. The groups of the user, as they load.
 */
interface GroupDataSource: Parcelable {
    suspend fun getGroupData(): Flow<List<GroupData>>
}
