package com.dradatro.android.results.config

import android.content.Context
import com.dradatro.android.achievements.config.AchievementsConfig
import com.dradatro.android.achievements.config.data.AchievementsUserData
import com.dradatro.android.achievements.feature.AchievementShareData
import com.dradatro.android.achievements.feature.badges.details.AchievementDetailsActivity
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UserServiceLocator

/**
 * Achievements setup of this app: the achievements are the logged-in user's own; their details and
 * sharing have no screens of this app behind them.
 */
object TrainingAchievementsConfig : AchievementsConfig {

    override fun initialize(context: Context) {
    }

    /**
     * Built on each call from the current user; DEFAULT units count as metric.
     */
    override fun getUserData(): AchievementsUserData {
        val userRepo = UserServiceLocator.getUserRepo3()
        return AchievementsUserData(
            userGuid = userRepo.guid(),
            isOwnUserProfile = true,
            firstName = userRepo.firstName(),
            metric = userRepo.unitSystem() != UnitSystemDistance.IMPERIAL
        )
    }

    override fun showAchievementDetails(activity: AchievementDetailsActivity, achievementGuid: String) {
    }

    // Nothing is shared (no sharing screen), so the details screen shows its error.
    override suspend fun shareAchievement(activity: AchievementDetailsActivity, achievementShareData: AchievementShareData): Boolean =
        false
}
