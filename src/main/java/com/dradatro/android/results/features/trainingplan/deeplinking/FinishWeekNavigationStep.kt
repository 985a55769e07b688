/*
 * Deep-link step that, once the training plan overview fragment is on screen, asks it to handle
 * the finish-week link and reports the step as handled.
 */
package com.dradatro.android.results.features.trainingplan.deeplinking

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewFragment

class FinishWeekNavigationStep : NavigationStep<TrainingPlanOverviewFragment> {

    override val target: Class<TrainingPlanOverviewFragment> = TrainingPlanOverviewFragment::class.java

    override fun execute(view: TrainingPlanOverviewFragment): Boolean {
           view.handleFinishWeekDeepLink()
        return true
    }
}
