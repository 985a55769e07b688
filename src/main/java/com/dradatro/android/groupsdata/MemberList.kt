/*
 * Pairs a nullable list of group members with a separately stored overall member count.
 */
package com.dradatro.android.groupsdata

data class MemberList(
    val memberList: List<GroupMember>?,
    val overallMemberCount: Int
)
