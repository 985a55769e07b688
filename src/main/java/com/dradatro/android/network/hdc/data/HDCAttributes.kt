/*
 * Attributes of a "data_transfer_approval" resource; only lastState is required, and
 * toNetworkObject sets nothing else.
 */
package com.dradatro.android.network.hdc.data

import androidx.annotation.Keep
import com.dradatro.android.network.base.data.Attributes

@Keep
data class HDCAttributes(
    val lastState: String,
    val lastStateAt: Long? = null,
    val dataDeadline: Long? = null,
    val deletionDeadline: Long? = null,
    val statistics: HDCStatistics? = null,
    val constraints: HDCConstraints? = null
) : Attributes()
