/*
 * Plain record of the current user's leaderboard data; FilterConfiguration.getTargetIdentifier
 * reads its userGuid or userCountryIso.
 */
package com.dradatro.android.leaderboard.model

data class LeaderboardUserData(
    val userId: String,
    val userGuid: String,
    val userCountryIso: String,
    val userAvatarUrl: String,
    val userAge: Int,
    val hasUserOptedOutFromLeaderboard: Boolean,
    val gender: Gender,
){
    enum class Gender {
        MALE,
        FEMALE,
        PREFER_NOT_TO_SAY
    }
}
