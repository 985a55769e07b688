/*
 * States the search screen can render; Error and Empty both reuse NoResultStateContent, while
 * Success carries the result items.
 */
package com.dradatro.android.followers.search.viewmodel

sealed class SearchScreenState {
    object Loading : SearchScreenState()
    object Initial : SearchScreenState()
    data class Success(val results: List<UserSearchItem>) : SearchScreenState()
    data class Error(val content: NoResultStateContent) : SearchScreenState()
    data class Empty(val content: NoResultStateContent) : SearchScreenState()

}
