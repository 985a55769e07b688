/*
 * Page of users with the total count and a nullable nextUrl. Equality and hashing use the list,
 * the count and the url together.
 */
package com.dradatro.android.network.socialnetwork.domain

public class SocialUsers(public val nextUrl: String?, public val overallCount: Int, users: java.util.ArrayList<SocialUser>) {
    /**
     * Exposes the constructor's ArrayList through the read-only List type, so callers cannot add
     * or remove users through this property.
     */
    public val users: List<SocialUser> = users

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SocialUsers -> false
        this.users != other.users -> false
        this.overallCount != other.overallCount -> false
        this.nextUrl != other.nextUrl -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = users.hashCode()
        result = 31 * result + overallCount
        result = 31 * result + (nextUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SocialUsers(users=$users, overallCount=$overallCount, nextUrl=$nextUrl)"
    }
}
