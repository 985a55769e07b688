/*
 * Declares what an app must supply to the achievements feature: setup with a context, the current
 * user's data, and handlers for showing and sharing an achievement from the details activity.
 * Sharing suspends and returns a Boolean.
 */
package com.dradatro.android.achievements.config

import android.content.Context
import com.dradatro.android.achievements.config.data.AchievementsUserData
import com.dradatro.android.achievements.feature.AchievementShareData
import com.dradatro.android.achievements.feature.badges.details.AchievementDetailsActivity

interface AchievementsConfig {

    enum class TargetApp {
        RUNNING,
        TRAINING
    }

    fun initialize(context: Context)

    fun getUserData(): AchievementsUserData

    fun showAchievementDetails(activity: AchievementDetailsActivity, achievementGuid: String)

    suspend fun shareAchievement(
        activity: AchievementDetailsActivity,
        achievementShareData: AchievementShareData
    ): Boolean
}
