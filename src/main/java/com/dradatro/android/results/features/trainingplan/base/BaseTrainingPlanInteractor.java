/*
 * Builds two live RxJava streams for one user from the training plan content provider.
 * latestPlanStatus emits the user's most recently started plan status. weekStatuses follows it and
 * emits that plan's highest-numbered week status. Subclasses inherit both observables, together
 * with the resolver and user id they were built from.
 */
package com.dradatro.android.results.features.trainingplan.base;

import android.content.ContentResolver;
import android.database.Cursor;

import app.cash.copper.rx2.QueryToOneObservable;
import app.cash.copper.rx2.RxContentResolver;

import com.dradatro.android.results.features.trainingplan.base.data.WeekStatus;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanFacade;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;

public abstract class BaseTrainingPlanInteractor {
    public long userId;
    public Observable<TrainingPlanStatus.Row> latestPlanStatus;
    public Observable<WeekStatus> weekStatuses;
    public ContentResolver contentResolver;

    public BaseTrainingPlanInteractor(ContentResolver contentResolver, long userId) {
        this.contentResolver = contentResolver;
        this.userId = userId;

        // the ordering and limit are appended to the selection
        String selection = "userId = " + userId + " ORDER BY startTimestamp DESC LIMIT 1";
        Observable allSelectedWeekStatus = RxContentResolver.observeQuery(this.contentResolver, TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS, TrainingPlanStatus.Table.columns, selection, null, null, false);
        Function1<Cursor, TrainingPlanStatus.Row> toRow = TrainingPlanStatus.Row::fromCursor;
        // EMPTY is the value used for an empty cursor, and the filter drops it, so nothing is
        // emitted while the user has no plan status.
        latestPlanStatus = new QueryToOneObservable<>(allSelectedWeekStatus, toRow, TrainingPlanStatus.Row.EMPTY)
                .filter(planStatus -> planStatus != TrainingPlanStatus.Row.EMPTY);

        // switchMap disposes the week query for the previous plan whenever a newer plan status
        // arrives, so emitted weeks always belong to the latest plan.
        weekStatuses = latestPlanStatus.switchMap(planStatus -> {
            String weekSelection = "userId = " + this.userId + " AND trainingPlanStatusId = " + planStatus.getId()
                    + " ORDER BY weekNumber DESC LIMIT 1";
            Observable weekQuery = RxContentResolver.observeQuery(this.contentResolver,
                    TrainingPlanFacade.CONTENT_URI_WEEK_STATUS, null, weekSelection, null, null, false);
            Function1<Cursor, WeekStatus> toWeekStatus = WeekStatus::fromCursor;
            return new QueryToOneObservable<>(weekQuery, toWeekStatus, null);
        });
    }
}
