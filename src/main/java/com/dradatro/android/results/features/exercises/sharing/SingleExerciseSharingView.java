/*
 * Fills the single-exercise variant of the workout sharing summary image from the database.
 * configureViews hides the total-reps view, shows the exercise layout and keeps it in
 * exerciseLayout. populateExercises then reads the workout's first completed exercise, shows its
 * reps or seconds and the exercise name, and pulls the layout up when the name wraps.
 * getHeaderText supplies the upper-cased header.
 */
package com.dradatro.android.results.features.exercises.sharing;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.AppLinks;

import com.dradatro.android.formatter.DurationFormatter;
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager;
import com.dradatro.android.results.features.sharing.SharingSummaryView;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise;
import com.dradatro.android.results.features.workout.db.tables.Workout;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.FontFitTextView;

import java.util.Locale;

public class SingleExerciseSharingView extends SharingSummaryView
{

	public LinearLayout exerciseLayout;

	public SingleExerciseSharingView(final Context context, final Workout.Row workoutRow)
	{
		super(context, workoutRow);
	}

	@Override
	public void populateExercises(final Context context)
	{
		// Only the first completed exercise of the workout is shown; an empty list makes get(0)
		// throw.
		CompletedExercise.Row completedExercise = WorkoutContentProviderManager.getInstance(getContext())
			.getCompletedExercisesOfWorkout(workoutRow.workoutId).get(0);
		String repsOrDuration = String.valueOf(completedExercise.repetitions);
		if (completedExercise.timeBased)
		{
			// Time-based results show whole seconds, e.g. 45000 ms gives 45 in the x_seconds
			// string.
			repsOrDuration = getContext().getString(R.string.x_seconds, completedExercise.durationMillis / 1000);
		}
		FontFitTextView eventResultsTextView = (FontFitTextView)findViewById(R.id.workout_sharing_event_results);
		eventResultsTextView.setText(repsOrDuration);

		FontFitTextView eventNameTextView = (FontFitTextView)findViewById(R.id.workout_sharing_event_name);
		eventNameTextView.setText(ExerciseContentProviderManager.getInstance(getContext()).getExerciseName(workoutRow.exerciseId));
		// Unit 0 is pixels, so this sets the current size again as an explicit pixel value.
		eventNameTextView.setTextSize(0, eventNameTextView.getTextSize());
		if (eventNameTextView.getLines() > 1 && !completedExercise.timeBased)
		{
			AppLinks.E("Test", "has bigger lines than" + 1);
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)exerciseLayout.getLayoutParams();
			// Needs exerciseLayout from configureViews. The margin shrinks by one line height in
			// pixels, e.g. a 60 px margin with a 40 px text size leaves 20 px.
			lParams.bottomMargin -= eventNameTextView.getTextSize();
			exerciseLayout.setLayoutParams(lParams);
		}
		if (completedExercise.timeBased)
		{
			// Time-based results already show seconds, so the times row is hidden instead of
			// showing the workout duration.
			findViewById(R.id.workout_sharing_event_results_times).setVisibility(View.GONE);
		}
		else
		{
			TextView eventDurationTextView = (TextView)findViewById(R.id.workout_sharing_event_duration);
			eventDurationTextView.setText(DurationFormatter.formatDuration(workoutRow.duration));
		}
	}

	@Override
	public void configureViews()
	{
		findViewById(R.id.workout_sharing_event_total_reps).setVisibility(View.GONE);
		exerciseLayout = (LinearLayout)findViewById(R.id.workout_sharing_exercise_layout);
		exerciseLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public String getHeaderText()
	{
		return getContext().getString(R.string.sharing_image_single_exercise).toUpperCase(Locale.getDefault());
	}
}
