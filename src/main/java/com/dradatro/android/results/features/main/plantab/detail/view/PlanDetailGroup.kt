/*
 * Builds the plan detail screen as one Groupie section whose five items show in insertion order:
 * header image, description, divider, workouts preview and quotes.
 */
package com.dradatro.android.results.features.main.plantab.detail.view

import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.xwray.groupie.Section

class PlanDetailGroup(
    planData: PlanData,
    isPremium: Boolean,
    workouts: List<TrainingPlanWorkoutData>
) : Section() {

    init {
        add(PlanDetailHeaderItem(planData))
        add(PlanDetailDescriptionItem(planData, isPremium))
        add(PlanDetailDividerItem())
        add(PlanDetailWorkoutsPreviewItem(planData.id, workouts))
        add(PlanDetailQuoteItem(planData))
    }

}
