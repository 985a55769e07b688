/*
 * Supplies the two content provider managers for a given Context by calling each manager's
 * getInstance. It keeps no state of its own, so each call returns whatever getInstance returns.
 */
package com.dradatro.android.results;

import android.content.Context;

import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;

public final class DbModule {
	public TrainingPlanContentProviderManager getTrainingPlanContentProviderManager(Context context) {
		return TrainingPlanContentProviderManager.getInstance(context);
	}

	public WorkoutContentProviderManager getWorkoutContentProviderManager(Context context) {
		return WorkoutContentProviderManager.getInstance(context);
	}
}
