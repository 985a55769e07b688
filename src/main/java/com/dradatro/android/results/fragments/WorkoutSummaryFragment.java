/*
 * Builds the post-workout summary screen: a header with title and duration, a random quote image,
 * an optional progress-picture card, and a list of warm-up, round and exercise rows. onViewCreated
 * drives everything in order: it reads the workout id and data from the arguments, loads the
 * workout row, picks or restores the quote image, decides whether to show the card, and then
 * appends rows to exerciseContainer. The card is revealed by a delayed handler post, which
 * onDestroyView cancels. The camera button goes through a permission check with request code 102
 * and reaches startCamera either directly or via onPermissionGranted.
 */
package com.dradatro.android.results.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.BakedBezierInterpolator;
import com.dradatro.android.common.util.DeviceUtils;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.common.util.permission.PermissionListener;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivity;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.garriVik.ProgressPicContentProviderManager;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;
import com.dradatro.android.results.util.garriVik.GarriVikUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WorkoutSummaryFragment extends ResultsFragment implements PermissionListener {

    private static final String KEY_EXTRA_QUOTE_URL = "key_extra_quote_url";
    private static final String KEY_EXTRA_QUOTE_FALLBACK_RES_ID = "key_extra_quote_fallback_res_id";
    /**
     * Local drawables; one of them is chosen at random and handed to the image load together with
     * the remote quote URL.
     */
    @DrawableRes
    private static final int[] FALLBACK_QUOTE_IMAGES = new int[]{
            R.drawable.quote_background_1,
            R.drawable.quote_background_2,
            R.drawable.quote_background_3,
            R.drawable.quote_background_4,
            R.drawable.quote_background_5
    };
    public static final String EXTRA_WORKOUT_ID = "EXTRA_WORKOUT_ID";
    public static final String EXTRA_WORKOUT_DATA = "EXTRA_WORKOUT_DATA";

    private LayoutInflater inflater;

    @BindView(R.id.exercise_container)
    ViewGroup exerciseContainer;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_time)
    TextView headerTime;
    @BindView(R.id.quote_image)
    ImageView quoteImage;
    @BindView(R.id.pp_card_container)
    View ppCardContainer;
    @BindView(R.id.pp_card_title)
    TextView ppCardTitle;
    @BindView(R.id.pp_card_message)
    TextView ppCardMessage;
    @BindView(R.id.pp_card_image_before)
    ImageView beforeImage;
    @BindView(R.id.pp_card_image_after)
    ImageView afterImage;
    private long workoutId;
    private WorkoutData workoutData;
    private Workout.Row workout;
    private int quoteFallbackResId;
    private String quoteUrl;
    private Handler ppCardHandler;
    /**
     * Kept as a single method-reference instance so that the same object posted in
     * setupGarriVikCard can be removed in onDestroyView.
     */
    private Runnable ppCardRunnable = this::runPpCardAnimation;

    public static WorkoutSummaryFragment newInstance() {
        return new WorkoutSummaryFragment();
    }

    /**
     * Returns true only when there is a current training week, its weekNumber equals the plan's
     * week count, and its completed count equals its workout count (compared with equals, not ==).
     * For example, week 8 of an 8-week plan with 3 of 3 workouts done gives true, while 2 of 3
     * gives false.
     */
    private boolean checkTrainingPlanFinished() {
        TrainingWeek.Row currentTrainingWeek = TrainingPlanContentProviderManager.getInstance(getContext())
                .getCurrentTrainingWeek();
        String currentTrainingPlanId = ResultsSettings.getInstance().currentTrainingPlanId.get();
        if (currentTrainingWeek != null) {
            int lastTrainingWeek = TrainingPlanContentProviderManager.getInstance(getContext())
                    .getTrainingPlanWeekCount(currentTrainingPlanId);
            if (currentTrainingWeek.weekNumber == lastTrainingWeek
                    && currentTrainingWeek.completedWorkoutCount.equals(currentTrainingWeek.workoutCount)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends one row per completed exercise to exerciseContainer, so inflater and
     * exerciseContainer must already be set.
     */
    private void inflateExerciseItem(@NonNull final List<CompletedExercise.Row> rows) {
        for (final CompletedExercise.Row dataItem : rows) {
            View item = inflater.inflate(R.layout.item_workout_exercise, null);

            String newLabel = "";
            String exerciseName;

            //check if the exercise was timeBased or repBased
            if (dataItem.timeBased) {
                // Time-based amounts are in milliseconds and are truncated to whole seconds, e.g.
                // 45500 becomes "45" followed by the short-seconds suffix.
                newLabel = (dataItem.amount / 1000) + getActivity().getString(R.string.second_short);
            } else {
                newLabel = String.valueOf(dataItem.amount);
            }

            // The name is looked up in workoutData's exercise map by exerciseId; without
            // workoutData or a matching entry the label ends in " ???".
            if (workoutData != null && workoutData.getTrainingDayExercises().get(dataItem.exerciseId) != null) {
                exerciseName = ((Exercise.Row) workoutData.getTrainingDayExercises().get(dataItem.exerciseId)).name;
                newLabel += " " + exerciseName;
            } else {
                // exercise name unknown
                newLabel += " ???";
            }

            TextView itemLabel = (TextView) item.findViewById(R.id.label);
            itemLabel.setText(newLabel);

            TextView itemLabelTime = (TextView) item.findViewById(R.id.label_time);
            itemLabelTime.setText(DradatroBaseFormatter.formatDuration(dataItem.duration));


            exerciseContainer.addView(item);
        }
    }

    /**
     * Groups consecutive completed exercises by round and, for each group, adds a round header
     * followed by its exercise rows.
     */
    private void inflateExerciseItems(final WorkoutData workoutData) {
        ArrayList<CompletedExercise.Row> completedExercises = WorkoutContentProviderManager.getInstance(getActivity()).getCompletedExercises(workoutId);
        final int max = completedExercises.size();
        int roundCount = 0;
        if (workoutData != null) {
            // Stored zero-based so that inflateRoundItem can show it as roundCount + 1; without
            // workoutData it stays 0 and headers read "of 1".
            roundCount = workoutData.getTrainingDay().getRounds().size() - 1; // roundCount should start at 0, not 1
        }
        int timeSpentInRound = 0;
        List<CompletedExercise.Row> exercisesInCurrentRound = new ArrayList<>();
        int lastRound = 0;
        for (int i = 0; i < max; i++) {
            if (completedExercises.get(i) != null) {
                CompletedExercise.Row row = completedExercises.get(i);
                // A new group starts only when the round changes to a non-zero value. For rounds
                // 0,0,1,1 the header for round 0 and its two rows are flushed on reaching the
                // first round-1 row. A round-0 row that appears later stays in the current group.
                if (row.round != lastRound && row.round != 0) {
                    //inflate round
                    inflateRoundItem(timeSpentInRound, lastRound, roundCount);
                    //inflate exercises
                    inflateExerciseItem(exercisesInCurrentRound);
                    //reset
                    exercisesInCurrentRound.clear();
                    lastRound = row.round;
                    timeSpentInRound = 0;
                }
                exercisesInCurrentRound.add(row);
                // Each duration is truncated to seconds before summing, e.g. 1500 ms + 1500 ms
                // adds 1 + 1 = 2 s, not 3.
                timeSpentInRound += row.duration / 1000;
            }
        }
        //last round needs to be inflated again
        inflateRoundItem(timeSpentInRound, lastRound, roundCount);
        //last exercises
        inflateExerciseItem(exercisesInCurrentRound);
    }

    /**
     * Both numbers are zero-based and are shifted by one for display; lastRound 0 with roundCount
     * 2 fills the placeholders with 1 and 3.
     */
    private void inflateRoundItem(final int timeSpentInRound, final int lastRound, final int roundCount) {
        View item = inflater.inflate(R.layout.item_workout_round, null);

        //build the new Label by replacing 2 placeholders
        String newLabel = getActivity().getString(R.string.workout_item_status, lastRound + 1, roundCount + 1);
        TextView title = (TextView) item.findViewById(R.id.title);
        title.setText(newLabel);

        TextView timeTextView = (TextView) item.findViewById(R.id.time);
        // Converts the summed seconds back to milliseconds for formatDuration, e.g. 2 becomes
        // 2000.
        timeTextView.setText(DradatroBaseFormatter.formatDuration((timeSpentInRound * 1000)));

        exerciseContainer.addView(item);
    }

    /**
     * Uses workout.warmUpDuration, so it is called only after workout is known to be non-null and
     * its warm-up is positive.
     */
    private void inflateWarmUpItem() {
        View item = inflater.inflate(R.layout.item_workout_round, null);

        TextView title = (TextView) item.findViewById(R.id.title);
        title.setText(getString(R.string.warmup));

        TextView timeTextView = (TextView) item.findViewById(R.id.time);
        timeTextView.setText(DradatroBaseFormatter.formatDuration(workout.warmUpDuration));

        exerciseContainer.addView(item);
    }

    /**
     * Loads quoteUrl into quoteImage, caching the source on disk and passing quoteFallbackResId
     * into the request chain; both fields must be set first.
     */
    private void loadImageWithGlide() {
        Glide.with(getActivity())
                .load(quoteUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .d()
                .e(quoteFallbackResId)
                .into(quoteImage);
    }

    /**
     * Picks a fresh URL and fallback, so each new view gets a new random quote.
     */
    private void loadQuoteImage() {
        //load and set a new image for the quoteImage
        quoteFallbackResId = getRandomQuoteFallbackResId();
        quoteUrl = getRandomQuoteUrl();

        loadImageWithGlide();
    }

    @DrawableRes
    public int getRandomQuoteFallbackResId() {
        // Math.random() lies in [0, 1), so the index is 0 to 4; for example 0.73 × 5 = 3.65 gives
        // index 3.
        return FALLBACK_QUOTE_IMAGES[(int) (Math.random() * FALLBACK_QUOTE_IMAGES.length)];
    }

    /**
     * The first format argument is 750 when the second element of the screen size is below 1080
     * and 1080 otherwise; the second is a random integer from 1 to 60.
     */
    public String getRandomQuoteUrl() {
        int width;
        if (DeviceUtils.getScreenSize(getActivity())[1] < 1080) {
            width = 750;
        } else {
            width = 1080;
        }

        int height = new Random().nextInt(60) + 1;
        return getString(R.string.quote_url, width, height);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending reveal so it does not run against a destroyed view.
        if (ppCardHandler != null) {
            ppCardHandler.removeCallbacks(ppCardRunnable);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        startCamera();
    }

    @OnClick(R.id.pp_card_take_pic)
    public void onGarriVikCardTakePicClicked() {
        if (ResultsPermissionHelper.getInstance().hasPermission(getActivity(), 102)) {
            startCamera();
        } else {
            ResultsPermissionHelper.getInstance().requestPermission(
                    this,
                    102,
                    false
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result and the root view to the shared helper; this fragment's own reaction
        // comes through the PermissionListener callbacks.
        ResultsPermissionHelper.getInstance().handlePermissionResult(requestCode, getView(), false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated view shows the same quote instead of a new random one.
        outState.putString(KEY_EXTRA_QUOTE_URL, quoteUrl);
        // Stored only when positive, so the restore in onViewCreated falls back to a new random
        // drawable when nothing valid was chosen.
        if (quoteFallbackResId > 0) {
            outState.putInt(KEY_EXTRA_QUOTE_FALLBACK_RES_ID, quoteFallbackResId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        ResultsTrackingHelper.getInstance().reportScreenView(
                getActivity(),
                "workout_summary"
        );

        if (workout != null) {
            // Reported only when the workout row loaded; the reported time is warm-up plus workout
            // duration.
            AppSessionTracker.getInstance().reportSessionTime(workout.warmUpDuration + workout.duration, 60);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be a TranslucentStatusBarSingleFragmentActivity, or the casts on
        // the next two lines fail.
        getActivity().setTitle(null);
        ((TranslucentStatusBarSingleFragmentActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((TranslucentStatusBarSingleFragmentActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);

        if (getArguments() != null) {
            workoutId = getArguments().getLong(EXTRA_WORKOUT_ID);
            workoutData = (WorkoutData) getArguments().getSerializable(EXTRA_WORKOUT_DATA);
            workout = WorkoutContentProviderManager.getInstance(getActivity()).getWorkout(workoutId);

            // The title comes from a separate argument key and defaults to an empty string.
            headerTitle.setText(getArguments().getString("keyWorkoutTitle", ""));
        }

        if (workout != null) {
            headerTime.setText(DradatroBaseFormatter.formatDuration(workout.duration));

            if (savedInstanceState != null) {
                // Java evaluates both default arguments before the calls, so a random URL and
                // drawable are always generated, even when the saved values are the ones returned.
                quoteUrl = savedInstanceState.getString(KEY_EXTRA_QUOTE_URL, getRandomQuoteUrl());
                quoteFallbackResId = savedInstanceState.getInt(KEY_EXTRA_QUOTE_FALLBACK_RES_ID, getRandomQuoteFallbackResId());

                loadImageWithGlide();
            } else {
                loadQuoteImage();
            }
        }

        // Runs whether or not the workout loaded, so the card can appear even without a header
        // time or quote image.
        setupGarriVikCard();

        // Must be set before any inflate helper below runs, since they all inflate through this
        // field.
        inflater = LayoutInflater.from(getActivity());
        if (workout != null && workout.warmUpDuration > 0) {
            inflateWarmUpItem();
        }

        // Called even when workout is null; the rows then come from completed exercises for
        // workoutId, which is 0 if there were no arguments.
        inflateExerciseItems(workoutData);
    }

    /**
     * Decides whether to show the progress-picture card, fills its text and images, schedules its
     * reveal, and increments the shown counter.
     */
    private void setupGarriVikCard() {
        ProgressPicContentProviderManager ppManager = ProgressPicContentProviderManager.getInstance(getActivity());
        ProgressPic.Row latestPic = ppManager.getLatestProgressPic();
        Integer cardAppearCount = ResultsSettings.getInstance().garriVikCardShownCount.get();
        boolean trainingPlanFinished = checkTrainingPlanFinished();

        // 518400000 ms = six days
        if (!trainingPlanFinished && (cardAppearCount >= 5 || (latestPic != null && latestPic.timestamp > System.currentTimeMillis() - 518400000L))) {
            ppCardContainer.setVisibility(View.GONE);
        } else {
            int picsCount = ppManager.getProgressPicCount();
            int titleResId;
            int messageResId;

            // Text priority is finished plan first, then no pictures, then exactly one, then two
            // or more.
            if (trainingPlanFinished) {
                titleResId = R.string.workout_summary_pp_finished_title;
                messageResId = R.string.workout_summary_pp_finished_message;
            } else if (picsCount == 0) {
                titleResId = R.string.workout_summary_pp_message_title_default;
                messageResId = R.string.workout_summary_pp_message_default;
            } else if (picsCount == 1) {
                titleResId = R.string.workout_summary_pp_message_title_add_pic;
                messageResId = R.string.workout_summary_pp_message_add_pic;
            } else {
                titleResId = R.string.workout_summary_pp_new_pic_taken_title;
                messageResId = R.string.workout_summary_pp_new_pic_taken_message;
            }

            ppCardTitle.setText(titleResId);
            ppCardMessage.setText(messageResId);

            // With one picture only the before image loads and the after slot gets the plus
            // placeholder. With two or more, the after picture loads, with the placeholder as a
            // fallback when it is missing.
            if (picsCount > 0) {
                ProgressPic.Row beforePic = ppManager.getBeforeProgressPic();
                if (beforePic != null) {
                    Glide.with(getActivity())
                            .load(GarriVikUtil.getImageFile(beforePic))
                            .into(beforeImage);
                }
                if (picsCount > 1) {
                    ProgressPic.Row afterPic = ppManager.getAfterProgressPic();
                    if (afterPic != null) {
                        Glide.with(getActivity())
                                .load(GarriVikUtil.getImageFile(afterPic))
                                .into(afterImage);
                    } else {
                        showAfterImagePlaceholder();
                    }
                } else {
                    showAfterImagePlaceholder();
                }
            }

            ppCardHandler = new Handler();
            // The card stays in its layout state until this fires 700 ms later; onDestroyView
            // removes the post if the view goes away first.
            ppCardHandler.postDelayed(ppCardRunnable, 700);
            // The count is incremented only on the show path, which is what caps the card at five
            // showings before the plan is finished.
            ResultsSettings.getInstance().garriVikCardShownCount.set(cardAppearCount + 1);
        }
    }

    /**
     * Replaces the after slot with a white plus icon, centred inside, which invites taking another
     * picture.
     */
    private void showAfterImagePlaceholder() {
        afterImage.setImageResource(R.drawable.ic_plus);
        afterImage.setColorFilter(Color.WHITE);
        afterImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    private void runPpCardAnimation() {
        ppCardContainer.setVisibility(View.VISIBLE);
        // Starts one full screen width off to the left and then slides back to its layout position
        // after a 200 ms delay; a ViewPropertyAnimator starts on its own without a start call.
        ppCardContainer.setTranslationX(-DeviceUtils.getScreenWidth(getActivity()));
        ppCardContainer.animate()
                .translationX(0)
                .setStartDelay(200)
                .setInterpolator(BakedBezierInterpolator.getInstance());
    }

    /**
     * Hides the card after launching the camera so it is not offered again on this screen.
     */
    private void startCamera() {
        GarriVikCameraActivity.start(getActivity());
        ppCardContainer.setVisibility(View.GONE);
    }
}
