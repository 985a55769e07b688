/*
 * Sealed JsonSerializable base, so when-expressions over feature attribute kinds are exhaustive.
 */
package com.dradatro.android.network.sport.activities.data.attributes.features

import com.dradatro.android.network.base.jsonadapter.JsonSerializable

sealed class FeatureAttributes : JsonSerializable()
