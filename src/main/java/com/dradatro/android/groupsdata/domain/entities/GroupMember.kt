/*
 * Group member holding its member identifier, role title and user, with hand-written equality.
 */
package com.dradatro.android.groupsdata.domain.entities

class GroupMember(
    val memberGuid: String,
    val roleTitle: String,
    val user: User
) {
    val roles: List<MemberRole> = emptyList<MemberRole>()

    /**
     * Two members are equal when memberGuid, roles, roleTitle and user all match, and an identity
     * check returns early.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMember) return false

        if (memberGuid != other.memberGuid) return false
        if (roles != other.roles) return false
        if (roleTitle != other.roleTitle) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Combines the same four fields as equals with the usual 31 multiplier, so equal members hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = memberGuid.hashCode()
        result = 31 * result + roles.hashCode()
        result = 31 * result + roleTitle.hashCode()
        result = 31 * result + user.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupMember(memberGuid=$memberGuid, roles=$roles, roleTitle=$roleTitle, user=$user)"
    }
}
