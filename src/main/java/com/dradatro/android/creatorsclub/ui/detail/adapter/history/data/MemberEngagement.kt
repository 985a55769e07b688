/*
 * Defines the engagement record and maps network entries to it, turning each timestamp string into
 * epoch milliseconds.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.data

import com.dradatro.android.creatorsclub.network.data.member.MemberEngagementsNetwork
import java.text.SimpleDateFormat
import java.util.Locale

data class MemberEngagement(val engagementId: EngagementId, val points: Float, val date: Long)

internal fun List<MemberEngagementsNetwork>.toMemberEngagements() =
    map { memberEngagementNetwork ->
        MemberEngagement(
            engagementId = EngagementId(memberEngagementNetwork.engagementId),
            date = requireNotNull(
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.getDefault()
                ).parse(memberEngagementNetwork.date)
            ).time,
            points = memberEngagementNetwork.points
        )
    }
