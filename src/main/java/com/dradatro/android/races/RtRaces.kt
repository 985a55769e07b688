/*
 * Creates entry points into the races feature: an Intent that opens RaceDetailsActivity for a race
 * id, and a share flow started from the achievement details screen. openShareRace builds its
 * dependencies by hand. It reads the host app's RacesConfig through RacesConfigProvider and takes
 * its user data. It passes that data to the formatter, mapper and sharing model, then opens the
 * share screen. Any exception during that setup or the share call becomes a false result.
 */
package com.dradatro.android.races

import android.app.Application
import android.content.Context
import android.content.Intent
import com.dradatro.android.achievements.feature.badges.details.AchievementDetailsActivity
import com.dradatro.android.events.domain.usecases.FetchEventDetailsUseCase
import com.dradatro.android.races.config.RacesConfigProvider
import com.dradatro.android.races.features.RaceFormatter
import com.dradatro.android.races.features.details.view.RaceDetailsActivity
import com.dradatro.android.races.features.details.viewmodel.RaceExtras
import com.dradatro.android.races.features.details.viewmodel.RaceUiMapper
import com.dradatro.android.races.features.details.viewmodel.RaceUiSource
import com.dradatro.android.races.features.sharing.RacesSharingModel
import com.dradatro.android.races.repo.ServiceLocator

object RtRaces {

    /**
     * @param raceId identifier of the race
     * @return Intent that opens RaceDetailsActivity for the given race
     */
    @JvmStatic
    fun createDeepLinkIntent(context: Context, raceId: String): Intent {
        val raceUiSource = RaceUiSource.DEEP_LINKING
        val raceExtras = RaceExtras(raceId, raceUiSource, null)
        // The extras travel under the key "arg_extras", so whatever reads this Intent has to look
        // them up by that exact key.
        return Intent(context, RaceDetailsActivity::class.java)
            .putExtra("arg_extras", raceExtras)
    }

    /**
     * opens share screen for given eventSlug
     * @param activity AchievementDetailsActivity
     * @param eventSlug eventSlug from achievement details screen
     * @return true on success, false if anything failed
     */
    suspend fun openShareRace(activity: AchievementDetailsActivity, eventSlug: String): Boolean {
        return try {
            // RacesConfigProvider.from throws a RuntimeException when the Application does not
            // implement the provider; the catch below turns that into false.
            val racesConfigProvider = RacesConfigProvider.from(activity)
            val racesUserData = racesConfigProvider.userData

            // A failed cast here ends in a ClassCastException, which is also caught and reported
            // as false.
            val application = activity.applicationContext as Application

            val fetchRacesDetailsUseCase = FetchEventDetailsUseCase(ServiceLocator.createEventRemoteDataSource(application))
            val raceFormatter = RaceFormatter(application, racesUserData)
            val raceUiMapper = RaceUiMapper(activity.applicationContext, raceFormatter)
            val racesSharingModel = RacesSharingModel(application, raceUiMapper, racesUserData, fetchRacesDetailsUseCase)

            // Runs openShareScreen on the activity with racesSharingModel as the implicit
            // receiver; true is returned only if this call returns without throwing.
            with(racesSharingModel) { activity.openShareScreen(eventSlug) }
            true
        } catch (e: Exception) {
            // Every Exception from the setup or the share call is swallowed into false, without
            // logging or rethrowing it.
            return false
        }
    }

    enum class TargetApp {
        RUNNING,
        TRAINING
    }
}
