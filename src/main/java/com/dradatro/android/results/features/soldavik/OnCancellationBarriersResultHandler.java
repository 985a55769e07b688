/*
 * Receives the outcome of a barriers questionnaire: either resume the workout, or abort it with a
 * cancellation reason.
 */
package com.dradatro.android.results.features.soldavik;

import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason;

public interface OnCancellationBarriersResultHandler {

    void onResumeAfterBarriersQuestionnaire();

    void onAbortAfterBarriersQuestionnaire(WorkoutCancellationReason reason);

}
