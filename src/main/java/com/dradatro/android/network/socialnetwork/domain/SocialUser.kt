/*
 * User entry with a name, an optional avatar and optional inbound and outbound connections.
 * Equality and hashing cover every field, so two users count as the same only when their profile
 * data and both connections match.
 */
package com.dradatro.android.network.socialnetwork.domain

public class SocialUser(public val id: String, public val firstName: String, public val lastName: String, public val avatarUrl: String?, public val inbound: SocialConnection?, public val outbound: SocialConnection?) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SocialUser -> false
        this.id != other.id -> false
        this.firstName != other.firstName -> false
        this.lastName != other.lastName -> false
        this.avatarUrl != other.avatarUrl -> false
        // Connections are compared with SocialConnection.equals, so a different version or status
        // on either side makes two users unequal.
        this.inbound != other.inbound -> false
        this.outbound != other.outbound -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        // Absent nullable fields add 0. A user with no avatar and no connections therefore hashes
        // from id and names alone.
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (inbound?.hashCode() ?: 0)
        result = 31 * result + (outbound?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SocialUser(id=$id, firstName=$firstName, lastName=$lastName, avatarUrl=$avatarUrl, inbound=$inbound, outbound=$outbound)"
    }
}
