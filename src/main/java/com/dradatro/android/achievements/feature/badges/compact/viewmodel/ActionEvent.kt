/*
 * One-time actions the compact badges screen can request: switching to the community tab, or
 * opening a race badge's details along with the user's data.
 */
package com.dradatro.android.achievements.feature.badges.compact.viewmodel

import com.dradatro.android.achievements.config.data.AchievementsUserData
import com.dradatro.android.achievements.domain.Achievement

sealed class ActionEvent {
    object OpenCommunityTab : ActionEvent()
    data class OpenRacesBadgeDetails(
        val achievement: Achievement,
        val userData: AchievementsUserData
    ) : ActionEvent()
}
