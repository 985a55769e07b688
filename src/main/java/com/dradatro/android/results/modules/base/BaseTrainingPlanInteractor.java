/*
 * Builds two lazy content-provider streams for the current user. The first gives the newest
 * training plan status; the second gives, for each status emitted, its most recently updated week
 * wrapped with that status as a WeekStatus. Both observables are built once in the constructor and
 * the getters return the same instances. Queries run only on subscription because they sit inside
 * defer. Cursors are turned into rows, and null rows are filtered out before anything downstream
 * sees them.
 */
package com.dradatro.android.results.modules.base;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanFacade;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.modules.base.data.WeekStatus;
import com.dradatro.android.results.util.ResultsUtils;
import com.squareup.sqlbrite.BriteContentResolver;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeFilter;
import rx.internal.operators.OnSubscribeMap;

public class BaseTrainingPlanInteractor {
    protected BriteContentResolver contentResolver;
    protected Observable<TrainingPlanStatus.Row> trainingPlanStatusObservable;
    protected Observable<WeekStatus> weekStatusObservable;

    public BaseTrainingPlanInteractor(BriteContentResolver briteContentResolver) {
        this.contentResolver = briteContentResolver;
        final String[] projection = TrainingPlanStatus.Table.columnNames;
        // ORDER BY and LIMIT are placed inside the selection text so that only the newest status
        // by startTimestamp comes back. The user id is read once here, not on each query.
        final String selection = "userId = " + ResultsUtils.getUserId() + " ORDER BY startTimestamp DESC LIMIT 1";
        // defer postpones building the query until a subscriber arrives, so constructing the
        // interactor does no provider work.
        this.trainingPlanStatusObservable = Observable.defer(new Func0<Observable<TrainingPlanStatus.Row>>() {
            @Override
            public Observable<TrainingPlanStatus.Row> call() {
                return queryPlanStatus(projection, selection);
            }
        });

        // maps every plan status to its latest week and merges the resulting streams
        this.weekStatusObservable = Observable.ॱ(Observable.ॱ(new OnSubscribeMap<TrainingPlanStatus.Row, Observable<WeekStatus>>(
                this.trainingPlanStatusObservable,
                new Func1<TrainingPlanStatus.Row, Observable<WeekStatus>>() {
                    @Override
                    public Observable<WeekStatus> call(final TrainingPlanStatus.Row row) {
                        return Observable.defer(new Func0<Observable<WeekStatus>>() {
                            @Override
                            public Observable<WeekStatus> call() {
                                // row is captured so that each WeekStatus pairs the week with the
                                // status that produced it.
                                return queryPlanWeeks(new String[]{"MAX(week), *"}, row);
                            }
                        });
                    }
                })));
    }

    public final Observable<TrainingPlanStatus.Row> getTrainingPlanStatus() {
        return this.trainingPlanStatusObservable;
    }

    public final Observable<WeekStatus> getWeekStatus() {
        return this.weekStatusObservable;
    }

    /**
     * Selection arguments and sort order are null because the whole filter, order and limit travel
     * in the selection string.
     */
    final Observable<TrainingPlanStatus.Row> queryPlanStatus(String[] projection,
                                                             String selection) {
        // The function given to ˊ turns each Cursor into a status row with fromCursor.
        Observable<TrainingPlanStatus.Row> rows = this.contentResolver.ˎ(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS,
                projection,
                selection,
                null,
                null).ˊ(new Func1<Cursor, TrainingPlanStatus.Row>() {
            @Override
            public TrainingPlanStatus.Row call(Cursor cursor) {
                return TrainingPlanStatus.Row.fromCursor(cursor);
            }
        });
        // Rows that come out null are dropped, so subscribers only see real statuses.
        return Observable.ॱ(new OnSubscribeFilter<TrainingPlanStatus.Row>(rows, new Func1<TrainingPlanStatus.Row, Boolean>() {
            @Override
            public Boolean call(TrainingPlanStatus.Row row) {
                return Boolean.valueOf(row != null);
            }
        }));
    }


    /**
     * Looks up the most recently updated week for one status, with both values bound as arguments.
     * row must be non-null because its trainingPlanId is read at once.
     */
    final Observable<WeekStatus> queryPlanWeeks(String[] projection,
                                                @NonNull final TrainingPlanStatus.Row row) {
        String[] selectionArgs = new String[2];
        // The status's trainingPlanId fills the trainingPlanStatusId placeholder, and the user id
        // is bound as its decimal string.
        selectionArgs[0] = row.trainingPlanId;
        selectionArgs[1] = String.valueOf(ResultsUtils.getUserId());
        // GROUP BY and ORDER BY updatedAt DESC LIMIT 1 in the selection keep at most one week row.
        Observable<TrainingWeek.Row> weeks = this.contentResolver.ˎ(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK,
                projection,
                "trainingPlanStatusId=? AND userId = ? GROUP BY trainingPlanStatusId ORDER BY updatedAt DESC LIMIT 1",
                selectionArgs,
                null).ˊ(new Func1<Cursor, TrainingWeek.Row>() {
            @Override
            public TrainingWeek.Row call(Cursor cursor) {
                return TrainingWeek.Row.fromCursor(cursor);
            }
        });
        // Null weeks are dropped, so every WeekStatus built below has a week.
        Observable<TrainingWeek.Row> existingWeeks = Observable.ॱ(new OnSubscribeFilter<TrainingWeek.Row>(weeks, new Func1<TrainingWeek.Row, Boolean>() {
            @Override
            public Boolean call(TrainingWeek.Row week) {
                return week != null;
            }
        }));
        return Observable.ॱ(new OnSubscribeMap<TrainingWeek.Row, WeekStatus>(existingWeeks, new Func1<TrainingWeek.Row, WeekStatus>() {
            @Override
            public WeekStatus call(TrainingWeek.Row week) {
                return new WeekStatus(row, week);
            }
        }));
    }
}
