/*
 * Shows the fitness-test overview screen. onCreate picks the header text, button label and
 * backdrop from an intent flag and the theme, builds the test workout once and lists its exercises
 * in a RecyclerView. The continue button starts either a video screen or the workout screen from
 * that shared workout data and flag, then finishes this activity. Back and the toolbar Up arrow
 * both go through a dialog that either reschedules the reminder and exits or opens a
 * ReminderDialog. That dialog's callbacks on this activity schedule a reminder, do nothing, or
 * show an error and reopen the picker.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.activities.workout.FitnessTestWorkoutActivity;
import com.dradatro.android.results.adapter.FitnessTestExerciseAdapter;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.FitnessTestWorkoutData;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.fragments.ReminderDialog;
import com.dradatro.android.results.fragments.fitnesstest.FitnessTestUtils;
import com.dradatro.android.results.util.FitnessTestReminderUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ReminderDialog.DateTimePickerCallback so the "remind me later" picker reports its
 * outcome back to this activity.
 */
public class FitnessTestOverviewActivity extends DradatroBaseFragmentActivity implements ReminderDialog.DateTimePickerCallback {
    /**
     * Character pool read by decode; each call copies a slice of it by offset and length, so those
     * must fall within its bounds.
     */
    private static char[] encodedChars = {};

    @BindView(R.id.exercise_list)
    RecyclerView exerciseList;
    /**
     * Marked optional, as is title, so a layout may carry either one; onCreate checks both for
     * null and sets the header text on whichever exists, preferring the collapsing toolbar.
     */
    @Nullable @BindView(2132017399)
    CollapsingToolbarLayout collapsingToolbar;
    @Nullable @BindView(R.id.htab_title)
    TextView title;
    @BindView(R.id.htab_subtitle)
    TextView subLine;
    @BindView(R.id.htab_continue_button)
    Button continueBtn;
    @BindView(R.id.htab_toolbar)
    Toolbar toolbar;
    @BindView(R.id.htab_header)
    ImageView imgBackdrop;

    /**
     * Built once in onCreate and shared by the adapter and onWatchVideoClicked, so the list and
     * the launched screen use the same exercises.
     */
    private FitnessTestWorkoutData workoutData;
    private Intent videoIntent;
    /**
     * Selects between the two modes: the header text and button label in onCreate, and which
     * screen the continue button opens.
     */
    private boolean moreThanFourWeeksAgo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.l_fitness_test_overview);
        ButterKnife.bind(this);

        // Phones are locked to portrait; tablets keep rotating, and the backdrop choice below
        // depends on tablet landscape.
        if (!DeviceUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A missing intent and a missing extra both default to true, so a launch without the extra
        // gets the video flow.
        moreThanFourWeeksAgo = getIntent() == null || getIntent().getBooleanExtra("extra_more_than_4_weeks_ago", true);

        if (moreThanFourWeeksAgo) {
            final String textString = getString(R.string.fitness_test_overview_collapsed_body_workout);

            if (collapsingToolbar != null) {
                collapsingToolbar.setTitle(textString);
            } else if (title != null) {
                title.setText(textString);
            }
        } else {
            final String textString = getString(R.string.fitness_test_overview_collapsed_body_training);

            if (collapsingToolbar != null) {
                collapsingToolbar.setTitle(textString);
            } else if (title != null) {
                title.setText(textString);
            }

            // Only this branch overrides the subline and button text; the other mode keeps the
            // layout's own.
            subLine.setText(R.string.fitness_test_overview_subline_training);
            continueBtn.setText(R.string.continue_action);
        }

        // The toolbar becomes the support action bar here, so the calls below configure this
        // toolbar.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A single-space title leaves the bar showing no text of its own; the header text is in
        // the collapsing toolbar or title view.
        getSupportActionBar().setTitle(" ");

        workoutData = FitnessTestUtils.buildFitnessTestWorkout(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Dark tablet landscape gets its own image; every other case, light tablet landscape
        // included, picks the dark or light backdrop by theme.
        if (DeviceUtil.isTabletLandscape(this) && ResultsUtils.isDarkTheme()) {
            imgBackdrop.setImageResource(R.drawable.fitness_test_overview_background_tablet_dark);
        } else {
            imgBackdrop.setImageResource(ResultsUtils.isDarkTheme() ? R.drawable.fitness_test_overview_background_dark :
                    R.drawable.fitness_test_overview_background_light);
        }

        final FitnessTestExerciseAdapter exerciseAdapter = new FitnessTestExerciseAdapter(this, workoutData);
        exerciseList.setAdapter(exerciseAdapter);
        exerciseList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Back never leaves directly: Exit reschedules the reminder and then finishes, while Remind me
     * later keeps the activity open and shows the date-time picker, whose result arrives in
     * onDateTimeSet or the other callbacks.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fitness_test_overview_rate_app_popup_message)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FitnessTestReminderUtil.rescheduleReminder(FitnessTestOverviewActivity.this);
                        finish();
                    }
                })
                .setNegativeButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReminderDialog.showReminderDialog(getSupportFragmentManager(), FitnessTestOverviewActivity.this);
                    }
                })
                .show();
    }

    /**
     * Opens the next screen for the current mode and finishes this one, so going back from there
     * does not return here.
     */
    @OnClick(R.id.htab_continue_button)
    public void onWatchVideoClicked() {
        final Intent i;

        if (moreThanFourWeeksAgo) {
            // Video mode passes all training-day exercises to VideoActivity in the map's value
            // order; the two true flags are passed as they stand.
            ArrayList<Exercise.Row> videoExercises = new ArrayList<>(workoutData.getTrainingDayExercises().values());
            videoIntent = VideoActivity.createIntent(this, videoExercises, true, true);

            final List downloadIds = new ArrayList();

            for (final Exercise.Row exercise : workoutData.getTrainingDayExercises().values()) {
                if (!exercise.isVideoDownloaded(this)) {
                    downloadIds.add(exercise.id);
                }
            }

            i = videoIntent;
        } else {
            // Workout mode passes the workout screen standalone workout data looked up by a
            // decoded key, the shared workoutData and a second decoded string.
            i = FitnessTestWorkoutActivity.createIntent(this,
                    WorkoutDataHandler.getStandaloneData(this, decode(new int[]{}, true, new byte[]{}).intern()),
                    workoutData,
                    decode(new int[]{}, true, new byte[]{}).intern());
        }

        ResultsUtils.openActivity(this, i);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow takes the same route as the back button, so it also shows the exit
        // dialog.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // Reports the start to the tracking helper after super.onStart, passing a decoded
            // string.
            ResultsTrackingHelper.getInstance().onActivityStart(this, decode(new int[0], false, new byte[0]).intern());
            return;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onDateTimeSet(long date) {
        FitnessTestReminderUtil.scheduleReminder(this, date);
        finish();
    }

    @Override
    public void onDateTimePickerCanceled() {
        //do nothing
    }

    /**
     * Tells the user the choice was invalid and shows the picker again, so the reminder flow
     * continues until a valid time or a cancel.
     */
    @Override
    public void onInvalidDateTimePicked() {
        Toast.makeText(this, getString(R.string.date_time_picker_error_message), Toast.LENGTH_SHORT).show();
        ReminderDialog.showReminderDialog(getSupportFragmentManager(), this);
    }

    // Rebuilds a string from encodedChars: params holds offset, length, shift and rotation.
    private static String decode(int[] params, boolean reverse, byte[] flags) {
        // params must hold at least four values and flags at least length entries, or the indexing
        // below throws.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = new char[length];
        System.arraycopy(encodedChars, offset, source, 0, length);

        char[] result = new char[length];
        char previous = '\0';
        // Each output char is twice its source char, plus one where flags holds 1, minus the
        // previous output char, so each char depends on all earlier ones and the chain starts from
        // zero. Example: source 5 with flag 1 and previous 0 gives 11; then source 7 with flag 0
        // gives 14 - 11 = 3.
        for (int index = 0; index < length; index++) {
            if (flags[index] == 1) {
                result[index] = (char) ((source[index] << 1) + 1 - previous);
            } else {
                result[index] = (char) ((source[index] << 1) - previous);
            }
            previous = result[index];
        }

        // Rotates left by rotation places, which must not exceed length: for length 5 and rotation
        // 2, abcde becomes cdeab.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - rotation, rotation);
            System.arraycopy(copy, rotation, result, 0, length - rotation);
        }

        // Reversal runs after the rotation, so the order matters: cdeab reversed is baedc.
        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = result[length - index - 1];
            }
            result = reversed;
        }

        // A shift of zero or less leaves every char unchanged.
        if (shift > 0) {
            for (int index = 0; index < length; index++) {
                result[index] -= shift;
            }
        }

        return new String(result);
    }

}
