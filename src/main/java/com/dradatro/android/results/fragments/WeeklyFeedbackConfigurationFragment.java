/*
 * Lets the user pick three, four or five workouts per week and stores a training week for that
 * choice. onViewCreated loads the current training week and puts its number in the title. The
 * click handler then inserts a first week, rewrites the current week, or inserts the next week
 * with a level adjusted from the user's feedback. After that it marks the plan active, opens the
 * calculation screen, starts a sync and finishes the activity.
 */
package com.dradatro.android.results.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivity;
import com.dradatro.android.results.contentProvider.assessmentTest.AssessmentTestContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.events.ChangeDrawerItemEvent;
import com.dradatro.android.results.util.ResultsPushWooshUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class WeeklyFeedbackConfigurationFragment extends ResultsFragment {

    @BindView(R.id.weekly_feedback_trainings_count_title)
    TextView title;
    @BindView(R.id.weekly_feedback_trainings_count_button_three)
    Button threeWorkoutsButton;
    @BindView(R.id.weekly_feedback_trainings_count_button_four)
    Button fourWorkoutsButton;
    @BindView(R.id.weekly_feedback_trainings_count_button_five)
    Button fiveWorkoutsButton;

    /**
     * Loaded once in onViewCreated; null means no week exists yet, so the title shows week 1 and
     * the click inserts a first week.
     */
    private TrainingWeek.Row currentWeek;
    private TrainingPlanContentProviderManager trainingPlanManager;

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        getActivity().setTitle(null);
        ((DradatroBaseFragmentActivity) getActivity()).getToolbar().setNavigationIcon(null);

        trainingPlanManager = TrainingPlanContentProviderManager.getInstance(getActivity());
        currentWeek = trainingPlanManager.getCurrentTrainingWeek();

        // The title shows l + 1, e.g. l = 2 displays week 3.
        title.setText(currentWeek == null ? getString(R.string.your_week_x_title, 1) : getString(R.string.your_week_x_title, currentWeek.l + 1));

        threeWorkoutsButton.setText(getString(R.string.weekly_feedback_dialog_trainings_count_number, 3));
        fourWorkoutsButton.setText(getString(R.string.weekly_feedback_dialog_trainings_count_number, 4));
        fiveWorkoutsButton.setText(getString(R.string.weekly_feedback_dialog_trainings_count_number, 5));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracking call runs on every start, not only on first display.
        ResultsTrackingHelper.a().a(getActivity(), "training_plan_setup");
    }

    @OnClick({R.id.weekly_feedback_trainings_count_button_three, R.id.weekly_feedback_trainings_count_button_four, R.id.weekly_feedback_trainings_count_button_five})
    public void onWorkoutCountSelected(View button) {
        // The value stays 0 only if this handler fires for a view other than the three buttons.
        int workoutsPerWeek = 0;

        switch (button.getId()) {
            case R.id.weekly_feedback_trainings_count_button_three:
                workoutsPerWeek = 3;
                break;
            case R.id.weekly_feedback_trainings_count_button_four:
                workoutsPerWeek = 4;
                break;
            case R.id.weekly_feedback_trainings_count_button_five:
                workoutsPerWeek = 5;
                break;
        }

        // This is compared with currentWeek.l below. When they match and a week exists, no week is
        // written, but the plan is still set to active.
        int currentWeekNumber = ResultsUtils.g();

        if (currentWeek == null) {
            // The first week's level comes from the current fitness result, and the week is
            // inserted as week 1.
            int fitnessLevel = calculateWeekFromFitness();

            trainingPlanManager.insertTrainingWeek(1, fitnessLevel, workoutsPerWeek, 0, ResultsUtils.d(),
                    ResultsUtils.a(), ResultsUtils.b());

            ResultsPushWooshUtil.c((Context) getActivity());
        } else if (currentWeekNumber != currentWeek.l) {
            int fitnessLevel = currentWeek.m;

            // Because && binds tighter than ||, the week is recalculated in place when the
            // after-assessment flag is set or when k is null. Only otherwise is a new week
            // inserted.
            if (getArguments() != null && getArguments().getBoolean("extra_is_after_assessment_test") || currentWeek.k == null) {
                currentWeek.m = calculateWeekFromFitness();
                currentWeek.n = workoutsPerWeek;
                currentWeek.j = true;
                currentWeek.g = ResultsUtils.b();

                trainingPlanManager.updateTrainingWeek(currentWeek);
            } else {
                // adjust the level according to last week's feedback
                if (currentWeek.k.equals("too_easy") && fitnessLevel < 3) {
                    fitnessLevel++;
                } else if (currentWeek.k.equals("too_hard") && fitnessLevel > 1) {
                    fitnessLevel--;
                }

                ResultsPushWooshUtil.a(currentWeek);

                // The level stays within 1 to 3: too_easy raises it only below 3 and too_hard
                // lowers it only above 1. For example, l = 2 at level 2 marked too_easy inserts
                // week 3 at level 3.
                trainingPlanManager.insertTrainingWeek(currentWeek.l + 1, fitnessLevel, workoutsPerWeek, 0, currentWeek.s,
                        ResultsUtils.a(), ResultsUtils.b());
            }
        }

        // This runs in every branch, including when no week was written.
        trainingPlanManager.setTrainingPlanStatusState("active");

        EventBus.getDefault().post(new ChangeDrawerItemEvent(100));

        // The calculation screen is started and the sync is triggered before this activity
        // finishes.
        Intent intent = new Intent(TranslucentStatusBarSingleFragmentActivity.b(getActivity(), TrainingPlanCalculationFragment.class));
        startActivity(intent);

        SyncUtils.a(getActivity(), 5);

        getActivity().finish();
    }

    /**
     * Looks up the current fitness result map for the key ResultsUtils.a() and converts it into a
     * level through ResultsUtils.a(Context, Map).
     */
    private int calculateWeekFromFitness() {
        AssessmentTestContentProviderManager assessmentTestContentProviderManager = AssessmentTestContentProviderManager.getInstance(getActivity());
        Map<String, Integer> fitnessResult = assessmentTestContentProviderManager.getCurrentFitnessResult(ResultsUtils.a());

        return ResultsUtils.a(getActivity(), fitnessResult);
    }


}
