/*
 * Registers the "schedule-workout" deep-link route for HTTPS and package schemes. When a link
 * matches, the handler sets a single navigation step that launches ScheduleWorkoutActivity with
 * the open type it was given. The context defaults to the application instance.
 */
package com.dradatro.android.results.features.workout.scheduleworkout

import android.content.Context
import android.content.Intent

import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.ResultsApplication

internal class ScheduleWorkoutDeepLinkHandler(
    context: Context = ResultsApplication.get(),
) : DeepLinkHandler(context) {
    companion object {
        const val PATH = "schedule-workout"
    }

    @DeepLink(PATH)
    @DeepLinkSchemes(
        DeepLinkScheme.HTTPS,
        DeepLinkScheme.PACKAGE,
    )
    fun onScheduleWorkout(
        openType: DeepLinkOpenType,
    ) {
        // The intent carries no extras, so nothing from the link reaches the activity.
        val launchIntentStep = LaunchIntentStep(
            intent = Intent(
                context,
                ScheduleWorkoutActivity::class.java
            ),
            openType = openType,
        )

        setNavigationSteps(
            listOf(launchIntentStep)
        )
    }
}
