package com.dradatro.android.results.features.exercises.deeplinking

import android.content.Context
import bolts.AppLinks
import com.dradatro.android.deeplinking.annotations.DeepLinkHost
import com.dradatro.android.deeplinking.annotations.DeepLinkPath
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchActivityStep
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager
import com.dradatro.android.results.features.exercises.detail.ExerciseDetailActivity
import com.dradatro.android.results.features.exercises.list.ExercisesListFragment
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.upselling.deeplinking.OpenNorviVioStep
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset
import com.dradatro.android.user.model.AbilityUtil

/**
 * Each handler builds its step list from the context passed in and hands it to the DeepLinkHandler
 * base through setNavigationSteps or navigate.
 */
class ExerciseDeeplinkHandler(context: Context) : DeepLinkHandler(context) {

    @DeepLinkPath("exercises")
    @DeepLinkHost("www.dradatro.com")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onExerciseBodyTransformation(openType: DeepLinkOpenType) {
        AppLinks.E("DeepLink", "Set steps for all exercises")
        val steps = mutableListOf<NavigationStep<*>>(
                LaunchIntentStep(
                        SingleFragmentActivity.createIntent(
                                context,
                                context.getString(R.string.workout_tab_access_all_exercises),
                                ExercisesListFragment::class.java,
                                null
                        ),
                        openType
                )
        )
        // For Walk opens the tab switch is inserted at index 0, so the workouts tab is selected
        // before the list intent launches.
        if (openType == DeepLinkOpenType.Walk) {
            steps.add(0, SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS))
        }
        setNavigationSteps(steps)
    }

    @DeepLinkPath("exercises/{exerciseId}")
    @DeepLinkHost("www.dradatro.com")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onExerciseBodyTransformation(@DeepLinkPathParam("exerciseId") exerciseId: String, deepLinkType: DeepLinkOpenType) {
        // Links use dashes where stored ids use underscores, so "push-up" becomes "push_up". This
        // modified id is used for the lookup and for every step built below.
        val exerciseIdModified = exerciseId.replace("-", "_")

        val exerciseById = ExerciseContentProviderManager.getInstance(context).getExerciseById(exerciseIdModified)

        // The upsell step is chosen only when all three hold: the user lacks the
        // "bodyTransformationUnlimitedExercises" ability, the exercise is premiumOnly, and remote
        // config does not unlock premium exercises. If any one fails, the exercise is shown.
        if (!AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedExercises") && exerciseById.premiumOnly && !ResultsApplication.getInstance().appComponent.remoteConfig.isPremiumExercisesUnlocked()) {
            navigate(listOf(OpenNorviVioStep(context)), deepLinkType)
        } else {
            // Modal and push opens skip the tab and list and launch the detail activity straight
            // away with the exercise arguments.
            if (deepLinkType.isModalOrPush()) {
                navigate(listOf(LaunchActivityStep(ExerciseDetailActivity::class.java, ExerciseDetailActivity.getArgumentsBundle(exerciseIdModified, false), deepLinkType)), deepLinkType)
                return
            } else {
                // On phones the list opens without a selection and the click step opens the detail
                // screen. On large screens the list intent already carries the exercise id, and
                // the click step picks it in the master-detail layout.
                val clickStep = if (!SevenDayTrialRuleset.isLargeScreenDevice(context)) {
                    OpenExerciseDetailStep(exerciseIdModified)
                } else {
                    ClickExerciseFromMasterDetailStep(exerciseIdModified)
                }
                val exerciseListStep = if (!SevenDayTrialRuleset.isLargeScreenDevice(context)) {
                    LaunchIntentStep(ExercisesListFragment.createActivityIntent(context, null))
                } else {
                    LaunchIntentStep(ExercisesListFragment.createActivityIntent(context, exerciseIdModified))
                }
                // The steps run in this order: switch to WORKOUTS, show the list, then open or
                // select the exercise.
                navigate(listOf(SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS), exerciseListStep, clickStep), deepLinkType)
            }
        }
    }

    /**
     * A link with the package scheme, host "exercises" and no path gives the same steps as the
     * https list link.
     */
    @DeepLinkHost("exercises")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onExerciseBodyTransformationPackage(openType: DeepLinkOpenType) {
        onExerciseBodyTransformation(openType)
    }

    @DeepLinkPath("{exerciseId}")
    @DeepLinkHost("exercises")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onExerciseBodyTransformationPackage(@DeepLinkPathParam("exerciseId") exerciseId: String, deepLinkType: DeepLinkOpenType) {
        onExerciseBodyTransformation(exerciseId, deepLinkType)
    }
}
