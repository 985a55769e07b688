/*
 * Declares what the host app must supply to the races feature. This covers the current user's
 * data, whether sharing is on, and callbacks that receive RaceDetailsActivity for tracking,
 * leaderboards, credentials and race lifecycle events. Code reaches an implementation through
 * RacesConfigProvider.from, as openShareRace does to read userData.
 */
package com.dradatro.android.races.config

import android.content.Context
import com.dradatro.android.races.config.data.LeaderboardConfiguration
import com.dradatro.android.races.config.data.RaceCompactData
import com.dradatro.android.races.config.data.RacesUserData
import com.dradatro.android.races.config.data.ShareData
import com.dradatro.android.races.features.details.view.RaceDetailsActivity

interface RacesConfig {
    val userData : RacesUserData

    /**
     * Nullable, so callers have to handle null as a case apart from true and false.
     */
    val isShareEnabled: Boolean?

    fun shareRace(context: Context, shareData: ShareData)

    fun onRaceDetailsOpened(racesDetailsActivity: RaceDetailsActivity)

    fun onRaceCompactDataLoaded(raceDetailsActivity: RaceDetailsActivity, raceCompactData: RaceCompactData)

    fun trackRaceEvent(raceDetailsActivity: RaceDetailsActivity, eventName: String, raceName: String)

    fun onRaceJoined(raceDetailsActivity: RaceDetailsActivity)

    fun onRaceFinished(raceDetailsActivity: RaceDetailsActivity)

    fun showLeaderboard(raceDetailsActivity: RaceDetailsActivity, leaderboardConfiguration: LeaderboardConfiguration)

    fun setUserCredentials(uidt: String, dradatroId: String, caloriespId: String)
}
