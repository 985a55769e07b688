package com.dradatro.android.groupsdata.domain.entities

/**
 * The roles a group member can have; the members list is filtered by them.
 */
enum class MemberRole {
    MEMBER,
    ADMIN,
    CAPTAIN,
    COACH,
    CREW_RUNNER
}
