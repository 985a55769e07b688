/*
 * Step that launches the plan detail activity with the plan data as a serializable extra and
 * passes the link's open type to the launcher.
 */
package com.dradatro.android.results.features.trainingplan.deeplinking

import android.os.Bundle
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchActivityStep
import com.dradatro.android.results.features.main.plantab.detail.view.PlanDetailActivity
import com.dradatro.android.results.features.main.plantab.model.PlanData

class PlanDetailsStep(data: PlanData?, openType: DeepLinkOpenType) : LaunchActivityStep<PlanDetailActivity>(
    PlanDetailActivity::class.java,
    Bundle().apply {
        /**
         * Data may be null, in which case the bundle holds a null entry under this key.
         */
        putSerializable("plan.detail.activity.training_plan_data", data)
    },
    openType
)
