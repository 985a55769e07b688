package com.dradatro.android.adidascommunity.participants.repo

import com.dradatro.android.network.groups.data.group.GroupPagination
import com.dradatro.android.network.groups.data.member.MemberFilter

/**
 * What one participants request asks for: the group, the member filter, the resources to include,
 * the first page, the item limit (-1: no limit) and the fields (joined into the request).
 * The page interactor compares them to skip a request equal to the current one.
 */
data class ParticipantsRequestParameters(
    val groupId: String,
    val memberFilter: MemberFilter,
    val include: String,
    val pagination: GroupPagination,
    val limit: Int,
    val fields: Array<String>
)
