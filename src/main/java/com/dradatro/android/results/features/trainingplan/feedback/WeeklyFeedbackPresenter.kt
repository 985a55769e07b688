/*
 * Handles weekly feedback. It finishes the current training-plan week with the chosen value, then
 * tells the view whether to set up another week before closing. The work runs on the IO scheduler,
 * results arrive on the injected scheduler, and subscriptions are held until destroy.
 */
package com.dradatro.android.results.features.trainingplan.feedback

import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.dradatro.android.user2.UserRepo
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class WeeklyFeedbackPresenter(
    private val interactor: WeeklyFeedbackContract.Interactor,
    private val scheduler: Scheduler,
    private val userRepo: UserRepo
) : WeeklyFeedbackContract.Presenter() {

    private val disposables = CompositeDisposable()

    override fun finishFeedback(feedback: String) {
        disposables.add(interactor.getCurrentTrainingPlanWeek()
            .flatMap { weekOptional ->
                when (weekOptional) {
                    is Some -> interactor.finishTrainingPlanWeek(weekOptional.value, feedback).toSingleDefault(weekOptional)
                    // With no current week, nothing is finished, and the flag computed next
                    // becomes false.
                    None -> Single.just(None)
                }
            }
            .map { optional -> optional.toNullable()?.let { it.week < interactor.getTrainingWeeksCount() } ?: false }
            .subscribeOn(Schedulers.io())
            .observeOn(scheduler)
            .subscribe(
                Consumer { isNewCycleToBeLaunched ->
                    if (isNewCycleToBeLaunched) {
                        // Example: week 3 of 4 weeks gives true and sets up a new week; week 4 of
                        // 4, or no week at all, gives false.
                        view.setupWeek()
                    }

                    // Tracking and completion follow every success; on error, only the error
                    // consumer runs.
                    interactor.trackWorkoutFinishedEvent(feedback)
                    view.completeFeedback()
                },
                WeeklyFeedbackErrorConsumer
            ))
    }

    override fun onViewAttached(view: WeeklyFeedbackContract.View?) {
        super.onViewAttached(view)

        view?.setWeekTitle(interactor.getTrainingWeekOffset(userRepo.userId().toLong()))
    }

    override fun destroy() {
        // Disposing cancels any feedback request that is still in flight.
        disposables.dispose()
    }
}
