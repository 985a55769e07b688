package com.dradatro.android.sport.activities.persistence.database

import com.dradatro.android.sport.activities.domain.SportActivity

internal class SportActivitiesSyncLocalDataSourceImpl(dbWrapper: DatabaseWrapper) : SportActivitiesSyncLocalDataSource {

    /**
     * Gives reads and removals by id the same behaviour as in the shared data source.
     */
    private val sharedDataSource: SportActivitiesSharedLocalDataSource = SportActivitiesSharedLocalDataSourceImpl(dbWrapper)
    private val queries = dbWrapper.database.localSportActivityQueries


    override fun removeById(id: String) =
        sharedDataSource.removeById(id)

    override fun countByUser(userId: String): Int =
        queries.countByUser(userId).executeAsOne().toInt()

    override fun delete(id: String) {
        queries.delete(id)
    }

    override fun getPendingUploads(userId: String): List<SportActivityUploadWrapper> =
        queries
            .selectPendingUploads(50, userId)
            .executeAsList()
            .map {
                SportActivityUploadWrapper(
                    sportActivity = it.toDomainSportActivity(),
                    uploadMethod = when {
                        it.deletedAt != null -> SportActivityUploadWrapper.UploadMethod.Delete
                        it.isUploaded -> SportActivityUploadWrapper.UploadMethod.Update
                        else -> SportActivityUploadWrapper.UploadMethod.Create
                    }
                )
            }
            .n0()

    override fun runInTransaction(code: () -> Unit) {
        // Everything in code runs in one transaction. An exception thrown there rolls the whole
        // block back.
        queries.transaction { code() }
    }

    override fun getById(id: String): SportActivity? =
        sharedDataSource.getById(id)?.toDomainSportActivity()

    override fun existsById(id: String): Boolean =
        queries.existsById(id).executeAsOne()

    override fun replaceId(id: String, newId: String) {
        // The query takes the new id first, the reverse of this method's parameters.
        queries.replaceId(newId, id)
    }

    override fun purgeById(id: String) {
        queries.purgeById(id)
    }

    override fun clearUser(userId: String) {
        queries.clearUser(userId)
    }

    override fun upsert(sportActivity: SportActivity) {
        queries.upsert(sportActivity.toLocalSportActivity())
    }

    override fun markSynced(id: String) {
        queries.markSynced(id)
    }

    override fun insert(sportActivity: SportActivity) {
        queries.insert(sportActivity.toLocalSportActivity())
    }
}
