/*
 * Deep-link step that opens ExerciseDetailActivity for the stored exercise id from whatever
 * Activity the engine supplies. Because getTarget returns Activity, any screen qualifies, and the
 * launch uses no forced toolbar and no shared-element image.
 */
package com.dradatro.android.results.features.exercises.deeplinking;

import android.app.Activity;

import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep;
import com.dradatro.android.results.features.exercises.detail.ExerciseDetailActivity;

public final class OpenExerciseDetailStep implements ScreenNavigationStep<Activity> {

	public final String exerciseId;

	public OpenExerciseDetailStep(String exerciseId) {
		this.exerciseId = exerciseId;
	}

	@Override
	public boolean execute(Activity objectToNavigateFrom) {
		ExerciseDetailActivity.startActivity(objectToNavigateFrom, exerciseId, false, null);
		return true;
	}

	@Override
	public Class<Activity> getTarget() {
		return Activity.class;
	}
}
