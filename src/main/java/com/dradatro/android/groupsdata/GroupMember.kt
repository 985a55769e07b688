/*
 * Mutable record of one group member; id is fixed, while names, links, role and the removal and
 * admin flags can change in place.
 */
package com.dradatro.android.groupsdata

data class GroupMember(
        val id: String?,
        var userId: String?,
        var firstName: String?,
        var lastName: String?,
        var avatarUrl: String?,
        var profileUrl: String?,
        var isRemoveInProgress: Boolean = false,
        var isAdmin: Boolean = false,
        var roleTitle: String? = null,
        var isRemoved: Boolean = false
)
