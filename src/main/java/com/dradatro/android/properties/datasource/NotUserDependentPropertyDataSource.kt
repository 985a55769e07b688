/*
 * Stores string properties keyed by name alone on the shared database thread; reads return null
 * when the get query finds no row, and writes go through an upsert.
 */
package com.dradatro.android.properties.datasource

import com.dradatro.android.keyvaluestore.Database
import com.dradatro.android.properties.PropertyQueries

internal class NotUserDependentPropertyDataSource(database: Database) :
    PropertyDataSource<PropertyQueries>(database, Database::propertyQueries) {

    override fun PropertyQueries.readValue(key: String): String? {
        return get(key).executeAsOneOrNull()?.value
    }

    override fun PropertyQueries.writeValue(key: String, value: String) {
        upsertProperty(key, value)
    }
}
