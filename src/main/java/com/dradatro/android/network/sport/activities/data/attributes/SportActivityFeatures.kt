/*
 * Pairs a feature type string with its attributes, which may be null.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class SportActivityFeatures(
    val type: String,
    val attributes: SportActivityFeaturesAttributes?
)
