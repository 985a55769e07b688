/*
 * Final class with no fields or methods, so it holds no state.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview;

public final class TrainingPlanOverviewModule {
}
