/*
 * Step that, with the plan detail activity already showing, starts the questionnaire for the given
 * plan inside that screen rather than launching a new activity.
 */
package com.dradatro.android.results.features.trainingplan.deeplinking

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.results.features.main.plantab.detail.view.PlanDetailActivity
import com.dradatro.android.results.features.main.plantab.model.PlanData

class OpenQuestionnaireFromDetailsInScreenStep(val planData: PlanData) : NavigationStep<PlanDetailActivity> {

    override val target: Class<PlanDetailActivity> = PlanDetailActivity::class.java

    override fun execute(view: PlanDetailActivity): Boolean {
        view.startQuestionnaire(planData)
        return true
    }
}
