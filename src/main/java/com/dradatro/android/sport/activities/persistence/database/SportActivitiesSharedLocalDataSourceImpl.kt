/*
 * Implements the shared data source directly on the local activity queries, with no mapping to
 * domain objects.
 */
package com.dradatro.android.sport.activities.persistence.database

import com.dradatro.sqldelight.DbSportActivity

internal class SportActivitiesSharedLocalDataSourceImpl(dbWrapper: DatabaseWrapper) :
    SportActivitiesSharedLocalDataSource {

    private val queries = dbWrapper.database.localSportActivityQueries

    override fun removeById(id: String) {
        queries.deleteById(id)
    }

    override fun getById(id: String): DbSportActivity? =
        queries.findOneById(id).executeAsOneOrNull()
}
