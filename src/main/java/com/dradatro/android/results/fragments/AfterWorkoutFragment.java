/*
 * Runs a two-page flow after a workout: page 0 shows a workout summary and page 1 an
 * additional-info page, each placed in the container through a fragment transaction. onViewCreated
 * loads the workout row by id, derives a title and an exercise name and value from the workout
 * type, and opens the first page; single-exercise workouts start directly on page 1. Entering page
 * 1 starts an asynchronous render of a sharing image. On Done the fragment syncs and shares, but
 * if no image uri exists yet it sets pendingShare and lets the render callback share later. Back
 * navigation returns to MainActivity and syncs.
 */
package com.dradatro.android.results.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.common.sharing.SharingService;
import com.dradatro.android.common.sharing.shares.SharingOptions;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.activities.MainActivity;
import com.dradatro.android.results.activities.ResultsSharingActivity;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivity;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.standaloneWorkout.StandaloneWorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.standaloneWorkout.tables.StandaloneWorkout;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.events.ChangeDrawerItemEvent;
import com.dradatro.android.results.events.ImageChangedEvent;
import com.dradatro.android.results.share.BaseWorkoutShare;
import com.dradatro.android.results.share.SingleExerciseWorkoutShare;
import com.dradatro.android.results.share.StandaloneWorkoutShare;
import com.dradatro.android.results.share.TrainingPlanWorkoutShare;
import com.dradatro.android.results.ui.SharingImageRenderView;
import com.dradatro.android.results.util.ResultsPushWooshUtil;
import com.dradatro.android.results.util.SyncUtils;

import de.greenrobot.event.EventBus;

public class AfterWorkoutFragment extends ResultsFragment {

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.workout_next_button)
    Button nextButton;

    /**
     * Page index, where 0 is the summary and 1 the info page; for any other value
     * createPageFragment returns null and updateNextButton leaves the button unchanged.
     */
    private int currentPage;

    private String additionalInfo;
    private String exerciseValue;
    private String exerciseName;
    private long workoutId;
    private int renderWidth;
    private int renderHeight;

    /**
     * Set when Done is pressed before the sharing image exists; the render callback checks it and
     * shares as soon as a uri arrives.
     */
    private boolean pendingShare = false;
    private Fragment currentFragment;
    private FragmentTransaction transaction;

    /**
     * Uri of the rendered sharing image; it is null while a render runs, and shareWorkout waits
     * until it is set.
     */
    private Uri imageUri = null;

    private Workout.Row workout;

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        ButterKnife.bind(getActivity());

        // The render size is read once here and reused by every renderSharingImage call.
        renderWidth = getResources().getDimensionPixelSize(R.dimen.sharing_render_view_size_width);
        renderHeight = getResources().getDimensionPixelSize(R.dimen.sharing_render_view_size_height);
        getActivity().setTitle(null);
        ((TranslucentStatusBarSingleFragmentActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((TranslucentStatusBarSingleFragmentActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);

        // On recreation the saved id, page and exercise strings are restored and the workout row
        // is reloaded. The fragment manager has already restored the page fragment, so it is
        // looked up in the container instead of being created again.
        if (savedInstanceState != null) {
            workoutId = savedInstanceState.getLong("arg_workout_id", -1);
            workout = WorkoutContentProviderManager.a(getActivity()).a(workoutId);
            currentPage = savedInstanceState.getInt("arg_current_page_position", 0);
            exerciseName = savedInstanceState.getString("arg_exercise_name");
            exerciseValue = savedInstanceState.getString("arg_exercise_value");

            // imageUri is not saved, so on page 1 this call starts a new render of the sharing
            // image.
            updateNextButton();

            currentFragment = getActivity().getSupportFragmentManager().findFragmentById(container.getId());
        } else {
            if (getArguments() != null) {
                workoutId = getArguments().getLong("EXTRA_WORKOUT_ID", -1);
                workout = WorkoutContentProviderManager.a(getActivity()).a(workoutId);

                // Single-exercise workouts skip the summary and open the info page first. The
                // titles put into the arguments here reach the page fragment, because
                // createPageFragment below hands over these same arguments.
                if (workout.d.equals("single_exercise") && currentPage == 0) {
                    currentPage = 1;
                    // Takes the first completed exercise stored for this workout.
                    CompletedExercise.Row completedExercise = WorkoutContentProviderManager.a(getActivity()).c(workoutId).get(0);
                    Exercise.Row completedExerciseRow = ExerciseContentProviderManager.getInstance(getActivity()).getExerciseById(workout.c);

                    if (completedExercise != null) {
                        // When h is set, the value is o divided by 1000 with integer truncation
                        // plus "s", e.g. 45300 gives "45s", and the title is the bare name.
                        // Otherwise g is the value and is also prefixed to the name in the title.
                        if (completedExercise.h) {
                            exerciseValue = (workout.o / 1000) + "s";
                            getArguments().putString("keyWorkoutTitle", completedExerciseRow.name);
                        } else {
                            exerciseValue = String.valueOf(completedExercise.g);
                            getArguments().putString("keyWorkoutTitle", completedExercise.g + " " + completedExerciseRow.name);
                        }

                        exerciseName = completedExerciseRow.name;
                    }
                } else if (workout.d.equals("standalone")) {
                    StandaloneWorkout.Row standaloneWorkout = StandaloneWorkoutContentProviderManager.getInstance(getActivity()).getStandaloneWorkoutById(workout.c);
                    getArguments().putString("keyWorkoutTitle", standaloneWorkout.b);
                    exerciseName = standaloneWorkout.b;
                } else {
                    // Other workout types get a week title formatted from workout.s and workout.t,
                    // and exerciseName stays null.
                    getArguments().putString("keyWorkoutTitle",
                            getString(R.string.your_week_x_workout_after_completed_title, workout.s, workout.t));
                }
            }

            // The first page is added without an animation. updateNextButton runs after
            // currentFragment is set so that page 1 also starts the image render.
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            currentFragment = createPageFragment();
            transaction.replace(container.getId(), currentFragment);
            transaction.commit();

            updateNextButton();
        }

        EventBus.getDefault().post(new ChangeDrawerItemEvent(101));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration in onCreate and removal in onDestroy let ImageChangedEvent reach this
        // fragment for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // ResultsPushWooshUtil.a is called only when the user leaves from the summary page.
        if (currentPage == 0) {
            ResultsPushWooshUtil.a(getActivity());
        }
    }

    /**
     * A changed image makes the current render out of date, so a new render starts and any pending
     * share uses the new uri.
     */
    public void onEvent(ImageChangedEvent event) {
        renderSharingImage();
    }

    @Override
    public boolean onBackPressed() {
        // CLEAR_TOP finishes the activities above an existing MainActivity. The current page then
        // handles back and data is synced before the base result is returned.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        ((ResultsFragment) currentFragment).onBackPressed();

        syncWorkoutData();

        return super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The page, the workout id and the exercise name and value are saved. Everything else is
        // rebuilt from the database or from the arguments.
        outState.putInt("arg_current_page_position", currentPage);
        outState.putLong("arg_workout_id", workoutId);
        outState.putString("arg_exercise_name", exerciseName);
        outState.putString("arg_exercise_value", exerciseValue);
    }

    @OnClick(R.id.workout_next_button)
    public void onButtonClicked() {
        // On the info page Done reads the text from AdditionalInfoFragment.a(), syncs and shares.
        // In any other state the flow moves to the next page with a slide animation.
        if (currentPage == 1 && currentFragment instanceof AdditionalInfoFragment) {
            additionalInfo = ((AdditionalInfoFragment) currentFragment).a();
            syncWorkoutData();
            shareWorkout();
        } else {
            currentPage++;

            currentFragment = createPageFragment();

            updateNextButton();

            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
            transaction.replace(container.getId(), currentFragment);
            transaction.commit();
        }
    }

    private void syncWorkoutData() {
        // Sync type is 4 for training_plan workouts and 3 for every other type.
        SyncUtils.a(getActivity(), workout.d.equals("training_plan") ? 4 : 3);
    }

    private void shareWorkout() {
        if (imageUri == null) {
            // the sharing image is not rendered yet; the render callback shares once it is ready
            pendingShare = true;
        } else {
            SharingOptions sharingOptions = new SharingOptions();
            sharingOptions.a(false);
            sharingOptions.b("", true);
            sharingOptions.c(additionalInfo, true);
            sharingOptions.a(imageUri.toString(), true);
            sharingOptions.e = true;
            sharingOptions.t = true;
            sharingOptions.v = workout.f;
            // Computed from resources rather than from renderHeight: it is the same height minus
            // CommonUtils.e for this activity.
            sharingOptions.s = getResources().getDimensionPixelSize(R.dimen.sharing_render_view_size_height) - CommonUtils.e(getActivity());

            BaseWorkoutShare baseWorkoutShare;
            // The share type follows workout.d: standalone uses the exercise name and
            // training_plan uses workout.s. Any other type, including single_exercise, is shared
            // with both name and value.
            switch (workout.d) {
                case "standalone":
                    baseWorkoutShare = new StandaloneWorkoutShare(exerciseName, workout.o, false);
                    break;
                case "training_plan":
                    baseWorkoutShare = new TrainingPlanWorkoutShare(workout.s, workout.o, false);
                    break;
                default:
                    baseWorkoutShare = new SingleExerciseWorkoutShare(exerciseName, exerciseValue, workout.o, false);
                    break;
            }

            // SharingService is started with the share, and the sharing activity then receives the
            // same share, the options and the workout id. This activity finishes afterwards, so
            // back does not return to the flow.
            Intent sharingServiceIntent = SharingService.a(getActivity(), baseWorkoutShare);
            getActivity().startService(sharingServiceIntent);

            Intent sharingIntent = new Intent(getActivity(), ResultsSharingActivity.class);
            sharingIntent.putExtra("sharingInfo", baseWorkoutShare);
            sharingIntent.putExtra("sharingOptions", sharingOptions);
            sharingIntent.putExtra("EXTRA_WORKOUT_ID", workout.a);
            sharingIntent.putExtra("EXTRA_OPEN_FEED", true);

            startActivity(sharingIntent);

            getActivity().finish();
        }
    }

    private void updateNextButton() {
        // Page 0 shows Next, and page 1 shows Done and starts rendering the sharing image; other
        // values leave the button as it is.
        switch (currentPage) {
            case 0:
                nextButton.setText(R.string.next);
                break;
            case 1:
                nextButton.setText(R.string.done);
                renderSharingImage();
                break;
        }
    }

    private void renderSharingImage() {
        // The uri is cleared first so that shareWorkout waits while the new render runs. A null
        // uri from the callback leaves it null and keeps any pending share waiting.
        imageUri = null;

        SharingImageRenderView sharingImageRenderView = new SharingImageRenderView(getActivity(), workout);
        sharingImageRenderView.a(renderWidth, renderHeight, new BaseRenderView.CallbacksUri() {
            @Override
            public void a(Uri uri) {
                if (uri != null) {
                    imageUri = uri;
                    if (pendingShare) {
                        shareWorkout();
                    }
                }
            }
        });
    }

    /**
     * Both pages receive this fragment's own arguments, and any page other than 0 or 1 yields
     * null.
     */
    private Fragment createPageFragment() {
        Fragment pageFragment = null;

        switch (currentPage) {
            case 0:
                pageFragment = Fragment.instantiate(getActivity(), WorkoutSummaryFragment.class.getName(), getArguments());
                break;
            case 1:
                pageFragment = Fragment.instantiate(getActivity(), AdditionalInfoFragment.class.getName(), getArguments());
                break;
        }

        return pageFragment;
    }
}
