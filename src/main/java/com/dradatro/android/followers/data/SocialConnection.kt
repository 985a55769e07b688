/*
 * One connection record from an owner user to a target user, carrying a status and a version.
 */
package com.dradatro.android.followers.data

data class SocialConnection(
        val id: String,
        val version: Int,
        val status: SocialConnectionStatus,
        val ownerUserGuid: String,
        val targetUserGuid: String
)
