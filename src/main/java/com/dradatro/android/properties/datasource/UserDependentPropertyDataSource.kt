/*
 * Stores string properties scoped to the userId fixed at construction: each read and write passes
 * that id along with the key, so the same key holds a separate value for each user.
 */
package com.dradatro.android.properties.datasource

import com.dradatro.android.keyvaluestore.Database
import com.dradatro.android.properties.UserDependentPropertyQueries

internal class UserDependentPropertyDataSource(
    val userId: String,
    database: Database
) : PropertyDataSource<UserDependentPropertyQueries>(database, Database::userDependentPropertyQueries) {

    override fun UserDependentPropertyQueries.readValue(key: String): String? {
        return get(userId, key).executeAsOneOrNull()?.value
    }

    override fun UserDependentPropertyQueries.writeValue(key: String, value: String) {
        upsertUserProperty(userId, key, value)
    }
}
