package com.dradatro.android.sport.activities.network.data.features

/**
 * Attributes of a feature type that this app does not know; they carry no values.
 */
object UnknownFeatureAttributes : FeatureAttributes()
