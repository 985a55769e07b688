/*
 * Models the comparison panel as one of four states: loading, success with both users' names,
 * avatars, bar progress and formatted values, error, or removed for the user's own profile.
 */
package com.dradatro.android.userprofile.items.statistics.presentation.viewmodel

sealed class ComparisonViewState {
    object Loading: ComparisonViewState()
    data class Success(
        val ownUserName: String = "",
        val ownUserAvatar: String = "",
        val otherUserName: String = "",
        val otherUserAvatar: String = "",
        val ownUserProgress: Float = 0f,
        val otherUserProgress: Float = 0f,
        val ownUserValue: String = "",
        val otherUserValue: String = ""
    ): ComparisonViewState()
    object Error: ComparisonViewState()
    object Removed: ComparisonViewState()
}
