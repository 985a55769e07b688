/*
 * Drives the training plan overview. Its subscriptions hand each emission to a small handler class
 * that reads and writes this presenter's shared fields. Handlers store trainingPlanStatus and
 * trainingWeek, and later callbacks depend on them, so the week handling and name display need a
 * status first. Every subscription goes into disposables, and results reach the view on the main
 * thread only while a view is attached.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import android.util.Log
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.inappfeedback.FeedbackSubject
import com.dradatro.android.results.features.inappfeedback.InAppFeedbackSettings
import com.dradatro.android.results.features.main.plantab.overview.model.PlanTabOverviewInteractor
import com.dradatro.android.results.fragments.TrainingPlanFinishedActivity
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.user2.UserRepo
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class TrainingPlanOverviewPresenter {

    val contentProviderManager: TrainingPlanContentProviderManager

    /**
     * Collects every subscription started here and by the handlers so they can be cancelled
     * together.
     */
    var disposables: CompositeDisposable = CompositeDisposable()

    val inAppFeedbackSettings: InAppFeedbackSettings

    val userRepo: UserRepo

    /**
     * Main-thread scheduler that the subscriptions here observe on, so view calls run on the UI
     * thread.
     */
    val uiScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Null while no view is attached; handlers use view?. so results arriving then are dropped.
     */
    var view: TrainingPlanOverviewContract.View? = null

    /**
     * Set by InitStatusHandler; InitWeekStatusHandler skips weeks while it is null, and
     * TrainingPlanNameUpdater requires it to be non-null.
     */
    var trainingPlanStatus: TrainingPlanStatus.Row? = null

    var trainingWeek: TrainingWeek.Row? = null

    val interactor: TrainingPlanOverviewInteractor

    val planTabOverviewInteractor: PlanTabOverviewInteractor

    /**
     * On the IO scheduler, the interactor first reports whether the whole plan is finished. If it
     * is not, the finish-week use case runs. On the UI scheduler, true opens
     * TrainingPlanFinishedActivity and false calls navigateToObreTro; failures are only logged.
     */
    fun finishTrainingPlanWeek() {
        disposables.add(interactor.finishTrainingPlanWeek().flatMap { isTrainingPlanFinished: Boolean ->
            // finish the current week unless the whole plan is finished
            if (!isTrainingPlanFinished) {
                // toSingleDefault turns the completed use case back into false, so both branches
                // yield a Single<Boolean>.
                interactor.finishWeekUseCase.invokeRx().toSingleDefault(isTrainingPlanFinished)
            } else Single.just(isTrainingPlanFinished)
        }.subscribeOn(Schedulers.io()).observeOn(uiScheduler).subscribe({isTrainingPlanFinished ->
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
            Log.e("TrainingPlanOverviewPresenter", "Failed to finish training plan week", throwable)
        }))
    }

    /**
     * Starts the overview's subscriptions (the Init* handlers of this package): the plan status,
     * the latest week, and the other plans for the user's gender.
     */
    fun init() {
        // The status handler stores the status and starts the name and renew lookups.
        disposables.add(
            interactor.trainingPlanStatusObservable
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribe(FunctionConsumer(0, InitStatusHandler(this)), FunctionConsumer(1, InitTpStatusErrorLogger))
        )
        // Weeks arriving before the first status are dropped by the handler.
        disposables.add(
            interactor.weekStatusObservable
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribe(FunctionConsumer(2, InitWeekStatusHandler(this)), FunctionConsumer(3, InitWeekStatusErrorLogger))
        )
        // Each status or gender emission reloads all plans for the gender and removes the selected
        // plan before display.
        disposables.add(
            Observable.combineLatest(
                interactor.trainingPlanStatusObservable,
                planTabOverviewInteractor.getUserGenderObservable(),
                BiFunction(InitGenderCombiner)
            )
                .flatMapSingle(Function(InitGenderToPlans(this)))
                .map(Function(InitFilterOtherPlans(this)))
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribe(FunctionConsumer(4, InitOtherPlansDisplay(this)), FunctionConsumer(5, InitErrorReporter))
        )
    }

    /**
     * A finish-week deep link finishes the latest week once all its planned days are done.
     */
    fun handleFinishWeekDeepLink() {
        // firstOrError takes only the current week status; an empty stream sends
        // NoSuchElementException to DeepLinkErrorLogger.
        disposables.add(
            interactor.weekStatusObservable
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribe(FunctionConsumer(6, DeepLinkWeekStatusHandler(this)), FunctionConsumer(7, DeepLinkErrorLogger))
        )
    }

    /**
     * Back from editing the training days, the scheduling feedback card shows until it was seen.
     */
    fun onReturnFromEditTrainingDays() {
        disposables.add(
            inAppFeedbackSettings.hasSeenFeedbackSingle(FeedbackSubject.SUBJECT_TRAINING_PLAN_SCHEDULING)
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribe(FunctionConsumer(8, ReturnFromEditTrainingDaysHandler(this)))
        )
    }

    /**
     * Runs after the property initializers above, so disposables and uiScheduler already exist.
     * The settings, user repo and app context come from Locator, while both interactors are
     * created anew for each presenter.
     */
    init {
        val locator = Locator
        inAppFeedbackSettings = locator.inAppFeedbackSettings
        planTabOverviewInteractor = PlanTabOverviewInteractor()
        userRepo = locator.userRepo

        contentProviderManager = TrainingPlanContentProviderManager.getInstance(
                locator.appContext)
        interactor = TrainingPlanOverviewInteractor()
    }
}
