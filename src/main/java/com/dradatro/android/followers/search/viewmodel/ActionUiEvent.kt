/*
 * Actions the view must perform; its only case opens a user's social profile by guid.
 */
package com.dradatro.android.followers.search.viewmodel

sealed class ActionUiEvent {

    data class NavigateToSocialProfileScreen(val userGuid: String) : ActionUiEvent()

}
