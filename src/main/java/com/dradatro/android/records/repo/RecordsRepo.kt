/*
 * Declares suspending operations that load a user's records by page size and remove a single
 * record.
 */
package com.dradatro.android.records.repo

import com.dradatro.android.network.gamification.domain.Record

interface RecordsRepo {

    suspend fun removeRecord(record: Record, guid: String): Boolean
    suspend fun loadRecords(userId: String, pageSize: Int, isFiltered: Boolean): List<Record>
}
