/*
 * One market engagement record, with points that may be null.
 */
package com.dradatro.android.creatorsclub.api.domain

data class MembershipMarketEngagement(
    val country: String,
    val engagementId: Int,
    val type: String,
    val points: Float?,
    val updatedAt: Long
)
