/*
 * Holds one member engagement record as read from network data, with the class kept intact under
 * code shrinking by @Keep.
 */
package com.dradatro.android.creatorsclub.network.data.member

import androidx.annotation.Keep

@Keep
data class MemberEngagementsNetwork(
    val currency: String,
    val date: String,
    val engagementId: Int,
    val engagementType: String,
    val name: String,
    val orderNumber: String,
    val points: Float,
    val recordId: Int,
    val value: Double,
    val description:String,
)
