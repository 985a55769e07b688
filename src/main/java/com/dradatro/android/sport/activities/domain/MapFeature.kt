/*
 * Holds a map trace as one encoded string, undecoded here.
 */
package com.dradatro.android.sport.activities.domain

data class MapFeature(
    val encodedTrace: String
)
