/*
 * One-time actions the details screen emits: open an activity by its id, open sharing for an
 * achievement, or show an error message from a string resource.
 */
package com.dradatro.android.achievements.feature.badges.details.viewmodel

import com.dradatro.android.achievements.feature.AchievementShareData
import com.dradatro.android.results.lite.R

sealed interface ActionEvent {
    data class OpenActivityDetails(val activityId: String) : ActionEvent

    data class OpenAchievementSharing(val achievementShareData: AchievementShareData) : ActionEvent

    /**
     * The offline share path in the view model creates this with no argument, so it relies on this
     * no-internet default.
     */
    data class ShowErrorMessage(val message: Int = R.string.achievements_no_internet_state) : ActionEvent
}
