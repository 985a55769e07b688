package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.inappfeedback.InAppFeedbackSettings
import com.dradatro.android.results.features.main.plantab.overview.model.PlanTabOverviewInteractor
import com.dradatro.android.results.features.trainingplan.TrainingPlanFinishedActivity
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.user2.UserRepo
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for the training plan overview; the handler classes in this package read and write its
 * public fields directly.
 */
class TrainingPlanOverviewPresenter : TrainingPlanOverviewContract.Presenter {

    val contentProviderManager: TrainingPlanContentProviderManager

    /**
     * Collects the subscriptions started here and by the handlers, so they are tracked together.
     */
    var disposables: CompositeDisposable = CompositeDisposable()

    val inAppFeedbackSettings: InAppFeedbackSettings

    val userRepo: UserRepo

    val uiScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Null while no view is attached; every UI call goes through view?. and is skipped then.
     */
    var view: TrainingPlanOverviewContract.View? = null

    /**
     * Set by InitStatusHandler. TrainingPlanNameUpdater and InitWeekStatusHandler need it to be
     * set first.
     */
    var trainingPlanStatus: TrainingPlanStatus.Row? = null

    var trainingWeek: TrainingWeek.Row? = null

    val interactor: TrainingPlanOverviewInteractor

    val planTabOverviewInteractor: PlanTabOverviewInteractor

    fun finishTrainingPlanWeek() {
        // Emits true when the whole plan is finished. The week-finish use case runs only
        // otherwise, so a finished plan opens TrainingPlanFinishedActivity instead of week setup.
        disposables.b(SingleMap(interactor.finishTrainingPlanWeek()) { isTrainingPlanFinished: Boolean ->
            // finish the current week unless the whole plan is finished
            if (!isTrainingPlanFinished) {
                interactor.finishWeekUseCase.invokeRx().d()
            }
            isTrainingPlanFinished
        }.k(Schedulers.b).h(uiScheduler).subscribe({isTrainingPlanFinished ->
            if (isTrainingPlanFinished){
                view?.apply {
                    navigateToActivity(TrainingPlanFinishedActivity::class.java)
                }

            }else{
                view?.apply {
                    navigateToObreTro()
                }
            }
        }, {throwable ->
            throwable?.message
        }))
    }

    /**
     * Dependencies come from Locator at construction, and the content provider manager is bound to
     * the application context.
     */
    init {
        val locator = Locator
        inAppFeedbackSettings = locator.getInAppFeedbackSettings2()
        planTabOverviewInteractor = PlanTabOverviewInteractor()
        userRepo = locator.getUserRepo2()

        contentProviderManager = TrainingPlanContentProviderManager.getInstance(
                locator.appContext)
        interactor = TrainingPlanOverviewInteractor()
    }
}
