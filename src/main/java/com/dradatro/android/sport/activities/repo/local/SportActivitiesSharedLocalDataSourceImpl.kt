/*
 * Reads and deletes single sport activity rows by id, using queries from the wrapper's database;
 * the sync and user data sources both reuse it.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.sqldelight.DbSportActivity
import com.dradatro.sqldelight.LocalSportActivityQueries

internal class SportActivitiesSharedLocalDataSourceImpl(
    wrapper: DatabaseWrapper
) : SportActivitiesSharedLocalDataSource {

    private val queries: LocalSportActivityQueries = wrapper.database.sportActivityQueries()

    override fun clearActivity(id: String) {
        queries.deleteById(id)
    }

    override fun getActivity(id: String): DbSportActivity? =
        queries.selectById(id).executeAsOneOrNull()
}
