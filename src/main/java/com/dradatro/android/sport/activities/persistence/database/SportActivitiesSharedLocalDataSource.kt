/*
 * Row-level access to stored activities by id, returning raw database rows.
 */
package com.dradatro.android.sport.activities.persistence.database

import com.dradatro.sqldelight.DbSportActivity

interface SportActivitiesSharedLocalDataSource {
    fun removeById(id: String)
    fun getById(id: String): DbSportActivity?
}
