package com.dradatro.android.groupsui.detail

/**
 * One row of the crew or member list.
 */
data class UserEntry(
    val userGuid: String,
    val imageUrl: String,
    val name: String,
    val role: String
)
