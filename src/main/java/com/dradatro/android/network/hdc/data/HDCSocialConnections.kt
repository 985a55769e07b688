/*
 * Holds a nullable count of social connections as a JsonSerializable.
 */
package com.dradatro.android.network.hdc.data

import androidx.annotation.Keep
import com.dradatro.android.network.base.jsonadapter.JsonSerializable

@Keep
data class HDCSocialConnections(
    val count: Long? = null
) : JsonSerializable()
