/*
 * Screen shown before the fitness test that lists the test exercises and lets the user start or
 * postpone. The title, subline and button text depend on a flag read from the intent, and the
 * backdrop depends on premium status and orientation. The continue button leads either to video
 * playback of the exercises or to FitnessTestWorkoutActivity, then finishes this screen. Back and
 * toolbar home both open a dialog: leaving reschedules the reminder, while "remind me later" opens
 * ReminderDialog, whose callbacks schedule a reminder and finish, or reopen the picker after an
 * invalid pick.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.content.R;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestWorkoutData;
import com.dradatro.android.results.features.videoplayback.VideoActivity;
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class FitnessTestOverviewActivity extends DradatroBaseFragmentActivity implements ReminderDialog.DateTimePickerCallback {

    @BindView(2131427854)
    RecyclerView exerciseList;

    /**
     * Only some layouts contain this view, so it may be null; title is handled the same way and
     * the code falls back between the two.
     */
    @Nullable
    @BindView(2131427853)
    CollapsingToolbarLayout collapsingToolbar;

    @Nullable
    @BindView(2131427856)
    TextView title;

    @BindView(2131427855)
    TextView subLine;

    @BindView(2131427858)
    Button continueBtn;

    @BindView(2131427857)
    Toolbar toolbar;

    @BindView(2131427539)
    ImageView imgBackdrop;

    private FitnessTestWorkoutData workoutData;
    /**
     * Chooses both the header texts and which activity the continue button opens.
     */
    private boolean isMoreThan4WeeksAgo;

    /**
     * Assigned only in the video branch of onWatchVideoClicked.
     */
    private Intent videoIntent;

    @Override
    public void onActivityOpenTypeModal() {
        super.onActivityOpenTypeModal();

        // When the activity opens as a modal, the navigation icon becomes a white close icon
        // instead of the default.
        toolbar.setNavigationIcon(DrawableUtil.getTintedDrawable(this, R.drawable.ic_close_x, com.dradatro.android.ui.R.color.white));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; dismissing the dialog leaves the activity open.
        new AlertDialog.Builder(this)
                .setMessage(2131951692)
                .setPositiveButton(2131953315, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Leaving without starting still reschedules the reminder if
                        // FitnessTestReminderUtil finds that necessary.
                        FitnessTestReminderUtil.rescheduleIfNeeded(FitnessTestOverviewActivity.this);
                        finish();
                    }
                })
                .setNegativeButton(com.dradatro.android.common.R.string.remind_me_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The chosen time comes back through the DateTimePickerCallback methods of
                        // this activity.
                        ReminderDialog.showDialog(getSupportFragmentManager(), FitnessTestOverviewActivity.this);
                    }
                })
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind so the annotated views can be
        // found.
        initContentView(2131623977);

        ButterKnife.bind(this);

        // lock to portrait unless running on a tablet
        if (!DeviceUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // With no intent or no extra the flag is true, so the first branch is the default.
        isMoreThan4WeeksAgo = getIntent() == null || getIntent().getBooleanExtra("extra_more_than_4_weeks_ago", true);

        // The title goes to the collapsing toolbar when the layout has one, and to the plain
        // TextView otherwise; if neither exists no title is set. Only the else branch changes the
        // subline and button texts.
        if (isMoreThan4WeeksAgo) {
            String titleString = getString(2131951754);
            if (collapsingToolbar != null) {
                collapsingToolbar.setTitle(titleString);
            } else if (title != null){
                title.setText(titleString);
            }
        } else {
            String titleString = getString(2131951755);
            if (collapsingToolbar != null) {
                collapsingToolbar.setTitle(titleString);
            } else if (title != null) {
                title.setText(titleString);
            }
            subLine.setText(2131951747);
            continueBtn.setText(com.dradatro.android.common.R.string.continue_action);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A blank title stops the action bar from showing the activity label, since the visible
        // title is set above.
        getSupportActionBar().setTitle(" ");

        // Must be built before the adapter, which reads its first round, and before
        // onWatchVideoClicked, which reads its exercises.
        workoutData = FitnessTestUtils.createFitnessTestWorkout(this);

        // On devices below Lollipop the translucent status bar flag is cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The landscape backdrop is used only for premium users; non-premium users get the same
        // image in any orientation.
        if (DeviceUtil.isLandscape(this) && ResultsUtils.isPremiumUser()) {
            imgBackdrop.setImageResource(2131230910);
        } else {
            imgBackdrop.setImageResource(ResultsUtils.isPremiumUser() ? 2131231578 : 2131231577);
        }

        FitnessTestExerciseAdapter adapter = new FitnessTestExerciseAdapter(this, workoutData);

        exerciseList.setAdapter(adapter);
        exerciseList.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void onDateTimePickerCanceled() {
    }

    @Override
    public void onDateTimeSet(long validDate) {
        // A valid time schedules the reminder and closes the screen.
        FitnessTestReminderUtil.scheduleReminder(this, validDate);
        finish();
    }

    @Override
    public void onInvalidDateTimePicked() {
        Toast.makeText(this, getString(2131952095), Toast.LENGTH_SHORT).show();
        // The picker reopens after an invalid pick, so the user is asked again until a valid time
        // is set or the picker is cancelled.
        ReminderDialog.showDialog(getSupportFragmentManager(), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home goes through the same confirmation dialog as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        ResultsTrackingHelper.getInstance().reportScreenView(this, "fitness_test_exercises");
    }

    /**
     * Bound to continueBtn and runs for both branches, not only the video one.
     */
    @OnClick(2131427858)
    public void onWatchVideoClicked() {

        Intent nextActivityIntent;

        if (isMoreThan4WeeksAgo) {

            // create the video playback intent
            videoIntent = VideoActivity.getStartIntent(
                    this,
                    new ArrayList<>(workoutData.getTrainingDayExercises().values()),
                    true,
                    true
            );

            // collect the exercises whose videos are not downloaded yet
            List<String> switches = new ArrayList<>();
            for (Exercise.Row row : workoutData.getTrainingDayExercises().values()) {
                if (!row.isVideoDownloaded(this)) {
                    switches.add(row.id);
                }
            }

            nextActivityIntent = videoIntent;

        } else {

            // Starts the workout directly with a random warm-up and a fixed label string.
            nextActivityIntent = FitnessTestWorkoutActivity.createIntent(this, WorkoutDataHandler.getRandomWarmupData(this), workoutData, "assessment_test_loose_body_weight");
        }

        ResultsUtils.startActivity(this, nextActivityIntent);
        // Finishing here means that going back from the next screen does not return to this
        // overview.
        finish();
    }
}
