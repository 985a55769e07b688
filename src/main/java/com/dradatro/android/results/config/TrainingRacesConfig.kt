/*
 * Adapts the races feature to this app. The userData getter builds a new RacesUserData from the
 * user repository on every read, so it reflects the currently stored name, uid token and unit
 * system. Sharing is reported as enabled, and shareRace maps the feature's ShareData into
 * RacesSharingParams and opens SharingActivity under this app's race sharing id.
 */
package com.dradatro.android.results.config

import android.content.Context

import com.dradatro.android.races.config.RacesConfig
import com.dradatro.android.races.config.data.LeaderboardConfiguration
import com.dradatro.android.races.config.data.RaceCompactData
import com.dradatro.android.races.config.data.RacesUserData
import com.dradatro.android.races.config.data.ShareData
import com.dradatro.android.races.features.details.view.RaceDetailsActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.races.RacesSharingParams
import com.dradatro.android.sharing.screen.view.SharingActivity
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UserServiceLocator

object TrainingRacesConfig : RacesConfig {

    override fun setUserCredentials(accessToken: String, refreshToken: String, uidToken: String) {
    }

    override val userData: RacesUserData get() {
        return UserServiceLocator.getUserRepo3().let {
            val accessToken = it.uidToken()
            val userId = it.userId().toString()
            val firstName = it.firstName()
            val lastName = it.lastName()

            // The when covers every UnitSystemDistance value and is used as an expression, so
            // adding a value to that enum breaks compilation here until it is mapped; DEFAULT
            // counts as metric, so only IMPERIAL yields false.
            val metric = it.unitSystem().let { unitSystem ->
                when (unitSystem) {
                    UnitSystemDistance.METRIC, UnitSystemDistance.DEFAULT -> true
                    UnitSystemDistance.IMPERIAL -> false
                }
            }

            RacesUserData(
                uidt = accessToken,
                userId = userId,
                firstName = firstName,
                lastName = lastName,
                metric = metric,
            )
        }
    }

    override val isShareEnabled: Boolean? get() {
        return true
    }

    override fun shareRace(context: Context, data: ShareData) {
        // The arguments are positional, so their order must follow the RacesSharingParams
        // constructor. The logo is this app's own drawable and does not come from ShareData, and
        // the second and last arguments are fixed values.
        val params = RacesSharingParams(
            data.title,
            emptyList(),
            data.entryPoint,
            data.duration,
            data.durationTitle,
            data.distance,
            data.distanceTitle,
            data.pace,
            data.paceTitle,
            data.badgeUrl,
            data.ownerId,
            data.ownerType,
            R.drawable.logo_adidas_training,
            data.tags,
            null,
        )
        context.startActivity(SharingActivity.createIntent(context, SHARE_RACE_ID, params))
    }

    override fun onRaceDetailsOpened(activity: RaceDetailsActivity) {
    }

    override fun trackRaceEvent(
        activity: RaceDetailsActivity,
        groupId: String,
        message: String,
    ) {
    }

    override fun onRaceCompactDataLoaded(activity: RaceDetailsActivity,
                                         raceCompactData: RaceCompactData
    ) {
    }

    override fun onRaceJoined(activity: RaceDetailsActivity) {
    }

    override fun showLeaderboard(activity: RaceDetailsActivity,
                                 configuration: LeaderboardConfiguration
    ) {
    }

    override fun onRaceFinished(activity: RaceDetailsActivity) {
    }

    /**
     * This is the sharing use case passed to SharingActivity.createIntent for races; the records
     * config passes 7 through the same call.
     */
    private const val SHARE_RACE_ID = 6
}
