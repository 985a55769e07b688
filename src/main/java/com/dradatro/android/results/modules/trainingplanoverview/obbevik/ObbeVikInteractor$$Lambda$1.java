/*
 * Maps each week status to a live query of the cardio sessions stored for that status's training
 * week, and writes a value onto the interactor as it does so. The interactor's constructor feeds
 * it week statuses. Each observable it returns emits lists of CardioSession.Row, which
 * ObbeVikInteractor$$Lambda$2 builds and which are ordered by start timestamp.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.contentProvider.workout.WorkoutFacade;
import com.dradatro.android.results.modules.base.data.WeekStatus;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.internal.operators.OperatorThrottleFirst;
import rx.schedulers.Schedulers;

final class ObbeVikInteractor$$Lambda$1 implements Func1 {
    private final ObbeVikInteractor interactor;

    private ObbeVikInteractor$$Lambda$1(final ObbeVikInteractor interactor) {
        this.interactor = interactor;
    }

    public static ObbeVikInteractor$$Lambda$1 of(final ObbeVikInteractor obbeVikInteractor) {
        return new ObbeVikInteractor$$Lambda$1(obbeVikInteractor);
    }

    @Override
    public Object call(final Object o) {
        final WeekStatus weekStatus = (WeekStatus) o;
        final ObbeVikInteractor interactor = this.interactor;
        final TrainingWeek.Row row = weekStatus.trainingWeek;
        // This is written before the query is built, so the presenter can read it when the lists
        // arrive. The value comes from the training week's cardioTargetTime, not from its guid.
        interactor.weekId = row.cardioTargetTime.intValue();
        // The week's guid is the only selection argument and fills the single placeholder. The
        // resulting list stream is lifted through OperatorThrottleFirst on the computation
        // scheduler.
        return interactor.contentResolver.ˎ(WorkoutFacade.CONTENT_URI_CARDIO, null, "trainingWeekResourceId=?", new String[] { String.valueOf(row.guid) }, "startTimestamp").mapToList(ObbeVikInteractor$$Lambda$2.getInstance()).lift(new OperatorThrottleFirst(TimeUnit.MILLISECONDS, Schedulers.computation()));
    }
}
