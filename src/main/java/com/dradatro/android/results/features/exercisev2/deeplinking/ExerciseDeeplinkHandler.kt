/*
 * Turns the "exercises" and "exercises/{exerciseId}" deep links into ordered navigation steps that
 * are handed to setNavigationSteps. The list link opens the exercise list. When that link is
 * walked, a switch to the workouts tab comes first. The detail link first looks up the exercise by
 * name in the repo. A premium-only exercise, for a user without the unlimited-exercises ability,
 * leads to a single upsell step. Otherwise the steps open the list, the detail screen or both,
 * depending on the open type and the device size.
 */
package com.dradatro.android.results.features.exercisev2.deeplinking

import android.content.Context
import android.content.Intent
import com.dradatro.android.constants.Ability
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.exercisev2.list.ExerciseListActivity
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.upselling.deeplinking.OpenNorviVioStep
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator

class ExerciseDeeplinkHandler(
    context: Context,
    private val exerciseRepo: ExerciseRepo = Locator.exerciseLocator.exerciseRepo,
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo()
) : DeepLinkHandler(context) {

    @DeepLink("exercises")
    fun onExerciseBodyTransformation(openType: DeepLinkOpenType) {
        val steps = mutableListOf<NavigationStep<*>>()
        steps += LaunchIntentStep(
                Intent(context, ExerciseListActivity::class.java),
                openType
        )

        // Inserting at index 0 makes the tab switch run before the list launch.
        if (openType == DeepLinkOpenType.Walk) {
            steps.add(0, SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS))
        }

        setNavigationSteps(steps)
    }

    @DeepLink("exercises/{exerciseId}")
    fun onExerciseBodyTransformation(
        @DeepLinkPathParam("exerciseId") exerciseId: String,
        openType: DeepLinkOpenType
    ) {
        // Hyphens become underscores before the lookup and in every step built below, so "a-b" is
        // looked up and passed on as "a_b".
        val exerciseIdFixed = exerciseId.replace("-", "_")

        val exercise = exerciseRepo.getExerciseByName(exerciseIdFixed)
        // An exercise the repo cannot find skips this gate and falls through to the list step.
        if (
            exercise != null && !userRepo.abilities.invoke().contains(Ability.BODY_TRANSFORMATION_UNLIMITED_EXERCISES) && exercise.premiumOnly

        ) {
            setNavigationSteps(listOf(OpenNorviVioStep(context)), openType)
            return
        }

        // No detail step is built on large devices or when the lookup returned null; in those
        // cases only the list is opened, with the id passed along.
        val openDetailStep = when {
            ResultsUtils.isLargeDevice(context) -> null
            exercise == null -> null
            else -> OpenExerciseDetailStep(exerciseIdFixed, openType)
        }

        if (openType.isModalOrPush()) {
            val modalOrPushSteps = listOf(
                openDetailStep ?: OpenExerciseListStep(context, exerciseIdFixed, openType)
            )
            setNavigationSteps(modalOrPushSteps, openType)
        } else {
            // listOfNotNull drops a null detail step, which leaves the tab switch followed by the
            // list.
            val walkSteps = listOfNotNull(
                SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS),
                OpenExerciseListStep(context, exerciseIdFixed, openType),
                openDetailStep
            )
            setNavigationSteps(walkSteps, openType)
        }
    }
}
