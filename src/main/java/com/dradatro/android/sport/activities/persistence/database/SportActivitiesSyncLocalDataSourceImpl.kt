/*
 * Sync-side local data source built on the local activity queries, with a shared data source for
 * id lookups and removal. Domain activities are converted to rows on the way in and back to domain
 * objects on the way out. Rows queued for upload come back in batches of at most 50, each tagged
 * with an upload method derived from its state. After a server call, markSynced, replaceId or
 * purgeById update the local row, and runInTransaction lets several steps commit as one unit.
 */
package com.dradatro.android.sport.activities.persistence.database

import com.dradatro.android.sport.activities.domain.SportActivity

class SportActivitiesSyncLocalDataSourceImpl(dbWrapper: DatabaseWrapper) : SportActivitiesSyncLocalDataSource {

    private val sharedDataSource: SportActivitiesSharedLocalDataSource = SportActivitiesSharedLocalDataSourceImpl(dbWrapper)
    private val queries = dbWrapper.database.localSportActivityQueries


    override fun removeById(id: String) =
        sharedDataSource.removeById(id)

    /**
     * This counts through the to-upload query, so it reports pending rows for the user rather than
     * every stored row.
     */
    override fun countByUser(userId: String): Int =
        queries.getEntityCountToUpload(userId).executeAsOne().toInt()

    override fun delete(id: String) {
        // Marks the row through setInvalid and leaves it in the table, so deletedAt can later
        // drive a Delete upload.
        queries.setInvalid(id)
    }

    override fun getPendingUploads(userId: String): List<SportActivityUploadWrapper> =
        queries
            .getEntitiesToUpload(50, userId)
            .executeAsList()
            .map {
                SportActivityUploadWrapper(
                    entity = it.toDomainSportActivity(),
                    method = when {
                        it.deletedAt != null -> SportActivityUploadWrapper.UploadMethod.Delete
                        it.isUploaded -> SportActivityUploadWrapper.UploadMethod.Update
                        else -> SportActivityUploadWrapper.UploadMethod.Create
                    }
                )
            }
            .toList()

    override fun runInTransaction(code: () -> Unit) {
        // The block runs inside the query transaction; an exception from code propagates out of
        // transaction.
        queries.transaction { code() }
    }

    override fun getById(id: String): SportActivity? =
        sharedDataSource.getById(id)?.toDomainSportActivity()

    override fun existsById(id: String): Boolean =
        queries.isDirty(id).executeAsOne()

    override fun replaceId(id: String, newId: String) {
        // The query takes the new id first and the old id second.
        queries.createNewId(newId, id)
    }

    override fun purgeById(id: String) {
        queries.deleteById(id)
    }

    override fun clearUser(userId: String) {
        // Runs the query that removes the user's rows flagged as deleted but never uploaded, and
        // leaves other rows in place.
        queries.deleteAllMarkedAsDeletedAndNotUploaded(userId)
    }

    override fun upsert(sportActivity: SportActivity) {
        queries.insertOrReplace(sportActivity.toLocalSportActivity())
    }

    override fun markSynced(id: String) {
        queries.setSuccessfulUploaded(id)
    }

    override fun insert(sportActivity: SportActivity) {
        queries.insert(sportActivity.toLocalSportActivity())
    }
}
