/*
 * Members with an optional group and separate overall and external member counts.
 */
package com.dradatro.android.network.groups.domain

data class MemberListAndGroup(
        val memberList: List<GroupMember>,
        val group: Group?,
        val overallMemberCount: Int,
        val externalMemberCount: Int
)
