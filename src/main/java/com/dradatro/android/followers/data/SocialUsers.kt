/*
 * A list of users with an overall count and an optional nextUrl, all empty by default.
 */
package com.dradatro.android.followers.data

data class SocialUsers(
    val users: List<SocialUser> = emptyList(),
    val overallCount: Int = 0,
    val nextUrl: String? = null
)
