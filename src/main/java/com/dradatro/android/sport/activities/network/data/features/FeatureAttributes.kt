package com.dradatro.android.sport.activities.network.data.features

import com.dradatro.android.network.base.jsonadapter.JsonSerializable

/**
 * Attributes of one feature of a sport activity resource; FeaturesTypeAdapter picks the subclass
 * by the feature's "type".
 */
sealed class FeatureAttributes : JsonSerializable()
