/*
 * Holds one group attached to an event: its identity, type, membership counts, whether the user
 * takes part, and the restrictions that apply to it. The companion's mapGroupRestriction turns raw
 * restriction strings into RestrictionRemote values. hasARGroupMembershipMissingRestriction reads
 * the resulting restrictions list for one of those values.
 */
package com.dradatro.android.network.events.domain

/**
 * All properties are var, so equals and hashCode follow the current values. memberCount is the
 * only one with a default, which is 0.
 */
data class EventGroupRemote(
    var groupId: String,
    var groupName: String,
    var groupSlug: String,
    var groupType: GroupTypeRemote,
    var groupMemberId: String?,
    var externalMemberCount: Long,
    var memberCount: Long = 0L,
    var isParticipating: Boolean,
    var restrictions: List<RestrictionRemote>
) {
    enum class RestrictionRemote {
        JOIN_TIME_OVER,
        MAX_LEVEL_EXCEEDED,
        MIN_LEVEL_NOT_REACHED,
        MAX_MEMBERS_COUNT_REACHED,
        WRONG_GENDER,
        OVERLAPPING_EVENT,
        GROUP_MEMBERSHIP_MISSING,
        INVALID_AGE,
        LEAVE_TIME_OVER,
        EVENT_ALREADY_LINKED_TO_SAMPLE,
        INVALID_REGION,
        /**
         * Catch-all that mapGroupRestriction returns for any string with no matching case, null
         * included.
         */
        UNSUPPORTED_RESTRICTION
    }

    companion object {
        /**
         * Matching is exact and case-sensitive: "join_time_over" or a string with padding maps to
         * UNSUPPORTED_RESTRICTION instead of failing.
         */
        fun mapGroupRestriction(value: String?): RestrictionRemote {
            return when (value) {
                "GROUP_MEMBERSHIP_MISSING" -> RestrictionRemote.GROUP_MEMBERSHIP_MISSING
                "MAX_LEVEL_EXCEEDED" -> RestrictionRemote.MAX_LEVEL_EXCEEDED
                "JOIN_TIME_OVER" -> RestrictionRemote.JOIN_TIME_OVER
                "EVENT_ALREADY_LINKED_TO_SAMPLE" -> RestrictionRemote.EVENT_ALREADY_LINKED_TO_SAMPLE
                "WRONG_GENDER" -> RestrictionRemote.WRONG_GENDER
                "INVALID_REGION" -> RestrictionRemote.INVALID_REGION
                "OVERLAPPING_EVENT" -> RestrictionRemote.OVERLAPPING_EVENT
                "LEAVE_TIME_OVER" -> RestrictionRemote.LEAVE_TIME_OVER
                "MAX_MEMBERS_COUNT_REACHED" -> RestrictionRemote.MAX_MEMBERS_COUNT_REACHED
                "INVALID_AGE" -> RestrictionRemote.INVALID_AGE
                "MIN_LEVEL_NOT_REACHED" -> RestrictionRemote.MIN_LEVEL_NOT_REACHED
                else -> RestrictionRemote.UNSUPPORTED_RESTRICTION
            }
        }
    }

    fun hasARGroupMembershipMissingRestriction() : Boolean {
        // Compares enum constants, so duplicates in the list change nothing and an empty list
        // gives false.
        return restrictions.contains(RestrictionRemote.GROUP_MEMBERSHIP_MISSING)
    }
}
