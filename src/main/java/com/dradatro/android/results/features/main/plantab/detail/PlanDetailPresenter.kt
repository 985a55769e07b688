/*
 * Backs the plan detail screen by holding the selected plan and its loaded workouts. When called
 * as a no-argument function, it asks the interactor on an IO thread whether the user has an active
 * plan. It then opens the questionnaire on the main thread, whatever result is emitted.
 */
package com.dradatro.android.results.features.main.plantab.detail

import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PlanDetailPresenter @JvmOverloads constructor(
    private val interactor: PlanDetailContract.Interactor = PlanDetailInteractor()
) : PlanDetailContract.Presenter(), () -> Unit {

    private val disposables = CompositeDisposable()
    private val startDisposables = CompositeDisposable()

    /**
     * Must be set before invoke or startQuestionnaire runs, or reading it throws.
     */
    lateinit var planData: PlanData
    var trainingPlanWorkouts: List<TrainingPlanWorkoutData>? = null

    override fun destroy() {
        // clear, unlike dispose, leaves both containers usable, so a later invoke can still add a
        // subscription.
        disposables.clear()
        startDisposables.clear()
    }

    override fun invoke() {
        // Debug message for the plan start; it is not written to any log
        "Try to start plan with id: $planData"

        startDisposables.add(interactor
            .hasUserAnActiveTrainingPlan()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view?.startQuestionnaire(planData)
            }
        )
    }

    fun startQuestionnaire() {
        view?.startQuestionnaire(planData)
    }
}
