/*
 * Builds, on each call, a live query for the latest training week of one plan status and the
 * current user, and emits it as a WeekStatus. The plan row is loaded first, and the query then
 * re-emits whenever the provider reports changes. Each result becomes a row, or the EMPTY marker
 * when the cursor has none; the marker is dropped, and each remaining row is paired with the
 * status and plan row.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import app.cash.copper.rx2.mapToOne
import app.cash.copper.rx2.observeQuery

import com.dradatro.android.results.features.trainingplan.base.data.WeekStatus
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanFacade
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek

import io.reactivex.Observable

import java.util.concurrent.Callable

/**
 * Emits the status of the most recently updated week of the given training plan status.
 */
class LatestTrainingWeekCallable(private val interactor: TrainingPlanOverviewInteractor,
                                 private val tpStatus: TrainingPlanStatus.Row,
                                 private val projection: Array<String>) : Callable<Observable<WeekStatus>> {

    @Throws(Exception::class)
    override fun call(): Observable<WeekStatus> {
        // Read once, when call runs, so later changes to the plan row do not reach the emitted
        // WeekStatus values.
        val trainingPlanRow = interactor.contentProviderManager.getTrainingPlanById(tpStatus.trainingPlanId)
        // GROUP BY, ORDER BY and LIMIT ride inside the selection, so the provider returns at most
        // the one most recently updated row; the user id is read at call time.
        return interactor.contentResolver.observeQuery(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK, projection,
                "trainingPlanStatusId=? AND userId = ? GROUP BY trainingPlanStatusId ORDER BY updatedAt DESC LIMIT 1",
                arrayOf(tpStatus.resourceId, java.lang.Long.toString(interactor.userRepo.id.invoke())), null, false)
                .mapToOne(TrainingWeek.Row.EMPTY) { TrainingWeek.Row.fromCursor(it) }
                .filter { row -> row !== TrainingWeek.Row.EMPTY }.map { training -> WeekStatus(tpStatus, training, trainingPlanRow) }
    }
}
