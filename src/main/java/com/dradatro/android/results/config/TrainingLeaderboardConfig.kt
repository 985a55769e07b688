package com.dradatro.android.results.config

import android.content.Intent
import com.dradatro.android.constants.Gender
import com.dradatro.android.leaderboard.config.LeaderboardConfig
import com.dradatro.android.leaderboard.feature.view.LeaderboardActivity
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.model.UserDataProvider
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.RtUserProfile

/**
 * Leaderboard setup of this app: the leaderboard returns to the workouts tab; groups are not part of
 * this app, so no group screen is opened.
 */
object TrainingLeaderboardConfig : LeaderboardConfig {

    override val userDataProvider: UserDataProvider = object : UserDataProvider {
        override suspend fun refreshUserData() {
            UserServiceLocator.getUserRepo3().pull(false)
        }

        override fun getUserData(): LeaderboardUserData? {
            val userRepo = UserServiceLocator.getUserRepo3()
            if (!userRepo.loggedIn()) return null
            return LeaderboardUserData(
                userId = userRepo.userId().toString(),
                userGuid = userRepo.guid(),
                userCountryIso = userRepo.countryCode(),
                userAvatarUrl = userRepo.avatarUrl(),
                userAge = userRepo.age(),
                // this app has no leaderboard privacy setting to opt out with
                hasUserOptedOutFromLeaderboard = false,
                gender = when (userRepo.gender()) {
                    Gender.MALE -> LeaderboardUserData.Gender.MALE
                    Gender.FEMALE -> LeaderboardUserData.Gender.FEMALE
                    Gender.PREFER_NOT_TO_SAY -> LeaderboardUserData.Gender.PREFER_NOT_TO_SAY
                }
            )
        }
    }

    override val isSearchEnabled: Boolean = false

    override fun createIntent(activity: LeaderboardActivity): Intent =
        MainActivity.createIntent(activity, ResultsNavigationItem.WORKOUTS, false)

    override fun openUserProfile(activity: LeaderboardActivity, referenceId: String, uiSource: String) {
        RtUserProfile.openSocialProfile(activity, referenceId, uiSource)
    }

    override fun openGroupsDetails(activity: LeaderboardActivity, referenceId: String, uiSource: String) {
    }
}
