/*
 * Pairs a Meta subclass holding a list of restriction code strings with the set of known codes,
 * kept as string constants and tied together by the RestrictionCase annotation.
 */
package com.dradatro.android.network.events.data.group

import androidx.annotation.StringDef
import com.dradatro.android.network.base.data.Meta

class EventGroupMeta(
    val restrictions: List<String>
) : Meta() {

    companion object {
        const val GROUP_MEMBERSHIP_MISSING = "GROUP_MEMBERSHIP_MISSING"
        const val OVERLAPPING_EVENT = "OVERLAPPING_EVENT"
        const val MAX_MEMBERS_COUNT_REACHED = "MAX_MEMBERS_COUNT_REACHED"
        const val JOIN_TIME_OVER = "JOIN_TIME_OVER"
        const val LEAVE_TIME_OVER = "LEAVE_TIME_OVER"
        const val EVENT_ALREADY_LINKED_TO_SAMPLE = "EVENT_ALREADY_LINKED_TO_SAMPLE"
        const val MIN_LEVEL_NOT_REACHED = "MIN_LEVEL_NOT_REACHED"
        const val MAX_LEVEL_EXCEEDED = "MAX_LEVEL_EXCEEDED"
        const val INVALID_AGE = "INVALID_AGE"
        const val WRONG_GENDER = "WRONG_GENDER"
        const val INVALID_REGION = "INVALID_REGION"
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @StringDef(
        GROUP_MEMBERSHIP_MISSING,
        OVERLAPPING_EVENT,
        MAX_MEMBERS_COUNT_REACHED,
        JOIN_TIME_OVER,
        LEAVE_TIME_OVER,
        EVENT_ALREADY_LINKED_TO_SAMPLE,
        MIN_LEVEL_NOT_REACHED,
        MAX_LEVEL_EXCEEDED,
        INVALID_AGE,
        WRONG_GENDER,
        INVALID_REGION
    )
    annotation class RestrictionCase
}
