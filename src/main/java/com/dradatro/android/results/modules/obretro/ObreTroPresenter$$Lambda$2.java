/*
 * Forwards each WeekStatus emitted to this RxJava Action1 into ObreTroPresenter.setWeekRows,
 * splitting it into its status row and week row.
 */
package com.dradatro.android.results.modules.obretro;

import com.dradatro.android.results.modules.base.data.WeekStatus;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ObreTroPresenter$$Lambda$2 implements Action1 {
    private final ObreTroPresenter arg$1;

    private ObreTroPresenter$$Lambda$2(ObreTroPresenter obreTroPresenter) {
        this.arg$1 = obreTroPresenter;
    }

    public static ObreTroPresenter$$Lambda$2 create(ObreTroPresenter obreTroPresenter) {
        return new ObreTroPresenter$$Lambda$2(obreTroPresenter);
    }

    @Override
    @LambdaForm$Hidden
    public final void call(Object obj) {
        ObreTroPresenter obreTroPresenter = this.arg$1;
        WeekStatus weekStatus = (WeekStatus) obj;
        // Both rows feed the shown week number, e.g. offset 3 and week 2 give 3 + 1 + 2 = 6, and
        // either may be null.
        obreTroPresenter.setWeekRows(weekStatus.trainingPlanStatus, weekStatus.trainingWeek);
    }
}
