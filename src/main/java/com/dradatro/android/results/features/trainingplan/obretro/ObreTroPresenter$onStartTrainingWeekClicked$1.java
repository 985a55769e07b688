/*
 * Success callback for starting a training week: it receives the started TrainingWeek.Row, passes
 * its week number to finishSetupForWeek, then logs the start.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import android.util.Log;

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;

import io.reactivex.functions.Consumer;

public final class ObreTroPresenter$onStartTrainingWeekClicked$1<T> implements Consumer {
    public final ObreTroPresenter this$0;

    public ObreTroPresenter$onStartTrainingWeekClicked$1(ObreTroPresenter obreTroPresenter) {
        this.this$0 = obreTroPresenter;
    }

    @Override
    public void accept(Object obj) {
        TrainingWeek.Row trainingWeek = (TrainingWeek.Row) obj;
        // week is unboxed to int here, so the row must carry a non-null week.
        this.this$0.finishSetupForWeek(trainingWeek.week);
        Log.i("ObreTro", "TrainingPlan Started");
    }
}
