/*
 * Details view state. Only a success variant exists, and it holds the mapped achievement model.
 */
package com.dradatro.android.achievements.feature.badges.details.viewmodel

import com.dradatro.android.achievements.feature.badges.AchievementUiModel

sealed interface DetailsViewState {
    data class Success(val uiModel: AchievementUiModel) : DetailsViewState
}
