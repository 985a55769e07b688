/*
 * One history entry: an optional engagement id, two point amounts and a timestamp.
 */
package com.dradatro.android.creatorsclub.repo.usecase.memberhistory

import com.dradatro.android.creatorsclub.ui.detail.adapter.history.data.EngagementId
import org.threeten.bp.LocalDateTime

data class MemberHistoryItem(
    val engagementId: EngagementId?,
    val levelPoints: Float,
    val pointsToSpend: Float,
    val date: LocalDateTime
) {
    /**
     * Wraps a non-null Int as EngagementId, keeps null as null, and sets both point amounts to 0f.
     */
    constructor(engagementId: Int?, date: LocalDateTime) : this(
        engagementId?.let { EngagementId(it) },
        0f, 0f, date)
}
