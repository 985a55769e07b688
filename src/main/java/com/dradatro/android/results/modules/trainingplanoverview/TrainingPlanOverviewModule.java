/*
 * Declares no members, so it contributes no bindings of its own.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

public final class TrainingPlanOverviewModule {
}
