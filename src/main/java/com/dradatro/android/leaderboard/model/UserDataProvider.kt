/*
 * Contract for supplying the current user's leaderboard data: refreshUserData suspends to reload
 * it, getUserData returns it or null, and the companion holds a shared privacySetting observable.
 */
package com.dradatro.android.leaderboard.model

import android.annotation.SuppressLint
import com.dradatro.android.common.util.binding.SettingObservable

interface UserDataProvider {
    companion object {
        @SuppressLint("StaticFieldLeak")
        val privacySetting =
            SettingObservable(
                String::class.java,
                "privacySettingIdLeaderboardCore",
                "",
                null
            )
    }

    suspend fun refreshUserData()

    fun getUserData(): LeaderboardUserData?
}
