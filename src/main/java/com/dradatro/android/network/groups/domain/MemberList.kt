/*
 * Members paired with an overall count kept apart from the list size.
 */
package com.dradatro.android.network.groups.domain

data class MemberList(val memberList: List<GroupMember>, val overallMemberCount: Int)
