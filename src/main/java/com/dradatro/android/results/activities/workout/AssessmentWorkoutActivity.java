/*
 * Runs an assessment test as an automatic workout. setupWorkout applies the speedy-test durations
 * if that setting is on, then builds an AssessmentTestStateMachine and a pager adapter over the
 * first round's exercises. Repetition counts arrive through AssessmentTestResultUpdateEvent and
 * from the finish fragment, and collect in one lazily loaded AssessmentTestResult.
 * onWorkoutFinished posts that result and clears the scheduled test time. Back press offers cancel
 * or remind-later; remind-later saves the pager position so resumeAfterReminder can continue
 * there, while onRemindLater schedules a reminder and closes.
 */
package com.dradatro.android.results.activities.workout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.animation.DecelerateInterpolator;

import com.dradatro.android.common.ui.events.DrawerItemsChangedEvent;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.activities.VideoActivity;
import com.dradatro.android.results.adapter.WorkoutItemPagerAdapter;
import com.dradatro.android.results.data.AssessmentTestResult;
import com.dradatro.android.results.data.AssessmentWorkoutData;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.events.AssessmentTestReminderEvent;
import com.dradatro.android.results.events.AssessmentTestReportResultEvent;
import com.dradatro.android.results.events.AssessmentTestResultUpdateEvent;
import com.dradatro.android.results.events.FinishItemFragmentShown;
import com.dradatro.android.results.events.VoiceFeedbackEvent;
import com.dradatro.android.results.fragments.ReminderDialog;
import com.dradatro.android.results.fragments.assessmenttest.AssessmentTestItemFragment;
import com.dradatro.android.results.fragments.workoutpager.base.BaseItemFragment;
import com.dradatro.android.results.stateMachine.AssessmentTestStateMachine;
import com.dradatro.android.results.util.AssessmentTestReminderUtil;
import com.dradatro.android.results.util.ResultsPushWooshUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.viewmodel.ResultsViewModel;

import de.greenrobot.event.EventBus;

public class AssessmentWorkoutActivity extends AutoWorkoutActivity implements ReminderDialog.DateTimePickerCallback {

    private String assessmentTestId;
    /**
     * Created lazily by onEvent or onWorkoutFinished, whichever runs first, so counts from both
     * paths go into the same map.
     */
    private AssessmentTestResult assessmentTestResult;
    /**
     * Pager position captured when "remind me later" is chosen; it stays 0 if resumeAfterReminder
     * runs before that.
     */
    private int savedPosition;

    /**
     * onCreate reads the "assessmentTestId" extra back under the same key.
     */
    public static Intent createIntent(Context context, WorkoutData workoutData, String assessmentTestId) {
        Intent intent = new Intent(context, AssessmentWorkoutActivity.class);
        intent.putExtra("workoutData", workoutData);
        intent.putExtra("assessmentTestId", assessmentTestId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the id is already set if the superclass's creation path
        // calls setupWorkout. It needs an intent with extras, such as one from createIntent.
        assessmentTestId = getIntent().getExtras().getString("assessmentTestId");
        super.onCreate(savedInstanceState);
        // 4 is View.INVISIBLE; the title stays hidden until showFinishedLayout makes it visible.
        this.titleContainer.setVisibility(4);
        ResultsTrackingHelper.getInstance().reportScreenView(this, "fitness_test_start");
        // The flag tells tracking whether a sticky AssessmentTestReminderEvent is held on the
        // default bus when the test starts.
        ResultsTrackingHelper.getInstance().reportAssessmentTestEvent(this, hasStickyReminderEvent(), "started");
        ResultsPushWooshUtil.onAssessmentTestStarted(this);
    }

    private boolean hasStickyReminderEvent() {
        return EventBus.getDefault().getStickyEvent(AssessmentTestReminderEvent.class) != null;
    }

    @Override
    protected void showFinishedLayout() {
        super.showFinishedLayout();

        // The summary starts transparent so the animation below can fade it in.
        this.summaryContainer.setAlpha(0.0f);

        this.titleText.setText(2131298473);
        this.titleText.setAlpha(1.0f);
        this.titleContainer.setVisibility(0);
        this.titleText.setVisibility(0);
        // 0 is View.VISIBLE and 8 is View.GONE: the title is shown and the duration is removed
        // from the layout.
        this.durationText.setVisibility(8);

        // Shifts the summary down by half the root height minus half its own height. A root of
        // 1600 px and a summary of 400 px give 800 - 200 = 600 px.
        this.summaryContainer.animate().alpha(1.0f).translationY((float) ((this.rootLayout.getHeight() / 2) - (this.summaryContainer.getHeight() / 2))).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
        this.controlsContainer.animate().alpha(0.0f).setDuration(100).start();
    }

    @Override
    protected void setupWorkout() {
        // Cast assumes the workout passed in is an AssessmentWorkoutData.
        AssessmentWorkoutData workoutData = (AssessmentWorkoutData) this.workoutData;
        // Shortened pauses and exercises for the speedy assessment test setting
        if (ResultsViewModel.getInstance().getSettingsViewModel().getGeneralSettings().speedyAssessmentTest.get().booleanValue()) {
            // The state machine and the duration text below are built afterwards, so both see
            // these shortened values.
            workoutData.setPauseDuration(7);
            for (TrainingPlanExerciseBean bean : ((Round) this.workoutData.getTrainingDay().getRounds().get(0)).getTrainingPlanExerciseBeans()) {
                bean.setTargetDuration(5);
            }
        }
        this.stateMachine = new AssessmentTestStateMachine(this, this.assessmentTestId, workoutData, this.viewPager, this);
        // The total from calculateWorkoutDuration, using the possibly shortened pause, is
        // multiplied by 1000 before formatting.
        this.durationText.setText(DradatroBaseFormatter.formatDuration(ResultsUtils.calculateWorkoutDuration(this.workoutData, ((AssessmentWorkoutData) this.workoutData).getPauseDuration()) * 1000));
        // The adapter takes the state machine, so it must be created after it.
        this.pagerAdapter = new WorkoutItemPagerAdapter(getSupportFragmentManager(), this.stateMachine);
    }

    @Override
    public void onWorkoutStarted() {
        ResultsTrackingHelper.getInstance().reportScreenView(this, "fitness_test_during");
    }

    @Override
    public void onWorkoutFinished() {
        EventBus.getDefault().post(new FinishItemFragmentShown());
        showFinishedLayout();
        // Treats the page two before the end as the finish fragment; with 10 pages that is index
        // 8.
        BaseItemFragment finishFragment = this.pagerAdapter.getItemFragment(this.pagerAdapter.getCount() - 2);
        if (assessmentTestResult == null) {
            assessmentTestResult = AssessmentTestResult.getAssessmentTestResult(this);
            if (assessmentTestResult == null) {
                assessmentTestResult = new AssessmentTestResult();
            }
        }
        // The finish fragment's count is written last, replacing any count an update event stored
        // earlier for the same exercise id. A fragment without an exercise id adds nothing.
        if (finishFragment instanceof AssessmentTestItemFragment) {
            AssessmentTestItemFragment assessmentTestItemFragment = (AssessmentTestItemFragment) finishFragment;
            if (assessmentTestItemFragment.getExerciseId() != null) {
                assessmentTestResult.getRepetitions().put(assessmentTestItemFragment.getExerciseId(), assessmentTestItemFragment.getRepetitions());
            }
        }
        EventBus.getDefault().post(new AssessmentTestReportResultEvent(assessmentTestResult));
        EventBus.getDefault().post(new DrawerItemsChangedEvent());
        // Resetting the scheduled time to 0 clears the pending test schedule once a test is
        // completed.
        ResultsViewModel.getInstance().getSettingsViewModel().getGeneralSettings().assessmentTestScheduleTime.set(0l);
        ResultsTrackingHelper.getInstance().reportAssessmentTestEvent(this, hasStickyReminderEvent(), "finished");
    }

    /**
     * Handles each delivered update event and stores its count under its exercise id; a repeat id
     * replaces the earlier count.
     */
    public void onEvent(AssessmentTestResultUpdateEvent event) {
        if (assessmentTestResult == null) {
            assessmentTestResult = AssessmentTestResult.getAssessmentTestResult(this);
            if (assessmentTestResult == null) {
                assessmentTestResult = new AssessmentTestResult();
            }
        }
        assessmentTestResult.getRepetitions().put(event.getExerciseId(), event.getRepetitions());
    }

    @Override
    public void onProgressChanged(int position, int progress) {
        // Stored for showExerciseVideo, which treats -1 as "no progress known".
        this.currentProgress = progress;
        super.onProgressChanged(position, progress);
    }

    @Override
    public void onBackPressed() {
        // Positive button cancels the test: it pauses, reschedules any pending reminder, stops
        // voice feedback, records the cancel and closes. Negative button pauses and opens the
        // reminder picker without closing.
        new AlertDialog.Builder(this).setMessage(this.stateMachine.getCancelMessage()).setPositiveButton(2131298098, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AssessmentWorkoutActivity.this.stateMachine.pause();
                AssessmentTestReminderUtil.rescheduleIfPending(AssessmentWorkoutActivity.this);
                EventManager.getInstance().postEvent(new VoiceFeedbackEvent("COMMAND_STOP"));
                ResultsTrackingHelper.getInstance().reportAssessmentTestEvent(AssessmentWorkoutActivity.this, AssessmentWorkoutActivity.this.hasStickyReminderEvent(), "canceled");
                AssessmentWorkoutActivity.this.finish();
            }
        }).setNegativeButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position is read before pause so resumeAfterReminder can return to the same
                // page.
                AssessmentWorkoutActivity.this.savedPosition = AssessmentWorkoutActivity.this.stateMachine.getCurrentPosition();
                AssessmentWorkoutActivity.this.stateMachine.pause();
                ReminderDialog.showDialog(AssessmentWorkoutActivity.this.getSupportFragmentManager(), AssessmentWorkoutActivity.this);
                EventManager.getInstance().postEvent(new VoiceFeedbackEvent("COMMAND_STOP"));
            }
        }).show();
    }

    @Override
    public void onRemindLater(long remindLater) {
        // Scheduling happens before finish; only this path closes the activity after the
        // remind-later choice.
        AssessmentTestReminderUtil.scheduleReminder(this, remindLater);
        finish();
    }

    @Override
    public void resumeAfterReminder() {
        this.stateMachine.resume(this.savedPosition);
    }

    @Override
    public void showExerciseVideo() {
        int currentItem = this.viewPager.getCurrentItem();
        // Falls back to the superclass when the page lies past the exercise list, or when progress
        // is known and 5 or less. With 6 exercises, page 6 falls back, and page 2 at progress 30
        // opens VideoActivity for exercise index 2.
        if (currentItem >= ((Round) this.workoutData.getTrainingDay().getRounds().get(0)).getTrainingPlanExerciseBeans().size() || (this.currentProgress != -1 && this.currentProgress <= 5)) {
            super.showExerciseVideo();
        } else {
            startActivity(VideoActivity.createIntent(this, ((TrainingPlanExerciseBean) ((Round) this.workoutData.getTrainingDay().getRounds().get(0)).getTrainingPlanExerciseBeans().get(currentItem)).getId(), ((TrainingPlanExerciseBean) ((Round) this.workoutData.getTrainingDay().getRounds().get(0)).getTrainingPlanExerciseBeans().get(currentItem)).getNumericId()));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Once page 1 is reached, paging is locked before the superclass handles the selection.
        if (position == 1) {
            this.viewPager.lockPaging();
        }
        super.onPageSelected(position);
    }
}
