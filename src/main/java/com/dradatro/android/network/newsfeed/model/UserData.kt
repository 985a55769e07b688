/*
 * Describes a post author: only the numeric id is required, and every other field defaults to
 * null.
 */
package com.dradatro.android.network.newsfeed.model

data class UserData(
    val id: Long,
    val guid: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val isPremium: Boolean? = null,
    val avatarUrl: String? = null
)
