package com.dradatro.android.creatorsclub.ui.detail.adapter.history.model

import com.dradatro.android.creatorsclub.data.MemberEngagement

/**
 * Model object holding all relevant details about a Creator day.
 */

data class EngagementDay(val date: Long, val engagementItems: List<MemberEngagement>)
