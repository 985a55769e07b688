/*
 * Turns workout deep links (HTTPS and package schemes) into lists of navigation steps that first
 * switch to the workouts tab and then open a list, scroll to a section or open one workout. Each
 * handler hands its steps to setNavigationSteps from DeepLinkHandler. The id-based handler blocks
 * the calling thread while it loads the workout. It then chooses an upsell step, a SoldaVik detail
 * step or a standalone detail step from the user's abilities, the workout's subtype and the device
 * size.
 */
package com.dradatro.android.results.features.standaloneworkouts.deeplinking

import android.content.Context
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.constants.Ability
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.main.workoutstab.base.seealllist.SeeAllWorkoutListFragment
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.upselling.deeplinking.OpenNorviVioStep
import com.dradatro.android.results.features.workout.data.AnyWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Dependencies default to locator instances. trackingAction by default reports a usage interaction
 * under "workout_tab" through tracker, and any lambda with the same shape can be passed instead.
 */
class WorkoutsDeeplinkHandler(
    context: Context,
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo(),
    remoteConfig: TrainingRemoteConfig = TrainingRemoteConfig.getInstance(),
    private val allWorkoutRepo: AllWorkoutRepo = Locator.workoutLocator.allWorkoutRepo,
    private val exerciseRepo: ExerciseRepo = Locator.exerciseLocator.exerciseRepo,
    tracker: CommonTracker = ProjectConfiguration.getInstance().trackingReporter,
    private val trackingAction: (action: String, params: Map<String, String>) -> Unit = { action, params ->
        tracker.trackUsageInteractionWithParams(context, action, "workout_tab", params)
    }
) : DeepLinkHandler(context) {

    // These constants repeat the annotation paths, but the annotations use their own literals, so
    // editing a constant alone does not change routing.
    companion object {
        const val WORKOUTS_PATH = "workouts"
        const val FEATURED_WORKOUTS_PATH = "workouts/featured-workouts"
        const val TRENDING_WORKOUTS_PATH = "workouts/trending-workouts"
    }

    @DeepLink("workouts/featured-workouts")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE)
    fun onFeaturedWorkoutBodyTransformation(openType: DeepLinkOpenType) {
        // The intent opens the see-all list for the FeaturedWorkouts section, and the workouts tab
        // is switched to before it launches.
        val intent = SeeAllWorkoutListFragment.newIntent(context, PersonalizedWorkoutSection.FeaturedWorkouts, true, true)
        setNavigationSteps(
            listOf(
                SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS),
                LaunchIntentStep(intent)
            )
        )
        // Tracking runs in GlobalScope on the io dispatcher, so it is tied to no lifecycle and
        // fires when the steps are set, not when navigation finishes.
        GlobalScope.launch(RtDispatchers.io) {
            trackingAction("click.featured_workouts_list_view", mapOf("ui_source" to "deeplink_open"))
        }
    }

    @DeepLink("workouts/trending-workouts")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE)
    fun onTrendingWorkouts(openType: DeepLinkOpenType) {
        // Unlike the other list links, this one launches no intent and sends no tracking event; it
        // only scrolls within the workouts tab.
        setNavigationSteps(
            listOf(
                SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS),
                ScrollToWorkoutsSectionStep()
            )
        )
    }

    // Shares its name with the id overload below, and the two are told apart only by their
    // parameter lists.
    @DeepLink("workouts")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE)
    fun onWorkoutBodyTransformation(openType: DeepLinkOpenType) {
        val intent = StandaloneWorkoutsListFragment.createIntent(context)

        setNavigationSteps(
            listOf(
                SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS),
                LaunchIntentStep(intent)
            )
        )
    }

    @DeepLink("workouts/{standaloneWorkoutId}")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE)
    fun onWorkoutBodyTransformation(
        @DeepLinkPathParam("standaloneWorkoutId") standaloneWorkoutId: String,
        openType: DeepLinkOpenType
    ) {
        // runBlocking holds the calling thread until the lookup returns. A null result, such as
        // for an unknown id, leaves only the tab switch in the steps.
        val workoutData: WorkoutData? = runBlocking { AnyWorkoutDataUseCase(exerciseRepo, allWorkoutRepo).invoke(standaloneWorkoutId) }
        val steps = mutableListOf<NavigationStep<*>>(
            SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS)
        )
        if (workoutData != null) {
            // A premium-only workout opens only for users with the unlimited ability. A workout
            // that is not premium-only opens for every user.
            val canOpenWorkout = userRepo.abilities().contains(Ability.BODY_TRANSFORMATION_UNLIMITED_STANDALONE_WORKOUTS) || !workoutData.isPremiumOnly
            // The access check comes first, so a locked SoldaVik workout shows the upsell instead
            // of its detail. Any other WorkoutData subtype yields null and adds no step.
            val step: NavigationStep<*>? = when {
                !canOpenWorkout -> OpenNorviVioStep(context)
                workoutData is SoldaVikData -> OpenSoldaVikDetailStep(context, openType = DeepLinkOpenType.Modal, data = workoutData)
                // Large devices get the tablet detail step, which takes no open type. Phones get a
                // modal detail step.
                workoutData is StandaloneWorkoutData -> if (ResultsUtils.isLargeDevice(context)) {
                    OpenStandaloneWorkoutDetailTablet(context, workoutData)
                } else {
                    OpenStandaloneWorkoutDetailStep(context, openType = DeepLinkOpenType.Modal, workoutData = workoutData)
                }
                else -> null
            }
            if (step != null) {
                steps.add(step)
            }
        }

        // Unlike the list handlers, this call also forwards openType, while the detail steps above
        // are fixed to Modal.
        setNavigationSteps(steps, openType)
    }
}
