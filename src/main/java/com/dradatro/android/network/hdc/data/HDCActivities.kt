/*
 * Holds an activity count and duration, both nullable, as a JsonSerializable.
 */
package com.dradatro.android.network.hdc.data

import androidx.annotation.Keep
import com.dradatro.android.network.base.jsonadapter.JsonSerializable

@Keep
data class HDCActivities(
    val count: Long?,
    val duration: Long?
) : JsonSerializable()
