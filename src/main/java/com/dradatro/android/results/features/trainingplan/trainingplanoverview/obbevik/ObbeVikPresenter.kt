/*
 * Presents a training week's cardio sessions to a view. attachView() stores the view, replaces any
 * earlier subscriptions, shows the sync state as loading, then calls observeSessions(). That call
 * follows the week status to a live query of that week's sessions and may enable a deep link.
 * attachView() must run before observeSessions(), which needs the disposables set it creates.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik

import app.cash.copper.rx2.mapToList
import app.cash.copper.rx2.observeQuery
import com.jakewharton.rx.ReplayingShare
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.features.trainingplan.base.data.WeekStatus
import com.dradatro.android.results.features.workout.db.WorkoutFacade
import com.dradatro.android.results.features.workout.db.tables.CardioSession
import com.dradatro.android.results.sync.ResultsSyncModule
import com.dradatro.android.util.ApplicationUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class ObbeVikPresenter {
    @JvmField
    var view: ObbeVikContract.View? = null
    @JvmField
    var disposables: CompositeDisposable? = null
    val interactor =
        ObbeVikInteractor()

    fun observeSessions() {
        // switchMap drops the previous week's query when a new status arrives. throttleLatest
        // passes at most one list per 500 ms, keeping the newest, and ReplayingShare hands the
        // last list to later subscribers.
        disposables!!.add(
            interactor
                .trainingPlanInteractor
                .weekStatusObservable
                .switchMap { weekStatus: WeekStatus ->
                    val trainingWeek = weekStatus.trainingWeek
                    // Copies the week's cardioTargetTime into the interactor's currentWeekIndex.
                    interactor.currentWeekIndex = trainingWeek.cardioTargetTime.toLong()
                    // Cardio sessions of the current training week, ordered by start time
                    interactor.contentResolver.observeQuery(
                        WorkoutFacade.CONTENT_URI_CARDIO,
                        null,
                        "trainingWeekResourceId=?",
                        arrayOf(trainingWeek.resourceId.toString()),
                        "startTimestamp",
                        false
                    ).mapToList { cursor -> CardioSession.Row.fromCursor(cursor) }
                        .throttleLatest(500, TimeUnit.MILLISECONDS)
                }
                .compose(ReplayingShare.instance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view!!.setCardioSessions(it)
                }
        )
        
        // This is checked once per call; the deep link is set only when the package is installed
        // and a view is attached.
        view?.let { view ->
            if (ApplicationUtil.isPackageInstalled(ResultsApplication.getInstance(), "com.dradatro.android")) {
                view.setDeepLinkToDradatro()
            }
        }
    }

    fun attachView(view: ObbeVikContract.View) {
        this.view = view
        // Disposing the old set stops the subscriptions from an earlier attach, so repeated
        // attaches don't deliver twice.
        disposables?.dispose()
        disposables = CompositeDisposable()

        disposables!!.add(
            ResultsSyncModule.getInstance().syncState
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->
                    view.setLoading(
                        value
                    )
                }
        )

        observeSessions()
    }
}
