/*
 * Callback for the first present plan status when no plan id was given. It uses the status's plan
 * id to load cardio visibility and then workouts, both through the presenter's own asynchronous
 * methods.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;

import io.reactivex.functions.Consumer;

public final class ObreTroPresenter$setTrainingPlanId$1<T> implements Consumer {
    public final ObreTroPresenter this$0;

    public ObreTroPresenter$setTrainingPlanId$1(ObreTroPresenter obreTroPresenter) {
        this.this$0 = obreTroPresenter;
    }

    @Override
    public void accept(Object obj) {
        TrainingPlanStatus.Row trainingPlanStatus = (TrainingPlanStatus.Row) obj;
        // A null or empty id here makes updateCardioVisibility fall back to the selected plan,
        // while loadWorkouts does nothing for null.
        this.this$0.updateCardioVisibility(trainingPlanStatus.trainingPlanId);
        this.this$0.loadWorkouts(trainingPlanStatus.trainingPlanId);
    }
}
