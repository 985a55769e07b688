/*
 * Models the states of a comparison between the own user and another user: loading, error,
 * removed, or success carrying both users' display data.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.viewmodel

internal sealed class ComparisonViewState {

    object Loading : ComparisonViewState()

    object Error : ComparisonViewState()

    object Removed : ComparisonViewState()

    /**
     * Every field has a default (empty text, 0f progress), so Success() can be built with no
     * arguments.
     */
    data class Success(
        val ownUserName: String = "",
        val ownUserAvatar: String = "",
        val otherUserName: String = "",
        val otherUserAvatar: String = "",
        val ownUserProgress: Float = 0f,
        val otherUserProgress: Float = 0f,
        val ownUserValue: String = "",
        val otherUserValue: String = ""
    ) : ComparisonViewState()
}
