/*
 * Holds one engagement's display values: name, icon id, points and date.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.model

data class MemberEngagementUI(
    val engagementName: String,
    val icon: Int,
    val points: Float,
    val date: Long,
)
