/*
 * Lets the user set up the coming training week: pick 3, 4 or 5 workouts and an optional cardio
 * duration, then start. onViewCreated reads the latest plan status and week, fills the labels and
 * restores the stored cardio settings. The switch and seek bar listeners keep the stored cardio
 * flag and the minute label current. onStartButtonClicked reads the chosen count and then does one
 * of three things: creates a first or follow-up plan, updates the current week, or inserts the
 * next week levelled by feedback. It then posts events, opens the calculation screen, requests a
 * sync, saves cardio settings and finishes the activity.
 */
package com.dradatro.android.results.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.WhyCardioFragment;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivity;
import com.dradatro.android.results.contentProvider.fitnessTest.FitnessTestContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.events.ChangeDrawerItemEvent;
import com.dradatro.android.results.events.ObreTroCompleteEvent;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsPushWooshUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ObreTroFragment extends ResultsFragment {

    /**
     * Argument key read in onViewCreated; when true, the start button sets up a follow-up plan
     * instead of continuing the current one.
     */
    public static final String EXTRA_IS_FOLLOW_UP_PLAN = "extra_is_follow_up_plan";

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.cardio_seek_bar)
    SeekBar cardioSeekBar;

    @BindView(R.id.cardio_time)
    TextView cardioTime;

    @BindView(R.id.cardio_switch)
    SwitchCompat cardioSwitch;

    @BindView(R.id.rb_workouts_3)
    RadioButton button3;

    @BindView(R.id.rb_workouts_4)
    RadioButton button4;

    @BindView(R.id.rb_workouts_5)
    RadioButton button5;

    @BindView(R.id.rb_workout_group)
    RadioGroup workoutCountGroup;

    @BindView(R.id.button_start)
    Button startButton;

    @BindView(R.id.cardio_icon)
    ImageView cardioIcon;

    /**
     * Set in onViewCreated; null means no week exists yet for the plan (or a follow-up is being
     * set up), which makes the start button create a plan.
     */
    private TrainingWeek.Row trainingWeek;
    private TrainingPlanContentProviderManager tpcpm;
    /**
     * Lowest cardio duration in minutes, read from resources in initCardio; the seek bar listener
     * never lets progress drop below it.
     */
    private int minSteps;
    private boolean isFollowUpPlanSetup;


    /**
     * Loads the current user's fitness test results and lets ResultsUtils turn them into a plan
     * level. It is used both for a new plan and when a week is re-levelled.
     */
    private int getTrainingPlanLevelFromAssessmentTest() {
        Map<String, Integer> entries;
        FitnessTestContentProviderManager fitnessTestContentProviderManager = FitnessTestContentProviderManager.getInstance(getActivity());
        entries = fitnessTestContentProviderManager.getFitnessTestResults(ResultsUtils.getUserId());
        int level = ResultsUtils.getTrainingPlanLevel(getActivity(), entries);
        return level;
    }

    /**
     * Restores the cardio switch, seek bar and label from ResultsSettings. Each listener is
     * attached before its value is set, so restoring the value already runs the listener.
     */
    private void initCardio() {
        int cardioTimeDuration = ResultsSettings.getInstance().cardioDuration.get();
        boolean cardioDefaultValue = ResultsSettings.getInstance().cardioEnabled.get();
        minSteps = getResources().getInteger(R.integer.cardio_step_time_min);

        cardioSwitch.setOnCheckedChangeListener(cardioSettingChangeListener);
        // setChecked only notifies when the state actually changes, which is why
        // invalidateCardioUi is also called directly at the end.
        cardioSwitch.setChecked(cardioDefaultValue);

        cardioSeekBar.setOnSeekBarChangeListener(cardioChangeListener);
        // If the stored duration differs from the current progress, this runs
        // cardioChangeListener, which snaps the value to a 15-minute step.
        cardioSeekBar.setProgress(cardioTimeDuration);

        cardioTime.setText(String.format(getString(R.string.results_value_minutes), cardioTimeDuration));
        // Shows the connected-headphone icon only when that package is installed on the device.
        boolean isPro = CommonUtils.isPackageInstalled(getActivity(), "com.dradatro.android.pro2");
        cardioIcon.setImageResource(isPro ? R.drawable.dylbert_android_headphone_connected : R.drawable.dylbert_android_headphone);

        invalidateCardioUi(cardioDefaultValue);
    }

    /**
     * Saves the flag to settings at once, so toggling the switch persists even if the user never
     * presses start, and greys out the seek bar and label when off.
     */
    private void invalidateCardioUi(boolean enabled) {
        ResultsSettings.getInstance().cardioEnabled.set(enabled);

        cardioSeekBar.setEnabled(enabled);
        cardioTime.setTextColor(enabled ? getResources().getColor(
                R.color.light_primary) : getResources().getColor(R.color.light_secondary));
    }

    private final CompoundButton.OnCheckedChangeListener cardioSettingChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            invalidateCardioUi(checked);
        }
    };

    /**
     * Rounds every progress change down to a multiple of 15 minutes with a floor of minSteps and
     * shows the result in minutes.
     */
    private final SeekBar.OnSeekBarChangeListener cardioChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // snap to steps of 15 minutes, but not below the minimum
            int percentage = progress / 15;
            // Example: progress 37 gives 37 / 15 = 2 by integer division, so 30 minutes; progress
            // 7 gives 0, which is then raised to minSteps.
            int progressInMinutes = Math.round(percentage) * 15;
            if (progressInMinutes < minSteps) {
                progressInMinutes = minSteps;
            }
            seekBar.setProgress(progressInMinutes);
            cardioTime.setText(String.format(getString(R.string.results_value_minutes), progressInMinutes));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Returns milliseconds despite its name: 30 minutes on the bar gives 30 * 60 * 1000 =
     * 1,800,000. It returns 0 whenever the switch is off, whatever the bar shows.
     */
    public int getCardioTime() {
        int cardioTimeMillis = 0;
        if (cardioSwitch.isChecked()) {
            cardioTimeMillis = cardioSeekBar.getProgress() * 60 * 1000;
        }
        return cardioTimeMillis;
    }

    @OnClick(R.id.cardio_toggle_container)
    public void onCardioToggleContainerClick() {
        cardioSwitch.toggle();
    }

    @OnClick(R.id.button_why_cardio)
    public void onCardioButtonClick() {
        startActivity(TranslucentStatusBarSingleFragmentActivity.createIntent(getActivity(), WhyCardioFragment.class));
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current cardio values to ResultsSettings, so they are kept across recreation
        // even without pressing start.
        saveCardioSettings();
    }

    @Override
    public void onStart() {
        super.onStart();
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), "training_plan_setup");
    }

    @OnClick(R.id.button_start)
    public void onStartButtonClicked(View v) {
        int workoutCount = 0;
        // With no radio button checked, getCheckedRadioButtonId returns -1 and the default branch
        // shows a hint and returns before anything is stored.
        switch (workoutCountGroup.getCheckedRadioButtonId()) {
            case R.id.rb_workouts_3:
                workoutCount = 3;
                break;
            case R.id.rb_workouts_4:
                workoutCount = 4;
                break;
            case R.id.rb_workouts_5:
                workoutCount = 5;
                break;
            default:
                String message = getString(R.string.training_plan_select_number_of_trainings);
                Snackbar.make(v, message, Snackbar.LENGTH_LONG).show();
                return;
        }

        int weekNumber = ResultsUtils.getCurrentWeekNumber();
        // A null week means a plan is being set up from scratch: a follow-up plan when opened from
        // the follow-up list, otherwise the default plan.
        if (trainingWeek == null) {
            if (isFollowUpPlanSetup) {
                setupFollowUpPlan(workoutCount);
            } else {
                setupDefaultTrainingPlan(workoutCount);
            }
            ResultsPushWooshUtil.onTrainingPlanStarted((Context) getActivity());
        } else if (weekNumber != trainingWeek.weekNumber) {
            int currentLevel = trainingWeek.level;
            // The week is re-levelled from the fitness test when the screen follows a fitness test
            // or when the last week got no feedback. This updates the existing row in place rather
            // than adding a new week.
            if ((getArguments() != null && getArguments().getBoolean("extra_is_after_fitness_test")) || (trainingWeek.feedback == null)) {
                int level = getTrainingPlanLevelFromAssessmentTest();
                trainingWeek.level = level;
                trainingWeek.workoutCount = workoutCount;
                trainingWeek.updatedLocally = true;
                trainingWeek.updatedAt = ResultsUtils.getCurrentTimestamp();

                tpcpm.updateTrainingWeek(trainingWeek);
            } else {
                // adjust the level by the feedback on the last week
                int level = currentLevel;
                // The level stays within 0 to 3. For example, level 2 with "too_easy" becomes 3,
                // while level 3 stays 3. Level 0 with "too_hard" stays 0, and any other feedback
                // leaves the level unchanged.
                if (trainingWeek.feedback.equals("too_easy") && level < 3) {
                    level++;
                } else if (trainingWeek.feedback.equals("too_hard") && level > 0) {
                    level--;
                }
                // Inserts the next week number under the same plan status with the adjusted level
                // and the current cardio time, then reloads it as the current week.
                tpcpm.insertTrainingWeek(trainingWeek.weekNumber + 1, level, workoutCount, getCardioTime(), trainingWeek.trainingPlanStatusId, ResultsUtils.getUserId(), ResultsUtils.getCurrentTimestamp());
                trainingWeek = tpcpm.getCurrentTrainingWeek();
                ResultsPushWooshUtil.onNewTrainingWeekStarted((Context) getActivity());
            }
        }
        ResultsPushWooshUtil.onObreTroCompleted(getActivity());

        // The completion event is posted sticky, so subscribers that register later still receive
        // it; the drawer change event is a normal post.
        EventBus.getDefault().postSticky(new ObreTroCompleteEvent());
        EventBus.getDefault().post(new ChangeDrawerItemEvent(100));

        Intent target = TranslucentStatusBarSingleFragmentActivity.createIntent(getActivity(), TrainingPlanCalculationFragment.class);

        startActivity(new Intent(target));

        SyncUtils.requestSync(getActivity(), 5);
        // Cardio settings are saved again just before the activity finishes, covering changes made
        // since the last save.
        saveCardioSettings();

        getActivity().finish();
    }

    /**
     * Stores the bar progress in minutes and the switch state, and resets cardioHintCount to 0 on
     * every save.
     */
    private void saveCardioSettings() {
        ResultsSettings.getInstance().cardioDuration.set(cardioSeekBar.getProgress());
        ResultsSettings.getInstance().cardioEnabled.set(cardioSwitch.isChecked());
        ResultsSettings.getInstance().cardioHintCount.set(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(null);
        ((DradatroBaseFragmentActivity) getActivity()).getToolbar().setNavigationIcon(null);
        tpcpm = TrainingPlanContentProviderManager.getInstance(getActivity());

        boolean fromFollowUpPlansList = false;
        if (getArguments() != null) {
            fromFollowUpPlansList = getArguments().getBoolean(EXTRA_IS_FOLLOW_UP_PLAN, false);
        }
        isFollowUpPlanSetup = fromFollowUpPlansList;
        trainingWeek = fromFollowUpPlansList ? null : tpcpm.getCurrentTrainingWeek();

        TrainingPlanStatus.Row latestPlanStatus = tpcpm.getLatestTrainingPlanStatus();
        // trainingWeek is reassigned here from the latest plan status, so the value from the line
        // above does not survive. It becomes null when there is no status.
        trainingWeek = latestPlanStatus != null ? tpcpm.getLatestTrainingWeekFromTpStatus(latestPlanStatus.id) : null;
        // Week shown on the title and button. For example, weekOffset 12 and weekNumber 2 give 13
        // + 2 = 15; with no status and no week it is 1 + 0 = 1.
        int weekNumber = (latestPlanStatus != null ? latestPlanStatus.weekOffset + 1 : 1) + (trainingWeek != null ? trainingWeek.weekNumber : 0);
        // Cleared only after the week number has been computed, so a follow-up setup still shows
        // the continuing week number but takes the plan-creation path on start.
        if (fromFollowUpPlansList) {
            trainingWeek = null;
        }

        title.setText(getString(R.string.training_plan_plan_week_x, weekNumber));
        button3.setText(getString(R.string.training_plan_workouts_x, 3));
        button4.setText(getString(R.string.training_plan_workouts_x, 4));
        button5.setText(getString(R.string.training_plan_workouts_x, 5));
        startButton.setText(getString(R.string.results_workout_button_startweekx, weekNumber));

        // Any radio selection restyles the start button with the accent background and white text.
        workoutCountGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                startButton.setBackgroundResource(R.drawable.background_button_accent);
                startButton.setTextColor(ContextCompat.getColor(getActivity(), com.dradatro.android.onboarding.R.color.white));
            }
        });
        initCardio();
    }

    /**
     * Starts the default plan: stores its plan id, inserts week 1 at the level from the fitness
     * test, then marks the current plan status active.
     */
    private void setupDefaultTrainingPlan(int workoutCount) {
        ResultsSettings.getInstance().trainingPlanId.set("body_transformation_12_weeks-version_1");
        int level = getTrainingPlanLevelFromAssessmentTest();
        tpcpm.insertTrainingWeek(1, level, workoutCount, getCardioTime(), ResultsUtils.getCurrentTrainingPlanStatusId(), ResultsUtils.getUserId(), ResultsUtils.getCurrentTimestamp());
        tpcpm.setTrainingPlanStatusState("active");
    }

    /**
     * Starts a follow-up plan from the last accomplished plan, carrying over the level of that
     * plan's latest week.
     */
    private void setupFollowUpPlan(int workoutCount) {
        ResultsSettings.getInstance().trainingPlanId.set("body_transformation_12_weeks_followup-version_1");
        TrainingPlanStatus.Row lastTrainingPlanStatus = tpcpm.getLastAccomplishedTpStatus();
        TrainingWeek.Row lastTrainingWeek = tpcpm.getLatestTrainingWeekFromTpStatus(lastTrainingPlanStatus.id);
        // With no current plan status id, a new status row is created whose offset is the last
        // plan's weeks done, e.g. week 12 with offset 0 gives 12. Its id is then stored in
        // settings.
        if (TextUtils.isEmpty(ResultsUtils.getCurrentTrainingPlanStatusId())) {
            // insert a new plan
            long mtplasId = tpcpm.insertTrainingPlanStatus(ResultsUtils.getUserId(),
                    "body_transformation_12_weeks_followup-version_1",
                    lastTrainingPlanStatus.id,
                    lastTrainingWeek.weekNumber + lastTrainingPlanStatus.weekOffset,
                    "active");
            String planStatusId = tpcpm.getTrainingPlanStatusId(mtplasId);
            ResultsSettings.getInstance().trainingPlanStatusId.set(planStatusId);
        } else {
            tpcpm.setTrainingPlanStatusState("active");
        }
        // The week is inserted last so that it is filed under the plan status id that is current
        // after the step above.
        tpcpm.insertTrainingWeek(1, lastTrainingWeek.level, workoutCount, getCardioTime(), ResultsUtils.getCurrentTrainingPlanStatusId(), ResultsUtils.getUserId(), ResultsUtils.getCurrentTimestamp());
    }


}
