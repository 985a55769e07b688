/*
 * One points entry with a date, a Float amount and nullable engagement and record ids.
 */
package com.dradatro.android.creatorsclub.repo.local

data class RedemptionPointsItem(
    val date: String,
    val points: Float,
    val engagementId: Int?,
    val recordId: Int?
)
