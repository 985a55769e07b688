/*
 * Each direction pairs a list of nested include paths with a string value, and toString returns
 * that value instead of the constant name.
 */
package com.dradatro.android.network.socialnetwork.domain

public enum class SocialUserDirection(val paths: List<String>, val value: String) {
    INBOUND(listOf("owner.social_profile", "owner.social_profile.inbound_connection", "owner.social_profile.outbound_connection"), "inbound"),
    OUTBOUND(listOf("target.social_profile", "target.social_profile.outbound_connection", "target.social_profile.inbound_connection"), "outbound");

    override fun toString(): String {
        return value
    }
}
