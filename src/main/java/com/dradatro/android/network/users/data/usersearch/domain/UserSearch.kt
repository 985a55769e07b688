/*
 * Describes one search request: the terms, the search type and the requested page.
 */
package com.dradatro.android.network.users.data.usersearch.domain

data class UserSearch(
    val searchParameter: List<String>,
    val searchType: String,
    val pageNumber: Int,
    val pageSize: Int
)
