package com.dradatro.sqldelight

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * The queries of LocalSportActivity.sq on the DbSportActivity table, as SQLDelight generates them.
 */
interface LocalSportActivityQueries : Transacter {
    fun selectAllNotDeleted(userGuid: String): Query<DbSportActivity>

    fun getEntitiesToUpload(limit: Long, userGuid: String): Query<DbSportActivity>

    fun getEntityCountToUpload(userGuid: String): Query<Long>

    fun findOneById(id: String): Query<DbSportActivity>

    fun isDirty(id: String): Query<Boolean>

    fun insertOrReplace(activity: DbSportActivity)

    fun insert(activity: DbSportActivity)

    fun deleteById(id: String)

    fun setDirty(id: String)

    fun setSuccessfulUploaded(id: String)

    fun createNewId(newId: String, id: String)

    fun setInvalid(id: String)

    fun deleteAllMarkedAsDeletedAndNotUploaded(userGuid: String)
}
