/*
 * Holds a single nullable flag for whether additional approval is required.
 */
package com.dradatro.android.network.hdc.data

import androidx.annotation.Keep
import com.dradatro.android.network.base.jsonadapter.JsonSerializable

@Keep
data class HDCConstraints(val additionalApprovalRequired: Boolean? = null) : JsonSerializable()
