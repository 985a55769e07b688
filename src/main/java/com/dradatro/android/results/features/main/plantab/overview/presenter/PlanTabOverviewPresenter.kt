/*
 * Loads the plan list for the overview tab and handles plan clicks. On attach, the user's gender
 * stream runs on an IO thread and each gender becomes a plan list request. The results reach the
 * view on the observe scheduler. This presenter is passed along as the click handler, so invoke
 * opens the clicked plan's details.
 */
package com.dradatro.android.results.features.main.plantab.overview.presenter

import com.dradatro.android.results.apm.ResultsAPMUtils
import com.dradatro.android.results.features.featureflags.ABExperiments
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.main.plantab.overview.PlanTabOverviewContract
import com.dradatro.android.results.features.main.plantab.overview.model.PlanTabOverviewInteractor
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class PlanTabOverviewPresenter @JvmOverloads constructor(
    private val interactor: PlanTabOverviewContract.Interactor = PlanTabOverviewInteractor(),
    private val abEnabled: Boolean = ABExperiments.getInstance().abTestEnabledPlans.value,
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : PlanTabOverviewContract.Presenter(), Function1<PlanData, Unit> {

    private val disposables = CompositeDisposable()

    override fun onViewAttached(view: PlanTabOverviewContract.View) {
        super.onViewAttached(view)

        val data = interactor
            .getUserGenderObservable()
            .subscribeOn(Schedulers.io())
            .flatMapSingle { interactor.getPlanList(it) }
            .observeOn(observeScheduler)

        disposables.add(
            data.subscribeBy(
                onNext = {
                    if (it.isNotEmpty()) {
                        view().setupList(it, abEnabled, this)
                    }
                },
                onError = { ResultsAPMUtils.handleException(it) },
                onComplete = {}
            )
        )
    }

    override fun onViewDetached() {
        // clear ends the running subscriptions but keeps the container usable for the next attach,
        // whereas dispose in destroy makes later additions be disposed at once.
        disposables.clear()
        super.onViewDetached()
    }

    override fun destroy() {
        disposables.dispose()
    }

    override fun invoke(planData: PlanData) {
        // Debug message for the clicked plan; it is not written to any log
        "Clicked on plan with id: ${planData.id}"

        view().openPlanDetails(planData)
    }
}
