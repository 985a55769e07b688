/*
 * States the compact badges screen can render: a loaded badge list, an error with an icon and
 * message, an empty list with a call-to-action label, or loading.
 */
package com.dradatro.android.achievements.feature.badges.compact.viewmodel

import com.dradatro.android.achievements.feature.badges.AchievementUiModel

sealed class ViewState {
    data class BadgesSuccess(val badgesList: List<AchievementUiModel>) : ViewState()
    data class Error(val icon: Int, val message: String) : ViewState()
    data class EmptyList(val message: String, val ctaText: String) : ViewState()
    object Loading : ViewState()
}
