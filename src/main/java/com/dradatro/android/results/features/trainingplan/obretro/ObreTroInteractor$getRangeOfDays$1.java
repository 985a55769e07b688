/*
 * Callable that initialises the training plan weeks for one plan id on the TrainingPlanModel held
 * by its Companion, and returns Unit so that loadWorkouts can wrap it in a CompletableFromCallable
 * before it reads the day range.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ObreTroInteractor$getRangeOfDays$1<V> implements Callable<Object> {
    public final String $trainingPlanId;

    public ObreTroInteractor$getRangeOfDays$1(String trainingPlanId) {
        this.$trainingPlanId = trainingPlanId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TrainingPlanModel.Companion.getTrainingPlanModel().initTrainingPlanWeeks(this.$trainingPlanId);
        return Unit.INSTANCE;
    }
}
