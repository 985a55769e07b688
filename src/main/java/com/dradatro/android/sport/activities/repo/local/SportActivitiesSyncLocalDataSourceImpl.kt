/*
 * Gives the sync process its view of locally stored sport activities: it lists a user's rows with
 * the upload action each needs, inserts or updates rows, and flags them dirty or synced.
 * Single-row reads and one deletion path go through a shared data source built on the same
 * wrapper. runInTransaction lets callers group several of these calls into one database
 * transaction.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.sqldelight.LocalSportActivityQueries

internal class SportActivitiesSyncLocalDataSourceImpl(
    wrapper: DatabaseWrapper
) : SportActivitiesSyncLocalDataSource {

    private val queries: LocalSportActivityQueries = wrapper.database.sportActivityQueries()

    private val sharedDataSource: SportActivitiesSharedLocalDataSource = SportActivitiesSharedLocalDataSourceImpl(wrapper)

    /**
     * SQLDelight rolls the transaction back if function throws, so a partly applied batch of
     * writes is undone.
     */
    override fun runInTransaction(function: () -> Unit) {
        queries.transaction { function() }
    }

    override fun getActivities(userId: String): List<SportActivityUploadWrapper> {
        val activities = queries
            .selectRecentByUser(50, userId)
            .executeAsList()
        // A deletedAt value wins over isModified, so a row that was modified and then deleted is
        // sent as Delete; a row that is neither modified nor deleted is sent as Create.
        return activities.map {
            SportActivityUploadWrapper(
                it.toDomain(),
                if (it.deletedAt != null) {
                    SportActivityUploadWrapper.UploadMethod.Delete
                } else if (it.isModified) {
                    SportActivityUploadWrapper.UploadMethod.Update
                } else {
                    SportActivityUploadWrapper.UploadMethod.Create
                }
            )
        }.toList()
    }

    override fun countActivities(userId: String): Int =
        queries.countByUser(userId).executeAsOne().toInt()

    override fun hasActivity(id: String): Boolean =
        queries.exists(id).executeAsOne()

    override fun getActivityById(id: String): SportActivity? =
        sharedDataSource.getActivity(id)?.toDomain()

    override fun insertActivity(activity: SportActivity) {
        queries.insert(activity.toLocal())
    }

    override fun updateSyncId(id: String, newId: String) {
        queries.updateSyncId(newId, id)
    }

    override fun updateActivity(activity: SportActivity) {
        queries.update(activity.toLocal())
    }

    override fun markDirty(id: String) {
        queries.markDirty(id)
    }

    override fun markSynced(id: String) {
        queries.markSynced(id)
    }

    override fun delete(id: String) {
        queries.removeById(id)
    }

    override fun clearForUser(userId: String) {
        queries.clearByUser(userId)
    }

    override fun deleteActivityById(id: String) {
        sharedDataSource.clearActivity(id)
    }
}
