/*
 * Holds a post author's profile fields, compared and copied by value.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

data class UserData(
    val id: Long,
    val guid: String?,
    val firstName: String?,
    val lastName: String?,
    val isPremium: Boolean,
    val avatarUrl: String?
)
