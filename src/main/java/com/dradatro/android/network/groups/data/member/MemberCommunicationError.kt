package com.dradatro.android.network.groups.data.member

import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.QueryMap
import com.dradatro.android.network.base.annotations.QueryMapName

/**
 * Why the server refused a membership change ("MAX_MEMBERS_COUNT_REACHED", "OVERLAPPING_EVENT",
 * ...).
 */
class MemberErrorMeta(val restrictions: Array<String>?) : Meta()

/**
 * An error of the members service, with the restrictions of its meta.
 */
class MemberCommunicationError(val meta: MemberErrorMeta?) : CommunicationError()

/**
 * A membership change that the server refused for [error].
 */
class MemberErrorException(val error: MemberCommunicationError) : Exception(error.meta?.restrictions?.joinToString())

/**
 * Filter of the group members by role ("member", "captain", ...).
 */
class MemberFilter(
    @QueryMapName("roles")
    var roles: List<String>?
) : QueryMap() {
    override fun getKey() = "filter"
}
