/*
 * Wraps the encoded trace string that an activity's map feature carries.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class MapFeature(
    val encodedTrace: String
)
