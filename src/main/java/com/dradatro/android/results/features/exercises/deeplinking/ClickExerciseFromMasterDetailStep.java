/*
 * Deep-link step that, once the exercises list fragment is showing, acts as if the exercise with
 * the stored id was tapped. It passes null as onItemClick's second argument and reports success
 * unconditionally.
 */
package com.dradatro.android.results.features.exercises.deeplinking;

import com.dradatro.android.deeplinking.engine.basesteps.InScreenNavigationStep;
import com.dradatro.android.results.features.exercises.list.ExercisesListFragment;

public final class ClickExerciseFromMasterDetailStep implements InScreenNavigationStep<ExercisesListFragment> {

	public final String exerciseId;

	public ClickExerciseFromMasterDetailStep(String exerciseId) {
		this.exerciseId = exerciseId;
	}

	@Override
	public boolean execute(ExercisesListFragment objectToNavigateFrom) {
		objectToNavigateFrom.onItemClick(exerciseId, null);
		return true;
	}

	@Override
	public Class<ExercisesListFragment> getTarget() {
		return ExercisesListFragment.class;
	}
}
