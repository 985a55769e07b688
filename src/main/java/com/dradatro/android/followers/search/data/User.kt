package com.dradatro.android.followers.search.data

/**
 * A user as found by a user search.
 */
data class User(
    val guid: String,
    val avatarUrl: String?,
    val firstName: String?,
    val lastName: String?,
    val countryCode: String?,
    val cityName: String?,
    val profileUrl: String?,
    val createdAt: Long?,
    val updatedAt: Long?,
)
