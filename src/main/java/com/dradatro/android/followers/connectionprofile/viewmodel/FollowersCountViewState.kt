/*
 * Screen states: an initial placeholder model, a loaded model with a buttons flag, or an error.
 */
package com.dradatro.android.followers.connectionprofile.viewmodel

sealed class FollowersCountViewState {
    data class Init(val uiModel: UiModel) : FollowersCountViewState()
    data class Success(val uiModel: UiModel, val buttonsEnabled: Boolean) : FollowersCountViewState()

    object Error : FollowersCountViewState()
}
