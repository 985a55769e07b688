/*
 * One suggested user with the reasons for suggesting them; requested defaults to false.
 */
package com.dradatro.android.followers.discovery.data

data class FollowSuggestion(
    val user: User,
    val reasons: List<String>,
    val requested: Boolean = false
)
