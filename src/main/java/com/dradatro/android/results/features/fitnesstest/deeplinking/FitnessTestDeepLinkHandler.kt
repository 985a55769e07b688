/*
 * Handles the fitness-test deep link, both as an HTTPS URL and through the package scheme, which
 * simply forwards to the HTTPS handler. A link only leads anywhere if the user has the
 * bodyTransformationTrainingPlans ability and their latest training plan status allows a new test.
 * In that case, navigation steps ending with the launch of FitnessTestActivity are set. Otherwise
 * no steps are set, and the link does nothing.
 */
package com.dradatro.android.results.features.fitnesstest.deeplinking

import android.content.Context

import com.dradatro.android.deeplinking.annotations.DeepLinkHost
import com.dradatro.android.deeplinking.annotations.DeepLinkPath
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchActivityStep
import com.dradatro.android.results.features.fitnesstest.data.db.FitnessTestContentProviderManager
import com.dradatro.android.results.features.fitnesstest.workout.FitnessTestActivity
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.user.model.AbilityUtil
import com.dradatro.android.user2.UserServiceLocator

class FitnessTestDeepLinkHandler(context: Context) : DeepLinkHandler(context) {

    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.workoutapp.example")
    @DeepLinkPath("fitness-test")
    fun onFitnessTestBodyTransformation(openType: DeepLinkOpenType) {
        // Users without this ability get no navigation at all, whatever their plan state.
        if (AbilityUtil.getInstance().abilities.contains("bodyTransformationTrainingPlans")) {

            val trainingPlanRow: TrainingPlanStatus.Row? = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingPlanStatus(UserServiceLocator.getUserRepo().userId())
            // && binds tighter than ||, so the unfinished-assessment check applies only to
            // "chosen". With no plan, "quit" or "accomplished", the test launches; with "chosen"
            // it launches only while the current assessment is unfinished. Any other state, such
            // as "chosen" with a finished test, sets no steps.
            if (trainingPlanRow == null ||
                    "quit" == trainingPlanRow.state ||
                    "accomplished" == trainingPlanRow.state ||
                    "chosen" == trainingPlanRow.state &&
                    !FitnessTestContentProviderManager.getInstance(context).isCurrentAssessmentTestFinished()) {
                val navigationSteps = mutableListOf(LaunchActivityStep(FitnessTestActivity::class.java, null, openType))
                // The handler's own steps go in front, so the fitness test activity is launched
                // last, after them.
                setNavigationSteps(navigationSteps, openType)
            }
        }
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @DeepLinkHost("fitness-test")
    fun onFitnessTestBodyTransformationPackage(openType: DeepLinkOpenType) {
        // The package-scheme link shares all checks and steps with the HTTPS one.
        onFitnessTestBodyTransformation(openType)
    }
}
