/*
 * Represents a user offered for invitation. Identity, name, avatar and the invited or member state
 * come fixed from the constructor, while two mutable flags are set later. equals, hashCode and
 * toString cover all nine properties, including the two flags.
 */
package com.dradatro.android.network.groups.domain

class UserForInvite(
    val userId: String,
    val userGuid: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String,
    val isInvited: Boolean,
    val isMember: Boolean,
) {
    /**
     * These flags are not constructor parameters, so instances built from the same arguments start
     * equal. They stay equal only until one instance has a flag changed.
     */
    var requestSent: Boolean = false
    var userActionInProgress = false

    /**
     * Because the mutable flags take part in equality, toggling requestSent or
     * userActionInProgress makes an otherwise identical entry unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserForInvite) return false

        if (userId != other.userId) return false
        if (userGuid != other.userGuid) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (requestSent != other.requestSent) return false
        if (isInvited != other.isInvited) return false
        if (isMember != other.isMember) return false
        if (userActionInProgress != other.userActionInProgress) return false

        return true
    }

    /**
     * The fields are combined in a different order than equals checks them, but it is the same set
     * of nine, so equal objects still hash alike.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + userGuid.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + (if (requestSent) 1 else 0)
        result = 31 * result + (if (isInvited) 1 else 0)
        result = 31 * result + (if (isMember) 1 else 0)
        result = 31 * result + (if (userActionInProgress) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UserForInvite(userId=$userId, userGuid=$userGuid, firstName=$firstName, lastName=$lastName, avatarUrl=$avatarUrl, requestSent=$requestSent, isInvited=$isInvited, isMember=$isMember, userActionInProgress=$userActionInProgress)"
    }
}
