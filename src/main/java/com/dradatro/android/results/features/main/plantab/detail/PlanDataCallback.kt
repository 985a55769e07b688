/*
 * Stores a loaded list of training plan workouts on the presenter, then hands it to the attached
 * view, if any, together with the plan and the details flag.
 */
package com.dradatro.android.results.features.main.plantab.detail

import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData

class PlanDataCallback(
    private val presenter: PlanDetailPresenter,
    private val planData: PlanData,
    private val showDetails: Boolean
) : Function1<List<TrainingPlanWorkoutData>, Unit> {

    override fun invoke(trainingPlanData: List<TrainingPlanWorkoutData>) {
        // This is set before the view call, so the presenter already holds the list when
        // setupDetailView receives it.
        presenter.trainingPlanWorkouts = trainingPlanData
        presenter.view?.setupDetailView(planData, showDetails, trainingPlanData, presenter)
    }
}
