/*
 * Navigation step that launches the fitness test questionnaire activity with the plan id in its
 * extras bundle.
 */
package com.dradatro.android.results.features.trainingplan.deeplinking

import android.os.Bundle
import com.dradatro.android.deeplinking.navigationsteps.LaunchActivityStep
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionnaireActivity

class FitnessTestQuestionnaireStep(planId: String) : LaunchActivityStep<FitnessTestQuestionnaireActivity>(
    FitnessTestQuestionnaireActivity::class.java,
    Bundle().apply {
        /**
         * The launched activity must look the id up under this same key.
         */
        putString("plan.detail.activity.training_plan_id", planId)
    }
)
