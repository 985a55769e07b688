/*
 * Forwards each TrainingPlanStatus.Row emitted to this RxJava Action1 into
 * ObreTroPresenter.setWeekRows, on the presenter given to create.
 */
package com.dradatro.android.results.modules.obretro;

import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ObreTroPresenter$$Lambda$1 implements Action1 {
    private final ObreTroPresenter arg$1;

    private ObreTroPresenter$$Lambda$1(ObreTroPresenter obreTroPresenter) {
        this.arg$1 = obreTroPresenter;
    }

    public static ObreTroPresenter$$Lambda$1 create(ObreTroPresenter obreTroPresenter) {
        return new ObreTroPresenter$$Lambda$1(obreTroPresenter);
    }

    @Override
    @LambdaForm$Hidden
    public final void call(Object obj) {
        // With a null week row the shown week is the status offset plus one, e.g. offset 3 gives
        // week 4.
        this.arg$1.setWeekRows((TrainingPlanStatus.Row) obj, null);
    }
}
