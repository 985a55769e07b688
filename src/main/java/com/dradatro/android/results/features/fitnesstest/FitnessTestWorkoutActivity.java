/*
 * Runs the fitness test as an auto-played workout, adding fitness-test tracking, a completion
 * screen and a reminder flow on top of the base workout activity. Callers build the launch intent
 * with createIntent. onCreate restores the finished flag, records start events, then adjusts pager
 * pages once layout has run. On an early quit the dialog either quits through the presenter or
 * opens ReminderDialog with this activity as its callback. The three callback methods then
 * schedule a reminder and finish, quit, or warn and reopen the picker. The finished flag is the
 * only state this class saves across recreation.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.dradatro.android.common.R;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.attributes.CrmLastJourneyStateAttributes;
import com.dradatro.android.crm.providers.CrmProvider;
import com.dradatro.android.results.features.fitnesstest.crm.CrmFitnessTestStartEvent;
import com.dradatro.android.results.features.fitnesstest.workout.FitnessTestItemFragment;
import com.dradatro.android.results.features.videoplayback.VideoActivity;
import com.dradatro.android.results.features.workout.autoworkout.AutoWorkoutActivity;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.features.workout.mvp.WorkoutContract;
import com.dradatro.android.results.features.workout.mvp.WorkoutPresenter;
import com.dradatro.android.results.features.workout.mvp.WorkoutPresenterFactory;
import com.dradatro.android.results.mvp.presenter.PresenterFactory;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.util.DeviceUtil;

public class FitnessTestWorkoutActivity extends AutoWorkoutActivity implements ReminderDialog.DateTimePickerCallback {
    /**
     * Set when the finished state is shown, and saved under "isFinished" so a recreated activity
     * keeps the completed title visible.
     */
    private boolean finished;

    /**
     * Packs both workout data sets and the assessment test id into the intent under fixed extra
     * keys.
     */
    public static Intent createIntent(Context context, WorkoutData warmupData, WorkoutData workoutData, String assessmentTestId) {
        Intent intent = new Intent(context, FitnessTestWorkoutActivity.class);
        intent.putExtra("warmupData", warmupData);
        intent.putExtra("workoutData", workoutData);
        intent.putExtra("assessmentTestId", assessmentTestId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate so the flag is already correct when the completed title's
        // visibility is set below; a fresh start leaves it false.
        if (savedInstanceState != null) {
            finished = savedInstanceState.getBoolean("isFinished");
        }
        super.onCreate(savedInstanceState);

        // Shows the first completed title only when the test had already finished before
        // recreation.
        completedTitle1.setVisibility(finished ? View.VISIBLE : View.INVISIBLE);

        ResultsTrackingHelper.getInstance().trackScreenView(this, "fitness_test_start");
        ResultsApptimizeUtil.trackEvent("fitness_test_started");

        CrmManager.INSTANCE.sendEvent(new CrmFitnessTestStartEvent(), CrmProvider.Type.PUSHWOOSH);
        CrmManager.INSTANCE.setAttributes(new CrmLastJourneyStateAttributes("fitness_test_start"));

        // Posted so it runs after the pager has laid out. When the pager sits on a page past the
        // first, the previous page's fitness test content is hidden and the current page's offset
        // is reset to 0. Fragments are found by a tag made from a fixed prefix and the adapter
        // item id.
        pager.post(new Runnable() {
            @Override
            public void run() {
                if (pager != null && pager.currentPosition > 0) {
                    int position = pager.currentPosition - 1;
                    BaseItemFragment fragment = (BaseItemFragment) itemPagerAdapter.fragmentManager.findFragmentByTag("android:switcher:2131427508:" + itemPagerAdapter.getItemId(position));
                    if (fragment instanceof FitnessTestItemFragment) {
                        ((FitnessTestItemFragment) fragment).root.setVisibility(View.GONE);
                    }

                    fragment = (BaseItemFragment) itemPagerAdapter.fragmentManager.findFragmentByTag("android:switcher:2131427508:" + itemPagerAdapter.getItemId(pager.currentPosition));
                    fragment.setPageOffset(0);
                }
            }
        });
    }

    @Override
    public void onDateTimePickerCanceled() {
        // Closing the reminder picker without an accepted time ends the workout through the
        // presenter.
        presenter.quitWorkout();
    }

    @Override
    public void onDateTimeSet(long millis) {
        // A valid future time schedules the reminder and then closes the activity.
        FitnessTestReminderUtil.scheduleReminder(FitnessTestWorkoutActivity.this, millis);
        finish();
    }

    @Override
    public void onInvalidDateTimePicked() {
        // ReminderDialog rejects past times without closing. The toast explains why, and a fresh
        // picker opens with the same callback, so the user can retry until a valid time is picked
        // or the picker is cancelled.
        Toast.makeText(FitnessTestWorkoutActivity.this, getString(R.string.fitness_test_reminders_time_in_past), Toast.LENGTH_SHORT).show();
        ReminderDialog.showDialog(getSupportFragmentManager(), FitnessTestWorkoutActivity.this);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the finished flag after the base state so onCreate can restore it on recreation.
        savedInstanceState.putBoolean("isFinished", finished);
    }

    @Override
    public void showFinishedState(boolean success) {
        // Switches to the completion view: congratulations text, hidden pager indicator and timer,
        // and the text container faded in and moved down by half the title height.
        finished = true;
        completedTitle2.setText(R.string.fitness_test_complete_congratulations);
        completedTitle2.setAlpha(1);
        completedTitle1.setVisibility(View.VISIBLE);
        completedTitle2.setVisibility(View.VISIBLE);
        pagerIndicator.animate().alpha(0).setDuration(100).start();
        timerText.setVisibility(View.GONE);
        if (completedTitle2 != null) {
            completedTextContainer.animate().alpha(1).translationY(completedTitle2.getHeight() / 2).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
        }
        if (workoutCaption != null) {
            workoutCaption.setVisibility(View.GONE);
        }

        if (DeviceUtil.isTablet(this)) {
            // Posted so completedBackground has a measured height by the time it runs; on tablets
            // the layout is then shifted up by that height.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    View l = findViewById(R.id.layout);
                    if (l != null) {
                        l.setTranslationY(-completedBackground.getHeight());
                    }
                }
            });
        }

        super.showFinishedState(true);
    }

    @Override
    public void showQuitDialog(int numExercisesLeft) {
        // The positive button quits at once. The negative button records the remind-later choice
        // with the presenter and opens the reminder picker, whose outcome arrives through the
        // callback methods above.
        new AlertDialog.Builder(this)
                .setTitle(R.string.training_result_save_quittitle)
                .setMessage(numExercisesLeft)
                .setPositiveButton(R.string.training_result_save_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.quitWorkout();
                    }
                })
                .setNegativeButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.remindLater();
                        ReminderDialog.showDialog(getSupportFragmentManager(), FitnessTestWorkoutActivity.this);
                    }
                })
                .show();
    }

    @Override
    public void startVideoPlaybackForNextExercise(String nextExerciseId, Integer timerFinishedProgress, boolean videoPlaying) {
        // Opens video playback for the upcoming exercise and passes through the timer progress and
        // playing state.
        startActivity(VideoActivity.createIntent(this, nextExerciseId, timerFinishedProgress, videoPlaying));
    }

    @Override
    protected final PresenterFactory<WorkoutContract.Presenter> createPresenterFactory() {
        // Fixes the presenter to the fitness test workout type, built with the warmup and workout
        // data.
        return new WorkoutPresenterFactory(WorkoutPresenter.WorkoutType.FITNESS_TEST, warmupData, workoutData);
    }
}
