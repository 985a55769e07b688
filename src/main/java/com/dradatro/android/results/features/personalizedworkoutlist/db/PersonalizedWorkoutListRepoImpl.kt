/*
 * Stores personalized workout lists through the SQLDelight queries, scoped to the user GUID read
 * from the property accessor. Reads turn the single row for a UI section into a domain list,
 * rebuilding a Locale from the stored language. Writes keep only the locale's language, run on the
 * IO dispatcher inside one transaction, and differ only in whether the user's rows are deleted
 * first.
 */
package com.dradatro.android.results.features.personalizedworkoutlist.db

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.personalizedworkoutlist.DbPersonalizedWorkoutList
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedworkoutlistQueries
import com.dradatro.android.results.features.personalizedworkoutlist.domain.PersonalizedWorkoutList
import com.dradatro.android.user2.accessor.DefaultUserPropertyAccessor
import com.dradatro.android.user2.accessor.MutableUserProperty
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class PersonalizedWorkoutListRepoImpl(
    store: PersonalizedworkoutlistQueries,
    userGuid: DefaultUserPropertyAccessor<String>,
) : PersonalizedWorkoutListRepo {
    private val queries = store
    private val userGuid: MutableUserProperty<String> = userGuid

    override fun getPersonalizedWorkoutListsByUiSection(uiSection: String): Flow<PersonalizedWorkoutList?> {
        // The GUID is read once here, so the Flow keeps following that user after a change;
        // mapToOneOrNull emits null when no row matches.
        return queries
            .selectByUiSection(uiSection, userGuid())
            .asFlow()
            .mapToOneOrNull()
            .map { it?.let { PersonalizedWorkoutList(it.id, it.name, Locale(it.locale), it.userId, it.items, it.uiSection) } }
    }

    /**
     * Replaces old entries of personalizedworkoutlist table with new ones by first deleting the current user's entries and then inserting newly fetched entries.
     */
    override suspend fun replacePersonalizedWorkoutLists(items: ArrayList<PersonalizedWorkoutList>) = withContext(RtDispatchers.io) {
        queries.transaction(false) {
            // Deletes by the current GUID, not the items' userId, so delete and inserts commit
            // together.
            queries.deleteForUser(userGuid())
            items.map { DbPersonalizedWorkoutList(it.id, it.userId, it.name, it.locale.language, it.uiSection, it.items) }
                .forEach { queries.insert(it) }
        }
    }

    /**
     * Inserts new entries in personalizedworkoutlist table.
     */
    override suspend fun addPersonalizedWorkoutLists(items: ArrayList<PersonalizedWorkoutList>) = withContext(RtDispatchers.io) {
        queries.transaction(false) {
            items.map { DbPersonalizedWorkoutList(it.id, it.userId, it.name, it.locale.language, it.uiSection, it.items) }
                .forEach { queries.insert(it) }
        }
    }
}
