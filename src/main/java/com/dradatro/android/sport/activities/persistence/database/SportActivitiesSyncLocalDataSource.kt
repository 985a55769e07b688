/*
 * Local storage contract for activity syncing: plain reads and writes, methods that track which
 * rows still need uploading, and a transaction wrapper.
 */
package com.dradatro.android.sport.activities.persistence.database

import com.dradatro.android.sport.activities.domain.SportActivity

interface SportActivitiesSyncLocalDataSource {

    /**
     * Generic methods
     */
    fun insert(sportActivity: SportActivity)
    /**
     * Unlike insert, upsert replaces any existing row with the same id.
     */
    fun upsert(sportActivity: SportActivity)
    fun markSynced(id: String)
    fun removeById(id: String)
    /**
     * Expected to remove the row itself, whereas delete is expected to only flag it for a later
     * upload.
     */
    fun purgeById(id: String)
    fun getById(id: String): SportActivity?
    fun clearUser(userId: String)
    fun countByUser(userId: String): Int
    fun existsById(id: String): Boolean

    /**
     * Sync specific methods
     */
    fun delete(id: String)
    fun getPendingUploads(userId: String): List<SportActivityUploadWrapper>
    /**
     * Moves a stored activity from its old id to newId.
     */
    fun replaceId(id: String, newId: String)

    /**
     * Transactions
     */

    fun runInTransaction(code: () -> Unit)
}
