/*
 * Gives the current user's most recent training plan status as an Rx stream. copper runs the query
 * again whenever the content provider reports a change.
 */
package com.dradatro.android.results.features.trainingplan.db

import app.cash.copper.rx2.mapToOne
import app.cash.copper.rx2.observeQuery
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.user2.UserRepo

class TrainingPlanRepository(
    val contentManager: TrainingPlanContentProviderManager,
    val rxContentProvider: RxTrainingPlanContentProviderManager,
    val userRepo: UserRepo
) {

    /**
     * LIMIT 1 is added to the sort clause, so only the newest row by startTimestamp is read. An
     * empty result emits None. The user id is read once, when this method is called.
     */
    fun getLatestTrainingPlanStatusObservable() = rxContentProvider.contentResolver.observeQuery(
        TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS,
        TrainingPlanStatus.Table.columns,
        "userId = ?",
        arrayOf(userRepo.userId().toString()),
        "startTimestamp DESC LIMIT 1",
        false
    ).mapToOne<Optional<TrainingPlanStatus.Row>>(None) { cursor -> Some(TrainingPlanStatus.Row.fromCursor(cursor)) }
}
