/*
 * Stores the origin as one nested DbDevice value.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbOriginFeature(
    val device: DbDevice
)
