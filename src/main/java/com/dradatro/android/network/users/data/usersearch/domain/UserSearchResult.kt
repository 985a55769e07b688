/*
 * Pairs the users found with whether more data is available.
 */
package com.dradatro.android.network.users.data.usersearch.domain

data class UserSearchResult(
    val users: List<User>,
    val isMoreDataAvailable: Boolean
)
