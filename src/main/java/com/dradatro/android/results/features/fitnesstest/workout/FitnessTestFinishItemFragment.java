/*
 * Shows four rows, each with a number picker, where the user confirms repetition counts for the
 * first four exercises of round 0 of the fitness test training day. onViewCreated loads the
 * workout data and its repetition range, and fills each row with the count from the last stored
 * test. It then builds pickers whose index is repetitions minus minRepetitions. Counts reported
 * during the workout arrive as FitnessTestReportResultEvent and move the pickers. Picker values
 * are written back into the held FitnessTestResult on each overlay tap, on saving state and on
 * accept. Accepting stores the result, tracks the finished state and opens the potential screen.
 */
package com.dradatro.android.results.features.fitnesstest.workout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.fitnesstest.FitnessTestReminderUtil;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestResult;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestWorkoutData;
import com.dradatro.android.results.features.fitnesstest.events.FitnessTestReportResultEvent;
import com.dradatro.android.results.features.fitnesstest.potential.PotentialFragment;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.features.workout.data.Round;
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.ui.AwesomeNumberPicker;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FitnessTestFinishItemFragment extends BaseItemFragment {

    public static FitnessTestFinishItemFragment newInstance() {
        return new FitnessTestFinishItemFragment();
    }

    @BindView(R.id.item1)
    ViewGroup item1;
    @BindView(R.id.item2)
    ViewGroup item2;
    @BindView(R.id.item3)
    ViewGroup item3;
    @BindView(R.id.item4)
    ViewGroup item4;
    @BindView(R.id.preview)
    View preview;
    @BindView(R.id.overlay)
    View overlay;
    @BindView(R.id.title)
    TextView title;

    /**
     * Rows map to positions 0 to 3 of round 0's exercise list as fullBody, core, lower and upper,
     * the same order saveAllRepetitions and showSavedRepetitions use.
     */
    AwesomeNumberPicker fullBodyPicker;
    AwesomeNumberPicker corePicker;
    AwesomeNumberPicker lowerPicker;
    AwesomeNumberPicker upperPicker;

    FitnessTestWorkoutData workoutData;
    Map<String, Exercise.Row> exercises;
    /**
     * Inclusive range from the workout data. Picker index i stands for minRepetitions + i.
     */
    int minRepetitions;
    int maxRepetitions;
    /**
     * Null until a report event arrives or saved state is restored. While it is null,
     * saveRepetition writes nothing.
     */
    FitnessTestResult fitnessTestResult;

    View rootView;

    /**
     * Labels are built once by the first setupPicker call and shared by all four pickers.
     */
    final ArrayList<String> pickerValues = new ArrayList<>();

    /**
     * Puts the picker's getValue() result into the repetitions map under the id of exercise
     * exerciseNum in round 0.
     */
    private void saveRepetition(AwesomeNumberPicker picker, int exerciseNum) {
        int value = picker.getValue();
        if (fitnessTestResult != null) {
            fitnessTestResult.getRepetitions().put(workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(exerciseNum).getId(), value);
        }
    }

    private AwesomeNumberPicker setupPicker(final ViewGroup item, int iconRes, String exerciseName, int prevValue, int minReps) {
        // Filled only on the first call. With minRepetitions 5 and maxRepetitions 8 the list
        // becomes "5", "6", "7", "8".
        if (pickerValues.isEmpty()) {
            for (int i = minRepetitions; i <= maxRepetitions; i++) {
                pickerValues.add(String.format("%d", i));
            }
        }

        ((ImageView) item.findViewById(R.id.icon)).setImageResource(iconRes);
        ((TextView) item.findViewById(R.id.titleText)).setText(exerciseName);
        TextView repetitionsText = (TextView) item.findViewById(R.id.repetitionText);

        // prevValue is -1 when no earlier count exists. Only a positive count shows the
        // previous-repetitions line, so 0 hides it too.
        if (prevValue > 0) {
            repetitionsText.setText(getString(2131952707, prevValue));
        } else {
            repetitionsText.setVisibility(View.GONE);
        }
        final View overlayButton = item.findViewById(R.id.overlayButton);
        final View contentView = item.findViewById(R.id.pickerContainer);
        final AwesomeNumberPicker picker = (AwesomeNumberPicker) item.findViewById(R.id.picker);
        picker.setValues(pickerValues);
        // setValue takes a list index. onViewCreated passes minRepetitions as minReps, so the
        // difference is 0 and the first entry is selected.
        picker.setValue(minReps - minRepetitions);
        picker.setDefaultTextScale(1);
        picker.setDefaultTextAlpha(0.3f);
        // Labels start hidden and are revealed only after a row's overlay is tapped.
        picker.hideTexts(0);

        // When the picker locks, the overlay becomes tappable again and the container fades back
        // in after a 200 ms delay.
        picker.setLockCallbacks(new AwesomeNumberPicker.PickerLockCallbacks() {
            @Override
            public void onLocked() {
                overlayButton.setClickable(true);
                contentView.animate().alpha(1).setDuration(200L).setStartDelay(200).setListener(null).start();
            }
        });
        overlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap saves all four pickers and hides every picker's labels. It then blocks
                // further taps until the next lock and fades this row out. This picker's labels
                // appear only after the fade ends. The four picker fields are read at tap time,
                // when onViewCreated has already assigned them.
                saveAllRepetitions();
                fullBodyPicker.hideTexts(200L);
                corePicker.hideTexts(200L);
                lowerPicker.hideTexts(200L);
                upperPicker.hideTexts(200L);
                overlayButton.setClickable(false);
                contentView.animate().alpha(0).setDuration(200L).setStartDelay(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        picker.showTexts(true);
                    }
                }).start();
            }
        });
        return picker;
    }

    private String getExerciseId(int num) {
        return workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(num).getId();
    }

    private void saveAllRepetitions() {
        saveRepetition(fullBodyPicker, 0);
        saveRepetition(corePicker, 1);
        saveRepetition(lowerPicker, 2);
        saveRepetition(upperPicker, 3);
    }

    /**
     * A missing entry counts as 0 before minRepetitions is subtracted to get the index. For
     * example, a saved 12 with minRepetitions 5 selects index 7.
     */
    private void showSavedRepetitions() {
        fullBodyPicker.setValue((fitnessTestResult.getRepetitions().get(getExerciseId(0)) != null ? fitnessTestResult.getRepetitions().get(getExerciseId(0)) : 0) - minRepetitions);
        corePicker.setValue((fitnessTestResult.getRepetitions().get(getExerciseId(1)) != null ? fitnessTestResult.getRepetitions().get(getExerciseId(1)) : 0) - minRepetitions);
        lowerPicker.setValue((fitnessTestResult.getRepetitions().get(getExerciseId(2)) != null ? fitnessTestResult.getRepetitions().get(getExerciseId(2)) : 0) - minRepetitions);
        upperPicker.setValue((fitnessTestResult.getRepetitions().get(getExerciseId(3)) != null ? fitnessTestResult.getRepetitions().get(getExerciseId(3)) : 0) - minRepetitions);
    }

    /**
     * Runs on the main thread because it moves pickers. It replaces the held result with the one
     * the event carries, so later saves write into that object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FitnessTestReportResultEvent event) {
        fitnessTestResult = event.result;
        showSavedRepetitions();
    }

    @OnClick(R.id.accept)
    public void onNextClicked() {
        // Pickers are saved first so the stored result holds the on-screen values. When
        // saveCompletedFitnessTest returns false, the test is inserted as a finished one instead.
        saveAllRepetitions();
        if (!fitnessTestResult.saveCompletedFitnessTest(getActivity())) {
            fitnessTestResult.insertFinishedFitnessTest(getActivity());
        }

        ResultsTrackingHelper.getInstance().trackFitnessTestState(getActivity(), FitnessTestReminderUtil.getTrackingOrigin(), "finished");

        startActivity(TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(getActivity(), PotentialFragment.class, null));
        // Finishing the host means back does not return to the workout.
        getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Picker values are copied into the result before it is serialized under "fitnessResult",
        // the key onViewCreated reads back.
        saveAllRepetitions();
        outState.putSerializable("fitnessResult", fitnessTestResult);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // The workout data is chosen by the user's gender. Exercise names and the picker range
        // come from it.
        workoutData = WorkoutDataHandler.getFitnessTestWorkoutData(getActivity(), "body_transformation_12_weeks-version_1", ResultsUtils.getUserGender());
        exercises = workoutData.getTrainingDayExercises();
        minRepetitions = workoutData.getMinRepetitions();
        maxRepetitions = workoutData.getMaxRepetitions();
        // -1 marks an exercise with no earlier count, and setupPicker hides the previous-count
        // line for it.
        int coreReps = -1, lowerReps = -1, upperReps = -1, fullBodyReps = -1;
        FitnessTestResult pastTestResults = WorkoutDataHandler.getLastFitnessTestResults(getActivity());
        if (pastTestResults != null) {
            Map<String, Integer> prevReps = pastTestResults.getRepetitions();
            String exerciseId = getExerciseId(0);
            if (prevReps.containsKey(exerciseId)) {
                fullBodyReps = prevReps.get(exerciseId);
            }
            exerciseId = getExerciseId(1);
            if (prevReps.containsKey(exerciseId)) {
                coreReps = prevReps.get(exerciseId);
            }
            exerciseId = getExerciseId(2);
            if (prevReps.containsKey(exerciseId)) {
                lowerReps = prevReps.get(exerciseId);
            }
            exerciseId = getExerciseId(3);
            if (prevReps.containsKey(exerciseId)) {
                upperReps = prevReps.get(exerciseId);
            }
            // This title resource is set only when a previous test exists.
            title.setText(2131951745);
        }
        fullBodyPicker = setupPicker(item1, R.drawable.ic_body_full_multi, exercises.get(getExerciseId(0)).name, fullBodyReps, minRepetitions);
        corePicker = setupPicker(item2, R.drawable.ic_body_core_multi, exercises.get(getExerciseId(1)).name, coreReps, minRepetitions);
        lowerPicker = setupPicker(item3, R.drawable.ic_body_lower_multi, exercises.get(getExerciseId(2)).name, lowerReps, minRepetitions);
        upperPicker = setupPicker(item4, R.drawable.ic_body_upper_multi, exercises.get(getExerciseId(3)).name, upperReps, minRepetitions);
        // Restored values override the start positions chosen by setupPicker. This works because
        // all four pickers exist by this point.
        if (savedInstanceState != null) {
            fitnessTestResult = (FitnessTestResult) savedInstanceState.getSerializable("fitnessResult");
            if (fitnessTestResult != null) {
                showSavedRepetitions();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The screen view is reported only when the page becomes visible.
        if (visible) {
            ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), "fitness_test_confirm_repetitions");
        }
    }

    @Override
    public final void setTransitionProgress(float progress) {
        preview.setAlpha(ResultsUtils.interpolate(1, 0, progress));
        preview.setTranslationY(progress * (basePosition + travelDistance / 2 - preview.getHeight() / 2));
        overlay.setAlpha(ResultsUtils.interpolate(0, 1, progress));
    }
}
