/*
 * Renders a shareable summary of one Workout.Row. getHeaderText builds the header from the workout
 * type. bind then draws the logo, picks and fills the header view, and follows one of two paths. A
 * single_exercise workout hides the exercise list and shows one large counter and name taken from
 * its first completed exercise. Any other type lists each exercise as an inflated row and shrinks
 * their text when the name lines add up to more than five.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.util.ExerciseNameHelper;

import java.util.List;

public class SharingSummaryView extends BaseRenderView
{
	private Workout.Row workoutRow;

	public SharingSummaryView(Context context, Workout.Row workoutRow)
	{
		super(context);

		this.workoutRow = workoutRow;
	}

	@Override
	public void prepare()
	{
	}

	/**
	 * Maps workoutType to the header text. training_plan gives the uppercased plan title, with the
	 * formatted week and day on a second line. standalone gives "#" plus the uppercased workout
	 * id, and single_exercise gives an uppercased string resource. Any other type gives an empty
	 * string.
	 */
	private String getHeaderText()
	{
		Context context = getContext();
		String text = "";

		switch (workoutRow.workoutType)
		{
			case "training_plan":
				text = context.getString(R.string.training_plan).toUpperCase() + "\n" + String.format(context.getString(2131363781), workoutRow.trainingPlanWeek, workoutRow.trainingPlanDay);
				break;
			case "standalone":
				text =  "#" + workoutRow.workoutId.toUpperCase();
				break;
			case "single_exercise":
				text = context.getString(2131363780).toUpperCase();
				break;
			default:
				break;
		}

		return text;
	}

	@Override
	public void bind(final View view)
	{
		Context context = getContext();

		// Setting app logo
		ImageView ivLogo = (ImageView) findViewById(2131952787);
		// A sample size of 1 with inScaled false decodes the logo at its stored pixel size, with
		// no density scaling.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inScaled = false;

		Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), 2130838232, options);
		ivLogo.setImageBitmap(logoBitmap);

		// Setting headertext
		TextView tvHeader = (TextView) findViewById(workoutRow.workoutType.equals("standalone") ? 2131952771 : 2131952769);
		tvHeader.setText(getHeaderText());

		// For standalone workouts, one view is hidden and another is shown, alongside the separate
		// header view picked for this type just above.
		if(workoutRow.workoutType.equals("standalone"))
		{
			findViewById(2131952768).setVisibility(View.GONE);
			findViewById(2131952770).setVisibility(View.VISIBLE);
		}

		// If only one exercise in workout set big layout
		if(workoutRow.workoutType.equals("single_exercise"))
		{
			findViewById(2131952775).setVisibility(View.GONE);

			LinearLayout llBigExercise = (LinearLayout) findViewById(2131952772);
			llBigExercise.setVisibility(View.VISIBLE);

			WorkoutContentProviderManager workoutContentProviderManager = WorkoutContentProviderManager.getInstance(context);
			List<CompletedExercise.Row> completedExercises = workoutContentProviderManager.getCompletedExercises(workoutRow.id);
			// get(0) requires at least one completed exercise for this workout; an empty list
			// throws IndexOutOfBoundsException here.
			CompletedExercise.Row completedExercise = completedExercises.get(0);

			// Set amrap/count
			String counter;
			if(completedExercise.isDuration)
			{
				// The int cast applies before the division, so a duration of 45500 becomes 45.
				counter = context.getString(2131364501, (int) completedExercise.duration / 1000);

			}
			else
			{
				counter = String.valueOf(completedExercise.repetitions);
			}

			FontFitTextView tvNumber = (FontFitTextView) findViewById(2131952773);
			tvNumber.setText(counter);

			// Set exercise name
			FontFitTextView tvExerciseName = (FontFitTextView) findViewById(2131952774);
			tvExerciseName.setText(ExerciseContentProviderManager.getInstance(context).getExerciseName(workoutRow.workoutId));
			// Reapplies the view's current size as an explicit pixel size.
			tvExerciseName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvExerciseName.getTextSize());
			//compute margin with lines
			if(tvExerciseName.getLines()>1 && !completedExercise.isDuration)
			{
				com.dradatro.android.common.util.debug.Log.d("Test", "has bigger lines than1");
				// For a rep count whose name spans more than one line, the big block's bottom
				// margin shrinks by one text height. For example, a 40px margin with 30px text
				// leaves 10px.
				LinearLayout.LayoutParams tvNumberLayoutParam = (LinearLayout.LayoutParams)llBigExercise.getLayoutParams();
				tvNumberLayoutParam.bottomMargin = (int) (tvNumberLayoutParam.bottomMargin - tvExerciseName.getTextSize());
				llBigExercise.setLayoutParams(tvNumberLayoutParam);
			}
			// Timed exercises hide this view; rep-based ones instead show the workout's formatted
			// duration in the text view below.
			if(completedExercise.isDuration)
			{
				findViewById(2131952776).setVisibility(View.GONE);
			}
			else
			{
				((TextView)findViewById(2131952777)).setText(DradatroBaseFormatter.formatDuration(workoutRow.duration));
			}

		}
		else
		{
			((TextView)findViewById(2131952777)).setText(DradatroBaseFormatter.formatDuration(workoutRow.duration));
			// Dynamically setting up exercises
			WorkoutContentProviderManager contentProviderManager = WorkoutContentProviderManager.getInstance(context);

			List<ExerciseNameHelper> exercises = contentProviderManager.getExerciseNameHelpers(String.valueOf(workoutRow.id));
			LinearLayout llExercises = (LinearLayout) findViewById(2131952775);
			int countLines = 0;

			for (ExerciseNameHelper exerciseHelper : exercises)
			{
				LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The row is inflated with a null parent, so its layout params are set explicitly
				// below before it is added.
				RelativeLayout singleExercise = (RelativeLayout) layoutInflater.inflate(2130968982, null);

				// name
				FontFitTextView tvName = (FontFitTextView) singleExercise.findViewById(2131953101);

				// reps/amrap
				FontFitTextView tvReps = (FontFitTextView) singleExercise.findViewById(2131953100);

				// amrap/duration selection
				String counter;
				if(exerciseHelper.isDuration)
				{
					// Timed values are divided by 1000 and suffixed with "s", so 30000 is shown as
					// "30s".
					counter = exerciseHelper.value / 1000 + "s";
				}
				else
				{
					counter = String.valueOf(exerciseHelper.value);
				}

				tvReps.setText(counter);
				tvName.setText(exerciseHelper.name);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// A 4px bottom margin separates rows; it is cleared again if the text gets shrunk
				// below.
				params.setMargins(0, 0, 0, 4);
				singleExercise.setLayoutParams(params);

				llExercises.addView(singleExercise);

				// Adds up getLines() of each name view so the size check after the loop can run.
				countLines += tvName.getLines();
			}

			// If the exercise names take more than 5 lines make font smaller
			if (countLines > 5)
			{
				// Every child of every row gets this smaller size, and each row loses its bottom
				// margin. The cast requires all row children to be FontFitTextView.
				float textSize = getResources().getDimension (2131493227);
				for (int i=0; i < llExercises.getChildCount(); i++)
				{
					for(int j = 0; j < ((ViewGroup)llExercises.getChildAt(i)).getChildCount(); j++)
					{
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llExercises.getChildAt(i).getLayoutParams();
						params.setMargins(0, 0, 0, 0);
						llExercises.getChildAt(i).setLayoutParams(params);
						((FontFitTextView) ((ViewGroup)llExercises.getChildAt(i)).getChildAt(j)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					}

				}
			}
		}
	}

	@Override
	public int getLayoutResId()
	{
		return 2130968847;
	}
}
