/*
 * Value type for one connection from an owner user to a target user. Two instances are equal only
 * when id, version, status and both user ids all match, and such instances also hash alike.
 */
package com.dradatro.android.network.socialnetwork.domain

public class SocialConnection(public val id: String, public val version: Int, public val status: SocialConnectionStatus, public val ownerUserId: String, public val targetUserId: String) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SocialConnection -> false
        this.id != other.id -> false
        this.version != other.version -> false
        this.status != other.status -> false
        this.ownerUserId != other.ownerUserId -> false
        this.targetUserId != other.targetUserId -> false
        else -> true
    }

    /**
     * Folds each field into the hash with multiplier 31, using the same five fields that equals
     * compares, so equal connections give equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + version
        result = 31 * result + status.hashCode()
        result = 31 * result + ownerUserId.hashCode()
        result = 31 * result + targetUserId.hashCode()
        return result
    }

    override fun toString(): String {
        return "SocialConnection(id=$id, version=$version, status=$status, ownerUserId=$ownerUserId, targetUserId=$targetUserId)"
    }
}
