/*
 * Turns workout-creator deep links into a sticky WorkoutCreatorDeepLinkEvent and a navigation
 * sequence. The links come over HTTPS or the package scheme, with or without a data segment. All
 * other annotated entry points delegate to onCreateWorkoutFromData, passing an empty string when
 * the link carries no data segment. That method parses an optional
 * "<minutes>min,<part>,<part>,..." string into an event on the default EventBus. It then queues a
 * switch to the workouts tab followed by launching the setup screen.
 */
package com.dradatro.android.results.features.workoutcreator.deeplinking

import android.content.Context
import android.text.TextUtils
import com.dradatro.android.deeplinking.annotations.DeepLinkHost
import com.dradatro.android.deeplinking.annotations.DeepLinkPath
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorInteractor
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorSettings
import com.dradatro.android.results.features.workoutcreator.events.WorkoutCreatorDeepLinkEvent
import com.dradatro.android.results.features.workoutcreator.setup.WorkoutCreatorSetupFragment
import java.util.HashSet
import kotlin.text.Regex
import org.greenrobot.eventbus.EventBus

class WorkoutCreatorDeepLinkHandler(context: Context, val interactor: WorkoutCreatorInteractor = WorkoutCreatorInteractor(WorkoutCreatorSettings())) : DeepLinkHandler(context) {

    /**
     * Wraps the setup screen's intent in a launch step; openType defaults to Walk and is passed
     * through unchanged.
     */
    fun getOpenScreenStepModalPush(openType: DeepLinkOpenType = DeepLinkOpenType.Walk): LaunchIntentStep {
        val intent = WorkoutCreatorSetupFragment.createIntent(context)
        return LaunchIntentStep(intent, openType)
    }

    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.dradatro.com")
    @DeepLinkPath("create-workout")
    fun onCreateWorkout(openType: DeepLinkOpenType) {
        // An empty data string means no event is posted, so only the navigation steps run.
        onCreateWorkoutFromData("", openType)
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @DeepLinkHost("create-workout")
    fun onCreateWorkoutPackage(openType: DeepLinkOpenType) {
        onCreateWorkoutFromData("", openType)
    }

    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.dradatro.com")
    @DeepLinkPath("create-workout/{workoutData}")
    fun onCreateWorkoutFromData(@DeepLinkPathParam("workoutData") workoutData: String, openType: DeepLinkOpenType) {
        // Empty data from the parameterless entry points skips event creation entirely, but
        // navigation below still happens.
        if (!TextUtils.isEmpty(workoutData)) {
            val bus = EventBus.getDefault()
            val event = if (workoutData.isEmpty()) {
                null
            } else {
                WorkoutCreatorDeepLinkEvent().apply {
                    // Format: "<duration>min,<body-part>,<body-part>,..."
                    val parts = Regex(",").split(workoutData).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (parts.isNotEmpty()) {
                        // For example "20min" becomes "20" and sets workoutMinutes to 20; a
                        // non-numeric value such as "abcmin" throws NumberFormatException, which
                        // is swallowed and leaves workoutMinutes at its existing value.
                        val minutes = parts[0].replace("min", "")
                        try {
                            workoutMinutes = minutes.toInt()
                        } catch (e: NumberFormatException) {
                        }
                    }
                    val selectedBodyParts = HashSet<String>()
                    if (parts.size > 1) {
                        for (i in 1 until parts.size) {
                            // Hyphens become underscores, so "abs-core" matches "abs_core"; names
                            // outside the five listed are ignored, and the HashSet drops
                            // duplicates.
                            val bodyPart = Regex("-").replace(parts[i], "_")
                            if (bodyPart == "abs_core" || bodyPart == "arms" || bodyPart == "butt" ||
                                bodyPart == "legs" || bodyPart == "upper_body"
                            ) {
                                selectedBodyParts.add(bodyPart)
                            }
                        }
                    } else {
                        // With only a duration field, for example "30min", arms is selected by
                        // default; if extra fields exist but none match, the selection stays
                        // empty.
                        selectedBodyParts.addAll(setOf("arms"))
                    }
                    selectedTags = selectedBodyParts
                }
            }
            // Posting as sticky keeps the event available to subscribers that register after this
            // call, such as the screen opened by the steps below.
            bus.postSticky(event)
        }
        // Steps run in list order: first switch to the workouts tab, then open the setup screen on
        // top of it.
        setNavigationSteps(listOf<NavigationStep<*>>(SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS), getOpenScreenStepModalPush(openType)), openType)
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @DeepLinkHost("create-workout")
    @DeepLinkPath("{workoutData}")
    fun onCreateWorkoutFromDataPackage(@DeepLinkPathParam("workoutData") workoutData: String, openType: DeepLinkOpenType) {
        // The package-scheme path form reuses the HTTPS handler, so both link forms parse
        // identically.
        onCreateWorkoutFromData(workoutData, openType)
    }
}
