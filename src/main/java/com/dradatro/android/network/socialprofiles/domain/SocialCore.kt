package com.dradatro.android.network.socialprofiles.domain

/**
 * The part of a social profile that its owner edits (the biography), with the version that a change must
 * follow.
 */
data class SocialCore(
    val version: Int,
    val bioText: String,
    val id: String?
)
