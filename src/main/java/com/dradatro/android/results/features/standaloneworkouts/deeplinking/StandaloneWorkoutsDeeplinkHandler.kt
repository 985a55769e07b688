/*
 * Turns workout deep links into navigation steps for the deep-link engine. Every handler starts by
 * switching to the workouts tab. The list links then launch the standalone workout list. The id
 * link looks the workout up in the repository and appends either an upsell step or a detail step.
 * Each handler ends by handing its steps to setNavigationSteps, and the package-scheme list link
 * reuses the HTTPS list handler.
 */
package com.dradatro.android.results.features.standaloneworkouts.deeplinking

import android.content.Context
import com.dradatro.android.constants.Ability
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkHost
import com.dradatro.android.deeplinking.annotations.DeepLinkPath
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.features.upselling.deeplinking.OpenNorviVioStep
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking

/**
 * Collaborators default to locator and singleton instances, and passing other instances replaces
 * them for this handler only.
 */
class StandaloneWorkoutsDeeplinkHandler(
    context: Context,
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo(),
    private val trainingRemoteConfig: TrainingRemoteConfig = TrainingRemoteConfig.getInstance(),
    private val workoutRepo: AllWorkoutRepo = Locator.workoutLocator.allWorkoutRepo
) : DeepLinkHandler(context) {

    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.fitness-tracker.example")
    @DeepLinkPath("workouts/")
    fun onWorkoutBodyTransformation(type: DeepLinkOpenType) {
        // The workouts tab is selected first, and the standalone list is launched after it.
        val navigationSteps = listOf(
            SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS),
            LaunchIntentStep(
                StandaloneWorkoutsListFragment.createIntent(context)
            )
        )

        setNavigationSteps(navigationSteps)
    }

    @DeepLink("workouts/{standaloneWorkoutId}")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE)
    fun onWorkoutBodyTransformation(@DeepLinkPathParam("standaloneWorkoutId") standaloneWorkoutId: String, type: DeepLinkOpenType) {
        // runBlocking blocks the calling thread until the repository lookup returns; a null result
        // leaves only the tab switch in the steps.
        val workout: BaseWorkout? = runBlocking {
            workoutRepo.getWorkoutById(standaloneWorkoutId)
        }
        // The list is mutable because the upsell or detail step is appended below; with no workout
        // found, the link just lands on the workouts tab.
        val steps = mutableListOf<NavigationStep<*>>(
            SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS)
        )

        if (workout != null) {
            // The user's ability set is read again for each link.
            val hasUnlimitedStandaloneWorkouts = Ability.BODY_TRANSFORMATION_UNLIMITED_STANDALONE_WORKOUTS in userRepo.abilities()

            // premium workouts need the unlimited ability unless the remote config unlocks them
            if (workout.premiumOnly && !hasUnlimitedStandaloneWorkouts && !trainingRemoteConfig.isPremiumWorkoutsUnlocked()) {
                // Example: a premiumOnly workout, for a user without the unlimited ability and
                // with the remote config not unlocked, gets OpenNorviVioStep. If either the
                // ability or the unlock is true, it falls through to the detail step.
                steps.add(
                    OpenNorviVioStep(context)
                )
            } else {
                // No else branch here: a workout that is neither SoldaVik nor Workout adds no
                // detail step.
                when (workout) {
                    is SoldaVik -> {
                        // SoldaVik workouts open their own detail step, always as a modal.
                        steps.add(
                            OpenSoldaVikDetailStep(
                                context,
                                DeepLinkOpenType.Modal,
                                WorkoutDataHandler.getSoldaVikDataFromRow(workout)
                            )
                        )
                    }
                    is Workout -> {
                        val standaloneWorkout = WorkoutDataHandler.getStandaloneDataFromRow(workout)
                        // Dual-pane landscape layouts get the tablet detail step, and all other
                        // layouts get the modal detail step.
                        steps.add(
                            if (ResultsUtils.isDualPaneLandscape(context)) OpenStandaloneWorkoutDetailTablet(context, standaloneWorkout)
                            else OpenStandaloneWorkoutDetailStep(context, DeepLinkOpenType.Modal, standaloneWorkout)
                        )
                    }
                }
            }
        }

        // The caller's open type is forwarded together with the steps.
        setNavigationSteps(steps, type)
    }

    /**
     * This is the package-scheme variant, with the list path used as the host; it yields the same
     * steps as the HTTPS list link.
     */
    @DeepLinkHost("workouts/")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onWorkoutBodyTransformationPackage(type: DeepLinkOpenType) {
        onWorkoutBodyTransformation(type)
    }
}
