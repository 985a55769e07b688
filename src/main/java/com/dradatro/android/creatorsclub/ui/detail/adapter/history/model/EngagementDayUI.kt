/*
 * Groups one day's engagement rows under a date in epoch milliseconds.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.model

internal data class EngagementDayUI(
    val date: Long,
    val engagements: List<MemberEngagementUI>
)
