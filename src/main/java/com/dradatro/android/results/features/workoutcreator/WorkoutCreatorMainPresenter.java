/*
 * Keeps the workout creator's selection state, asks the interactor on an io thread whether
 * exercises are missing for the chosen body parts, and pushes unlocked and selected body parts to
 * the view. The missing-exercises answer is stored back on the main thread. Every subscription
 * goes into one CompositeDisposable, which destroy disposes after detaching the view proxy.
 */
package com.dradatro.android.results.features.workoutcreator;

import com.dradatro.android.results.features.workoutcreator.events.WorkoutCreatorDeepLinkEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;

public class WorkoutCreatorMainPresenter extends WorkoutCreatorMainContract.Presenter {
	public boolean exercisesMissing;
	public int selectedDuration;
	public boolean isDirty;
	public WorkoutCreatorDeepLinkEvent deepLinkEvent;
	/**
	 * Starts empty and is the set each exercises-missing query is run against.
	 */
	public HashSet<String> selectedBodyParts = new HashSet<>();
	public final CompositeDisposable disposables = new CompositeDisposable();
	public WorkoutCreatorMainContract.Interactor interactor;

	public WorkoutCreatorMainPresenter(WorkoutCreatorMainContract.Interactor interactor) {
		this.interactor = interactor;
	}

	public final void checkExercisesMissing() {
		// The field is only updated later, on the main thread, so reading exercisesMissing right
		// after this call can still give the previous answer.
		disposables.add(interactor.hasExercisesMissing(selectedBodyParts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(missing -> exercisesMissing = missing, Functions.ON_ERROR_MISSING));
	}

	public final void updateBodyParts() {
		// Locks are applied before the selection, so a listed part that is still locked ends up
		// unchecked in the view.
		if (!interactor.hasWorkoutCreatorAbility()) {
			((WorkoutCreatorMainContract.View) view()).setUnlockedBodyParts(interactor.getUnlockedBodyParts());
		} else {
			view().unlockAllBodyParts();
		}
		((WorkoutCreatorMainContract.View) view()).setSelectedBodyParts(interactor.getSelectedBodyParts());
	}

	@Override
	public void destroy() {
		viewProxy.onViewDetached();
		if (disposables != null) {
			// Once disposed, the composite also disposes any subscription added later, so a check
			// made after destroy never writes back.
			disposables.dispose();
		}
	}
}
