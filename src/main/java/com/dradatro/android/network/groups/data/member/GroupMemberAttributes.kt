package com.dradatro.android.network.groups.data.member

/**
 * The attributes of a "group_member" are those that the events service reads.
 */
typealias GroupMemberAttributes = com.dradatro.android.network.events.data.group.GroupMemberAttributes
