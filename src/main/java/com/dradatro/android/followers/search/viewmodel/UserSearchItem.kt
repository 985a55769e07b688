/*
 * One search result row: user guid, full name and an avatar URL that may be null.
 */
package com.dradatro.android.followers.search.viewmodel

data class UserSearchItem(
    val guid: String,
    val fullName: String,
    val avatarUrl: String?
)
