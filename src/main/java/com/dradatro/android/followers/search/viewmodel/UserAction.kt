/*
 * User intents the view model handles: picking a result by guid, typing a query, retrying search.
 */
package com.dradatro.android.followers.search.viewmodel

sealed class UserAction {
    data class UserSearchItemSelection(val userGuid: String) : UserAction()
    data class TextInput(val search: String) : UserAction()
    object SearchRetry : UserAction()
}
