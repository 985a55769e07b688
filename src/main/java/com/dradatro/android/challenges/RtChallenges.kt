/*
 * Entry point for the challenges feature. It identifies the host app from its package name and
 * reads the challenges configuration that the host Application supplies. It also opens the
 * challenge details screen and the share screen. openChallengeDetails starts the details activity,
 * then asks that configuration to refresh. The two listener fields are plain mutable holders for
 * other code to set; nothing in this object calls them.
 */
package com.dradatro.android.challenges

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.achievements.feature.badges.details.AchievementDetailsActivity
import com.dradatro.android.challenges.config.ChallengesConfig
import com.dradatro.android.challenges.config.ChallengesConfigurationProvider
import com.dradatro.android.challenges.features.detail.view.ChallengeDetailsActivity
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengesDetailUiStateBuilder
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengesExtras
import com.dradatro.android.challenges.features.sharing.ChallengesSharingModel
import com.dradatro.android.challenges.repository.ServiceLocator
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.usecases.FetchEventDetailsUseCase
import com.dradatro.android.user2.UserServiceLocator
import kotlin.coroutines.cancellation.CancellationException

object RtChallenges {

    var activityResultListener: ((Int, Int, Intent?) -> Unit)? = null
    var closeListener: (() -> Unit)? = null

    enum class TargetApp {
        RUNNING,
        TRAINING
    }

    @JvmStatic
    fun detectTargetApp(context: Context): TargetApp {
        // Both the main package and the challenges test package map to RUNNING. Any other package
        // throws IllegalArgumentException instead of falling back to a default.
        return when (context.packageName) {
            "com.dradatro.android" -> TargetApp.RUNNING
            "com.dradatro.android.challenges.test" -> TargetApp.RUNNING
            "com.dradatro.android.results.lite" -> TargetApp.TRAINING
            else -> throw IllegalArgumentException("App not supported")
        }
    }

    @JvmStatic
    fun getChallengesConfig(context: Context): ChallengesConfig {
        return try {
            (context.applicationContext as Application as ChallengesConfigurationProvider).challengesConfig
        } catch (e: ClassCastException) {
            // The cast fails with ClassCastException when the host Application does not implement
            // ChallengesConfigurationProvider. That failure is rethrown as a RuntimeException that
            // names the interface.
            throw RuntimeException("Application does not implement ChallengesConfigurationProvider interface")
        }
    }

    @JvmStatic
    fun openChallengeDetails(
        context: Context,
        id: String = "",
        challenge: Challenge? = null,
        source: String = "OVERVIEW"
    ) {
        // Only a FragmentActivity is started for a result, with CHALLENGES_RESULT_CODE as the
        // request code. Other contexts simply start the activity. Both branches build the same
        // extras.
        if (context is FragmentActivity) {
            context.startActivityForResult(
                ChallengeDetailsActivity.createIntent(
                    context,
                    ChallengesExtras(
                        id,
                        challenge,
                        source,
                        "join_button_challenge_screen"
                    )
                ),
                RtChallenges.CHALLENGES_RESULT_CODE
            )
        } else {
            context.startActivity(
                ChallengeDetailsActivity.createIntent(
                    context,
                    ChallengesExtras(
                        id,
                        challenge,
                        source,
                        "join_button_challenge_screen"
                    )
                )
            )
        }

        // Runs as soon as the start call returns, not when the details screen closes. It throws
        // RuntimeException if the Application lacks the provider.
        RtChallenges.getChallengesConfig(context).refresh()
    }

    /**
     * Returns false when building or opening the share screen throws; the exception is printed,
     * not rethrown, unless it is a cancellation.
     */
    suspend fun openShareChallenge(activity: AchievementDetailsActivity, source: String): Boolean {
        try {
            // A fresh data source and use case are built from the application context on every
            // call.
            val eventDetails = FetchEventDetailsUseCase(
                ServiceLocator.createPromotedEventRemoteDataSource(activity.applicationContext as Application)
            )
            ChallengesSharingModel(
                ChallengesDetailUiStateBuilder(
                    activity.applicationContext,
                    UserServiceLocator.getUserRepo3()
                ),
                eventDetails
            ).openShareScreen(activity, source)
        } catch (e: CancellationException) {
            // Rethrown so the calling coroutine still cancels. The broader Exception catch below
            // would otherwise swallow it and return false.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Request code for openChallengeDetails when the context is a FragmentActivity. The result
     * comes back to that activity's onActivityResult.
     */
    private const val CHALLENGES_RESULT_CODE = 8004

}
