package com.dradatro.android.network.users.data.usersearch

import com.dradatro.android.network.base.data.Attributes

/**
 * Attributes of a "user_search" request: what to search, how, and which page of results.
 */
data class UserSearchAttributes(
    val searchParameter: List<String>,
    val page: UserSearchPage,
    val searchType: String
) : Attributes()

data class UserSearchPage(
    val number: Int,
    val size: Int
)
