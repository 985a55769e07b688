/*
 * Feature attributes variant holding the route as one encoded trace string.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class MapFeatureAttributes(
    val encodedTrace: String
) : SportActivityFeaturesAttributes()
