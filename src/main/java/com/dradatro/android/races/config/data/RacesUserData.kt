/*
 * User identity and names passed to the formatter, mapper and sharing model, plus a metric flag.
 */
package com.dradatro.android.races.config.data

data class RacesUserData(
    val uidt: String,
    val userId: String,
    val firstName: String,
    val lastName: String,
    val metric: Boolean,
)
