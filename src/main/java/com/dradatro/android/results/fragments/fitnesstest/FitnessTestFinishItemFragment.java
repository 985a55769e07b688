/*
 * Shows the last screen of a fitness test, where the user enters repetition counts for four
 * exercises on number pickers and then finishes the test. onViewCreated loads the test workout
 * data, builds one picker per exercise slot from the shared min–max range and shows the previous
 * test's counts as volume hints. The result object arrives either from a
 * FitnessTestReportResultEvent or from saved state. showRepetitions copies its counts into the
 * pickers, and saveAllRepetitions copies picker selections back into it. Tapping a picker's button
 * saves all pickers, locks them and unlocks that one; the done button saves and stores the result,
 * tracks the finish and opens the next screen.
 */
package com.dradatro.android.results.fragments.fitnesstest;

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
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.FitnessTestResult;
import com.dradatro.android.results.data.FitnessTestWorkoutData;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.events.FitnessTestReportResultEvent;
import com.dradatro.android.results.fragments.workoutpager.base.BaseItemFragment;
import com.dradatro.android.results.ui.AwesomeNumberPicker;
import com.dradatro.android.results.util.FitnessTestReminderUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.R;

import java.util.ArrayList;
import java.util.Map;

import codec.StringDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Exercise slots 0 to 3 map to the full body, core, lower body and upper body pickers, in that
 * order, in every method that reads or writes counts.
 */
public class FitnessTestFinishItemFragment extends BaseItemFragment
{
    /**
     * Shared by all instances and never written by this class; decodeString passes a clone of it
     * to the decoder.
     */
    private static int[] decodeKey = {-1668260336, -2052732889, -1636010490, -2035419899, -851687485, -72644587, 799616983,
            -2013855606, 1415388749, -345276436, 1723900322, -1731665311, -1108162801, -70478234, -2071040055,
            1365329798, -1080357850, -1667072156};

    /**
     * One container per exercise slot, in slot order; setupPicker looks up the image, title,
     * volume text, button and picker inside each one.
     */
    @BindView(R.id.rt_fragment_fitness_test_report_item_1)
    ViewGroup item1;
    @BindView(R.id.rt_fragment_fitness_test_report_item_2)
    ViewGroup item2;
    @BindView(R.id.rt_fragment_fitness_test_report_item_3)
    ViewGroup item3;
    @BindView(R.id.rt_fragment_fitness_test_report_item_4)
    ViewGroup item4;

    /**
     * Overlay and preview are driven only by applyPreviewProgress, which fades them in opposite
     * directions.
     */
    @BindView(R.id.rt_fragment_fitness_test_report_overlay)
    View overlay;
    @BindView(R.id.rt_fragment_fitness_test_report_preview)
    View preview;
    /**
     * Keeps its layout text unless a previous fitness test result exists.
     */
    @BindView(R.id.rt_fragment_fitness_test_report_title)
    TextView title;

    /**
     * Pickers are null until onViewCreated runs setupPicker; showRepetitions and
     * saveAllRepetitions need all four of them set.
     */
    AwesomeNumberPicker coreBodyPicker;
    View rootView;
    AwesomeNumberPicker fullBodyPicker;
    /**
     * Inclusive bounds of the repetition range, read from the workout data; picker index i stands
     * for the count minRepetitions + i.
     */
    int maxRepetitions;
    /**
     * Null until an event or saved state provides it; while it is null, saveRepetitions writes
     * nothing.
     */
    FitnessTestResult result;
    int minRepetitions;
    /**
     * Exercise rows keyed by exercise id, used here only for the four picker headlines.
     */
    Map<String, Exercise.Row> exercisesById;

    AwesomeNumberPicker lowerBodyPicker;
    /**
     * Labels shared by all four pickers, filled once by the first setupPicker call.
     */
    final ArrayList<String> repetitionValues;
    FitnessTestWorkoutData workoutData;
    AwesomeNumberPicker upperBodyPicker;

    /**
     * Reads the id at the given slot of the first round of the training day, so it can only run
     * after onViewCreated has loaded workoutData.
     */
    private String getExerciseId(int exerciseSlot)
    {
        return ((TrainingPlanExerciseBean) ((Round)this.workoutData.getTrainingDay().getRounds().get(0)).getTrainingPlanExerciseBeans().get(exerciseSlot)).getId();
    }

    private void showRepetitions()
    {
        Integer fullBodyRepetitions = (Integer) this.result.getRepetitions().get(getExerciseId(0));
        // Counts are shifted to picker indices: with minRepetitions 5, a stored 12 selects index
        // 7. A missing entry is read as 0 before the shift.
        this.fullBodyPicker.setValue((fullBodyRepetitions != null ? fullBodyRepetitions.intValue() : 0) - this.minRepetitions);
        Integer coreBodyRepetitions = (Integer) this.result.getRepetitions().get(getExerciseId(1));
        this.coreBodyPicker.setValue((coreBodyRepetitions != null ? coreBodyRepetitions.intValue() : 0) - this.minRepetitions);
        Integer lowerBodyRepetitions = (Integer) this.result.getRepetitions().get(getExerciseId(2));
        this.lowerBodyPicker.setValue((lowerBodyRepetitions != null ? lowerBodyRepetitions.intValue() : 0) - this.minRepetitions);
        Integer upperBodyRepetitions = (Integer) this.result.getRepetitions().get(getExerciseId(3));
        this.upperBodyPicker.setValue((upperBodyRepetitions != null ? upperBodyRepetitions.intValue() : 0) - this.minRepetitions);
    }

    private void saveRepetitions(AwesomeNumberPicker picker, int exerciseSlot)
    {
        // The value is stored exactly as the picker returns it, under the slot's exercise id, and
        // it overwrites any earlier count.
        int repetitions = picker.getSelectedValue();
        if (this.result != null) {
            this.result.getRepetitions().put(((TrainingPlanExerciseBean) ((Round) this.workoutData.getTrainingDay().getRounds().get(0)).getTrainingPlanExerciseBeans().get(exerciseSlot)).getId(), Integer.valueOf(repetitions));
        }
    }

    private void saveAllRepetitions()
    {
        // Uses the same slot order as showRepetitions, so each picker is written under its own
        // exercise's id.
        saveRepetitions(this.fullBodyPicker, 0);
        saveRepetitions(this.coreBodyPicker, 1);
        saveRepetitions(this.lowerBodyPicker, 2);
        saveRepetitions(this.upperBodyPicker, 3);
    }

    public static FitnessTestFinishItemFragment newInstance()
    {
        return new FitnessTestFinishItemFragment();
    }

    private AwesomeNumberPicker setupPicker(final ViewGroup group, int imageRes, String headline, int exerciseVolume, int min)
    {
        // Only the first call builds the labels and later calls reuse them, so the min and max
        // must be set before the first picker is built; with min 0 and max 3 the list is 0, 1, 2,
        // 3.
        if (this.repetitionValues.isEmpty()) {
            for (int value = this.minRepetitions; value <= this.maxRepetitions; value++) {
                this.repetitionValues.add(String.format("%d", new Object[]{Integer.valueOf(value)}));
            }
        }

        ((ImageView) group.findViewById(R.id.rt_view_fitness_test_report_item_picker_image)).setImageResource(imageRes);
        TextView titleTextView = (TextView) group.findViewById(R.id.rt_view_fitness_test_report_item_picker_title);
        titleTextView.setText(headline);

        TextView volumeTextView = (TextView) group.findViewById(R.id.rt_view_fitness_test_report_item_picker_volume);

        // A volume of -1, which onViewCreated passes when no earlier count exists, hides the hint;
        // a volume of 0 hides it too.
        if (exerciseVolume > 0) {
            volumeTextView.setText(getString(R.string.fitness_test_exercise_volume, new Object[]{Integer.valueOf(exerciseVolume)}));
        } else {
            // 8 is View.GONE, so the hint takes no space in the layout.
            volumeTextView.setVisibility(8);
        }

        final View buttons = group.findViewById(R.id.rt_view_fitness_test_report_item_picker_buttons);
        final View picker = group.findViewById(R.id.rt_view_fitness_test_report_item_picker_requestOverlay);
        final AwesomeNumberPicker awesomeNumberPicker = (AwesomeNumberPicker) group.findViewById(R.id.rt_view_fitness_test_report_item_picker);
        awesomeNumberPicker.setValues(this.repetitionValues);
        // The initial index is min minus minRepetitions; onViewCreated passes minRepetitions, so
        // every picker starts at index 0.
        awesomeNumberPicker.setValue(min - this.minRepetitions);
        awesomeNumberPicker.setDefaultTextScale(1.0f);
        awesomeNumberPicker.setDefaultTextAlpha(0.3f);
        // The picker starts locked, and the request button over it is the way to unlock it.
        awesomeNumberPicker.lock(0);
        awesomeNumberPicker.setLockCallbacks(new AwesomeNumberPicker.PickerLockCallbacks()
        {
            // On each lock, the button becomes tappable again and the request overlay fades back
            // in after a 200 ms delay.
            @Override
            public final void onLocked()
            {
                buttons.setClickable(true);
                picker.animate().alpha(1.0f).setDuration(200).setStartDelay(200).setListener(null).start();
            }
        });
        buttons.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Every picker is saved before all are locked, so a picker's value is kept when
                // another one is opened.
                FitnessTestFinishItemFragment.this.saveAllRepetitions();
                FitnessTestFinishItemFragment.this.fullBodyPicker.lock(200);
                FitnessTestFinishItemFragment.this.coreBodyPicker.lock(200);
                FitnessTestFinishItemFragment.this.lowerBodyPicker.lock(200);
                FitnessTestFinishItemFragment.this.upperBodyPicker.lock(200);
                // Stays disabled while this picker is open, until onLocked enables it again.
                buttons.setClickable(false);
                picker.animate().alpha(0.0f).setDuration(200).setStartDelay(0).setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // The picker is unlocked only once the overlay fade-out has ended.
                        awesomeNumberPicker.unlock(true);
                    }
                }).start();
            }
        });
        return awesomeNumberPicker;
    }

    // Each int holds two chars; blocks of four chars are decoded in place with a copy of the key.
    private static String decodeString(int length, int[] encoded)
    {
        char[] block = new char[4];
        // Two chars per int; the length argument then trims the result, so onNextClicked's 4 ints
        // give 8 chars and length 8 keeps all of them.
        char[] decoded = new char[encoded.length << 1];
        int[] key = (int[]) decodeKey.clone();
        int index = 0;
        while (index < encoded.length) {
            block[0] = (char) (encoded[index] >>> 16);
            block[1] = (char) encoded[index];
            block[2] = (char) (encoded[index + 1] >>> 16);
            block[3] = (char) encoded[index + 1];
            StringDecoder.decode(block, key, false);
            decoded[index << 1] = block[0];
            decoded[(index << 1) + 1] = block[1];
            decoded[(index << 1) + 2] = block[2];
            decoded[(index << 1) + 3] = block[3];
            index += 2;
        }
        return new String(decoded, 0, length);
    }

    /**
     * Runs on the main thread, so the pickers can be updated here; the event's result replaces any
     * earlier one, including one restored from saved state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FitnessTestReportResultEvent event)
    {
        this.result = event.result;
        showRepetitions();
    }

    @OnClick({R.id.rt_fragment_fitness_test_report_done})
    public void onNextClicked()
    {
        saveAllRepetitions();
        // When saving as a completed test returns false, the result is inserted as a new finished
        // test instead.
        if (!this.result.saveCompletedFitnessTest(getActivity())) {
            this.result.insertFinishedFitnessTest(getActivity());
        }

        // Tracking is told whether a fitness test reminder is still pending.
        ResultsTrackingHelper.getInstance().trackFitnessTestFinished(getActivity(), FitnessTestReminderUtil.isReminderPending(), decodeString(8, new int[]{-945604175, -987872150, 1419760543, 783692001}).intern());
        startActivity(TranslucentStatusBarSingleFragmentActivityOldTheme.getStartIntent(getActivity(), PotentialFragment.class, null));
        // The host activity finishes after starting the next one, so going back does not return to
        // this screen.
        getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The pickers are saved into result before it is serialized, so restored state shows the
        // latest picks.
        saveAllRepetitions();
        // onViewCreated reads this same key back when the fragment is restored.
        outState.putSerializable("fitnessResult", this.result);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // The workout data must load first, because getExerciseId and the min and max bounds read
        // it.
        this.workoutData = WorkoutDataHandler.getFitnessTestWorkoutData(getActivity(), decodeString(38, new int[]{303375310, 1046591321, -1052351191, -560750199, -380203948, 571223104, -1384149954, 1364168589, 158664907, 1151056341, 231278965, -1130610542, -1382791522, 352015210, 711210174, -784411500, -309344249, 555061722, -1101001679, 80023372}).intern(), ResultsUtils.getUserGender());
        this.exercisesById = this.workoutData.getTrainingDayExercises();
        this.minRepetitions = this.workoutData.getMinRepetitions();
        this.maxRepetitions = this.workoutData.getMaxRepetitions();
        // A value of -1 marks that there is no previous count and makes setupPicker hide the
        // volume hint.
        int fullBodyVolume = -1;
        int coreBodyVolume = -1;
        int lowerBodyVolume = -1;
        int upperBodyVolume = -1;
        // The previous test's counts, if any, become the volume hints; a slot missing from them
        // keeps -1.
        FitnessTestResult lastFitnessTestResults = WorkoutDataHandler.getLastFitnessTestResults(getActivity());
        boolean hasLastWorkoutResults = lastFitnessTestResults != null;
        if (hasLastWorkoutResults && lastFitnessTestResults.getRepetitions().containsKey(getExerciseId(0))) {
            fullBodyVolume = ((Integer) lastFitnessTestResults.getRepetitions().get(getExerciseId(0))).intValue();
        }
        if (hasLastWorkoutResults && lastFitnessTestResults.getRepetitions().containsKey(getExerciseId(1))) {
            coreBodyVolume = ((Integer) lastFitnessTestResults.getRepetitions().get(getExerciseId(1))).intValue();
        }
        if (hasLastWorkoutResults && lastFitnessTestResults.getRepetitions().containsKey(getExerciseId(2))) {
            lowerBodyVolume = ((Integer) lastFitnessTestResults.getRepetitions().get(getExerciseId(2))).intValue();
        }
        if (hasLastWorkoutResults && lastFitnessTestResults.getRepetitions().containsKey(getExerciseId(3))) {
            upperBodyVolume = ((Integer) lastFitnessTestResults.getRepetitions().get(getExerciseId(3))).intValue();
        }

        if (hasLastWorkoutResults) {
            this.title.setText(R.string.weight_lifting_potential_fitnessTest_title);
        }
        // Pickers are built in slot order in the four item containers; each exercise id needs a
        // row in exercisesById.
        this.fullBodyPicker = setupPicker(this.item1, R.drawable.ic_body_full_multi, ((Exercise.Row)this.exercisesById.get(getExerciseId(0))).name, fullBodyVolume, this.minRepetitions);
        this.coreBodyPicker = setupPicker(this.item2, R.drawable.ic_body_core_multi, ((Exercise.Row)this.exercisesById.get(getExerciseId(1))).name, coreBodyVolume, this.minRepetitions);
        this.lowerBodyPicker = setupPicker(this.item3, R.drawable.ic_body_lower_multi, ((Exercise.Row)this.exercisesById.get(getExerciseId(2))).name, lowerBodyVolume, this.minRepetitions);
        this.upperBodyPicker = setupPicker(this.item4, R.drawable.ic_body_upper_multi, ((Exercise.Row)this.exercisesById.get(getExerciseId(3))).name, upperBodyVolume, this.minRepetitions);
        // Restoring runs after the pickers exist, because showRepetitions writes into them.
        if (savedInstanceState != null) {
            this.result = (FitnessTestResult) savedInstanceState.getSerializable("fitnessResult");
            if (this.result != null) {
                showRepetitions();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        // A screen view is reported each time the page becomes visible, and not when it is hidden.
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), decodeString(32, new int[]{984872843, 1047370762, 761836834, -1345680303, -239257717, 1295533474, -460670019, 1142236268, 1440535058, -2017486188, -1918713297, 1312285094, -1668259927, -1092657990, 1304417726, -1223567337}).intern());
    }

    public FitnessTestFinishItemFragment()
    {
        // Starts empty; the first setupPicker call fills it.
        this.repetitionValues = new ArrayList();
    }

    // Fades the preview out and moves it towards the item's vertical center while the overlay fades in.
    @Override
    public final void applyPreviewProgress(float progress)
    {
        this.preview.setAlpha(ResultsUtils.interpolate(1.0f, 0.0f, progress));
        // Target offset uses integer halves: with itemTop 100, itemHeight 400 and preview height
        // 50 it is 100 + 200 - 25 = 275, so at progress 0.5 the preview moves 137.5 px.
        this.preview.setTranslationY((this.itemTop + this.itemHeight / 2 - this.preview.getHeight() / 2) * progress);
        this.overlay.setAlpha(ResultsUtils.interpolate(0.0f, 1.0f, progress));
    }
}
