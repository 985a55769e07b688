/*
 * Shows the fitness-test exercise list with a watch-video action, and asks on leaving whether to
 * quit or be reminded later. onCreate binds views, locks portrait except on TV, sets up the
 * toolbar, loads the assessment workout data and hands it to the list adapter. The watch button
 * starts VideoActivity with all training-day exercises from index 0 and closes this screen. Back
 * and the up arrow both open a dialog. Confirming reschedules any pending reminder and finishes.
 * The other button opens ReminderDialog, whose date-time callback schedules the reminder and
 * finishes.
 */
package com.dradatro.android.results.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.adapter.AssessmentTestExerciseAdapter;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.AssessmentWorkoutData;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.fragments.ReminderDialog;
import com.dradatro.android.results.util.AssessmentTestReminderUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.ArrayList;

public class AssessmentTestOverviewActivity extends DradatroBaseFragmentActivity implements ReminderDialog.DateTimePickerCallback
{
	@Bind(R.id.exerciseList)
	RecyclerView exerciseList;

	@Nullable
	@Bind(R.id.collapsingToolbar)
	CollapsingToolbarLayout collapsingToolbar;

	@Nullable
	@Bind(R.id.title)
	TextView title;

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	private Intent videoIntent;
	/**
	 * Loaded once in onCreate before setupExerciseList runs; the adapter and onWatchVideoClicked
	 * both read it.
	 */
	private AssessmentWorkoutData assessmentWorkoutData;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_assessment_test_overview);
		// Binding must come before showTitleText and setSupportActionBar, which read the bound
		// fields.
		ButterKnife.bind(this);

		// disable auto rotation except for TV
		if (!CommonUtils.isTv(this))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		showTitleText(getString(R.string.fitness_test_overview));

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// A single space keeps the action bar title blank, leaving any visible title to the
		// layout's own title view.
		getSupportActionBar().setTitle(" ");

		// The workout key is fixed; only the variant comes from ResultsUtils.
		assessmentWorkoutData = WorkoutDataHandler.getAssessmentFitnessTest(this, "body_transformation_12_weeks-version_1", ResultsUtils.getAssessmentTestVariant());

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		setupExerciseList();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		ResultsTrackingHelper.getInstance().reportScreenView(this, "fitness_test_exercises");
	}

	private void setupExerciseList()
	{
		AssessmentTestExerciseAdapter adapter = new AssessmentTestExerciseAdapter(this, AssessmentTestOverviewActivity.this.assessmentWorkoutData);
		exerciseList.setAdapter(adapter);
		exerciseList.setLayoutManager(new LinearLayoutManager(this));
	}

	private void showTitleText(String text)
	{
		// Only a layout with a title view and no collapsing toolbar gets the text; in every other
		// case the call does nothing.
		if (this.collapsingToolbar == null && this.title != null)
		{
			this.title.setText(text);
		}
	}

	@OnClick(R.id.watchVideoButton)
	public void onWatchVideoClicked()
	{
		// The exercise map's values are copied into a list in iteration order, and playback starts
		// at position 0.
		videoIntent = VideoActivity.getStartIntent(this, new ArrayList<Exercise.Row>(assessmentWorkoutData.getTrainingDayExercises().values()), 0, true);
		ArrayList<String> downloadVideoIds = new ArrayList<String>();

		for (Exercise.Row exercise : assessmentWorkoutData.getTrainingDayExercises().values())
		{
			if (!exercise.isVideoDownloaded())
			{
				downloadVideoIds.add(exercise.id);
			}
		}

		// Finishing here takes this screen out of the back stack, so back from the video does not
		// return to it.
		finish();
		startActivity(videoIntent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// The up arrow goes through onBackPressed so it shows the same exit dialog.
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is never called, so back closes the screen only through the dialog's
		// buttons.
		new AlertDialog.Builder(this)
				.setMessage(R.string.trial_popup_text)
				.setPositiveButton(R.string.trial_popup_button_yes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						AssessmentTestReminderUtil.rescheduleIfPending(AssessmentTestOverviewActivity.this);
						finish();
					}
				})
				.setNegativeButton(R.string.remind_me_later, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// This activity is passed as the DateTimePickerCallback, so the chosen
						// time comes back in onDateTimeSelected.
						ReminderDialog.show(getSupportFragmentManager(), AssessmentTestOverviewActivity.this);
					}
				})
				.show();
	}

	@Override
	public void onDateTimeSelected(long timestamp)
	{
		AssessmentTestReminderUtil.scheduleReminder(this, timestamp);
		finish();
	}

	/**
	 * Cancelling the picker leaves this screen open with no reminder scheduled.
	 */
	@Override
	public void onDateTimeCancelled()
	{
	}
}
