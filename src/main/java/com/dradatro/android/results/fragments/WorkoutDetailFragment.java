/*
 * Shows one workout's exercises in an expandable RecyclerView and starts that workout. One of
 * three sticky EventBus events (creator workout, standalone workout, training day) supplies the
 * workout and warm-up data and the mode flags, and each handler then rebuilds the list, updates
 * toolbar elevation and invalidates the options menu. The start button picks a launch intent from
 * those flags, so the flags must be set before it is tapped. A set of played exercise videos is
 * loaded from settings on every rebuild and written back when the view is destroyed. Menu
 * visibility for downloading all missing videos is recomputed from the loaded data. Bus events
 * arrive only between onStart and onStop, except a creator event restored from saved state, which
 * onViewCreated replays directly.
 */
package com.dradatro.android.results.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.onboarding.data.OnboardingDialogItem;
import com.dradatro.android.onboarding.view.OnboardingView;
import com.dradatro.android.results.activities.MainActivity;
import com.dradatro.android.results.activities.VideoActivity;
import com.dradatro.android.results.activities.workout.AutoWorkoutActivity;
import com.dradatro.android.results.activities.workout.WorkoutActivity;
import com.dradatro.android.results.adapter.CreatorWorkoutDetailAdapter;
import com.dradatro.android.results.adapter.StandaloneWorkoutDetailAdapter;
import com.dradatro.android.results.adapter.WorkoutDetailAdapter;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.standaloneWorkout.StandaloneWorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.standaloneWorkout.tables.StandaloneWorkout;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.events.CreatorWorkoutSelectedEvent;
import com.dradatro.android.results.events.StandaloneWorkoutSelectedEvent;
import com.dradatro.android.results.events.TrainingDaySelectedEvent;
import com.dradatro.android.results.events.TrainingPlanDownloadVideoCardDismissedEvent;
import com.dradatro.android.results.events.VideoDownloadEvent;
import com.dradatro.android.results.onerepvideo.AutoDownloadOneRepVideoUtil;
import com.dradatro.android.results.remote.cast.WorkoutMediaRouteHelper;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.FileUtil;
import com.dradatro.android.results.util.MenuColorizer;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager;
import com.dradatro.android.util.DeviceUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import decryption.CharDecryptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its adapter's click callback, as the onboarding dialog callback and as the onboarding
 * view listener, so row taps, dialog buttons and overlay steps all return to methods here.
 */
public class WorkoutDetailFragment extends RenewSubscriptionContainerFragment implements WorkoutDetailAdapter.OnItemClickCallback, OnboardingManager.OnboardingDialogCallback, OnboardingView.OnboardingViewListener {
    /**
     * Bundle key for the orientation at save time; onViewCreated compares it with the current one
     * to detect a portrait-to-landscape change.
     */
    private static final String SAVED_STATE_ORIENTATION = "saveStateOrientation";
    /**
     * Bundle key for the creator event, which is kept because a consumed sticky event is not
     * redelivered after recreation.
     */
    private static final String SAVED_STATE_CREATOR_EVENT = "workoutCreatorDetailEvent";
    /**
     * Bundle key for the expandable manager's saved state; it is written in onSaveInstanceState.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";


    /**
     * Created only when casting is available, so every use is null-checked.
     */
    private WorkoutMediaRouteHelper mediaRouteHelper;
    /**
     * Fetched from the menu in onCreateOptionsMenu and again in onPrepareOptionsMenu; it stays
     * null until the menu is built, which makes checkShowDownloadAllExercisesMenuItem a no-op
     * before then.
     */
    private MenuItem downloadAllExercisesMenuItem;
    private long downloadBundleId;

    /**
     * Ids of exercises whose video was played; loaded from settings in setupViewedExercises,
     * extended in onStartPlaybackClicked and serialized back in onDestroyView.
     */
    private HashSet<String> viewedExercises;
    private boolean showMenuStar;
    /**
     * Set from the training-day event; a value above zero selects the numbered title and the demo
     * check in startWorkout.
     */
    private int day;
    private int orientation;
    private boolean shouldShowPremiumSubscription;
    private CreatorWorkoutSelectedEvent workoutCreatorEvent;
    private WorkoutData workoutData;
    private WorkoutData warmupData;
    private Long currentWorkoutId;
    /**
     * Set by the standalone event and also by the training-day event; any non-empty value sends
     * startWorkout to the standalone-workout intent unless an earlier branch matched.
     */
    private String standaloneId;
    private boolean isStandaloneWorkout;
    private boolean isStandaloneStretching;
    private boolean isStandaloneWarmUp;
    private boolean isStretchingFromOverview;
    /**
     * Read by updateStartButton and onStartWorkoutClicked: 0 shows the accent button, 1 hides it,
     * and 2 or 3 show it styled differently with a snackbar instead of a start.
     */
    private int restriction;
    private boolean isCreatorWorkout;
    private HashSet<String> bodyParts;
    private boolean isFullBodyChecked;
    private int workoutDurationMinutes;
    private boolean showDownloadAllExercisesMenuItem;
    private int elevation;
    private int leftKeyline;
    /**
     * Remembers that the raised header elevation was applied, so scrolling further down does not
     * apply it again.
     */
    private boolean isCustomHeaderHidden = false;

    @BindView(R.id.workout_detail_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.start_workout_start_button)
    Button startButton;
    @BindView(R.id.renew_premium_container)
    View renewPremiumContainer;

    // recycler view
    private RecyclerViewExpandableItemManager recyclerViewExpandableItemManager;
    /**
     * Wrapper produced by the expandable manager around adapter; it is what the RecyclerView holds
     * and must be released with WrapperAdapterUtils before a rebuild or on view destruction.
     */
    private RecyclerView.Adapter wrapperAdapter;
    private WorkoutDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Row view the onboarding overlay points at; onPreOnboarding scrolls the list so this row's
     * bottom is above the overlay's limit.
     */
    private View onboardingListItem;

    /**
     * Appends to itemList each exercise whose video is not on the device, skipping the one id
     * produced by decryptString. It does nothing when the activity is gone or finishing, so
     * callers then see an empty or partial result.
     */
    private void addNotDownloadedVideos(final HashSet<Exercise.Row> itemList, final Collection<Exercise.Row> exercises) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        for (final Exercise.Row exercise : exercises) {
            // The id comparison runs for every exercise, so decryptString is called once per row.
            if (!exercise.isVideoDownloaded(getActivity()) && !exercise.id.equals(decryptString(new char[]{}).intern())) {
                itemList.add(exercise);
            }
        }
    }

    /**
     * Shows the download-all item when at least one workout or warm-up video is missing. In
     * master-detail mode for non-standalone workouts it also requires Wi-Fi to be on or the
     * Wi-Fi-only setting to be off. For example, Wi-Fi off with Wi-Fi-only on hides the item even
     * though videos are missing.
     */
    public void checkShowDownloadAllExercisesMenuItem() {
        if (downloadAllExercisesMenuItem == null) {
            return;
        }

        // Rebuilds the full missing-video set on each call, querying the download state of every
        // exercise.
        showDownloadAllExercisesMenuItem = !getAllExerciseVideosToDownload().isEmpty();
        if (showDownloadAllExercisesMenuItem) {
            if (isMasterDetailShown && !isStandaloneWorkout) {
                final boolean wifiEnabled = ResultsSettings.getInstance().wifiEnabled.get();
                final boolean userWantsWifi = ResultsSettings.getInstance().wifiOnly.get();
                showDownloadAllExercisesMenuItem &= wifiEnabled || !userWantsWifi;
            }
        }

        downloadAllExercisesMenuItem.setVisible(showDownloadAllExercisesMenuItem);
    }

    /**
     * Marks every missing video as downloading in the adapter before the download starts, so rows
     * can show progress immediately. Ids have their side suffix stripped, so both sides of an
     * exercise map to one entry, matching the ids removed later in onEventMainThread. With nothing
     * missing it only clears the visibility flag.
     */
    private void downloadAllExercises() {
        final Set<Exercise.Row> exercises = getAllExerciseVideosToDownload();
        if (exercises.isEmpty()) {
            showDownloadAllExercisesMenuItem = false;
        } else {
            final WorkoutDetailAdapter adapter = this.adapter;
            for (final Exercise.Row exercise : exercises) {
                adapter.downloadingIds.add(Exercise.stripSideSuffix(exercise.id));
            }
            adapter.notifyDataSetChanged();
            // The returned id is kept in downloadBundleId.
            downloadBundleId = ExerciseVideoDownloadManager.getInstance().downloadVideos(getActivity(), exercises, exercises, true, false);
        }
    }

    /**
     * Called from startWorkout; it queues the missing videos only when the auto-download utility
     * allows it, and it does not mark rows as downloading.
     */
    private void downloadOneRepVideos() {
        if (AutoDownloadOneRepVideoUtil.shouldAutoDownload(getContext())) {
            ExerciseVideoDownloadManager.getInstance().downloadVideos(getActivity(), null, getAllExerciseVideosToDownload(), false, false);
        }
    }

    /**
     * Returns an immutable empty set when no data is loaded, and otherwise a new mutable set
     * combining workout and warm-up rows. Because it is a HashSet, rows present in both lists
     * collapse according to Exercise.Row equality.
     */
    @NonNull
    private Set<Exercise.Row> getAllExerciseVideosToDownload() {
        if (this.workoutData == null && this.warmupData == null) {
            return Collections.emptySet();
        }

        final HashSet<Exercise.Row> exercisesToDownload = new HashSet<>();
        if (this.workoutData != null) {
            addNotDownloadedVideos(exercisesToDownload, this.workoutData.getTrainingDayExercises().values());
        }
        if (this.warmupData != null) {
            addNotDownloadedVideos(exercisesToDownload, this.warmupData.getTrainingDayExercises().values());
        }

        return exercisesToDownload;
    }

    /**
     * Runs after every list rebuild until both onboarding ids checked in
     * hasWorkoutDetailOnboardingSeen are marked. The 500 ms delay gives the list time to attach
     * rows, because the lookups in showWorkoutDetailOnboarding return null for rows not yet laid
     * out, and onboarding is then skipped for this rebuild.
     */
    private void handleOnboarding() {
        if (hasWorkoutDetailOnboardingSeen()) {
            return;
        }

        if (recyclerView != null) {
            recyclerView.postDelayed(() -> showWorkoutDetailOnboarding(), 500);
        }
    }

    /**
     * True only when ids 9 and 8 are both recorded; onPreOnboarding records 9 and 10 together
     * whenever either is about to show.
     */
    private boolean hasWorkoutDetailOnboardingSeen() {
        final OnboardingManager onboardingManager = OnboardingManager.getInstance();
        return onboardingManager.wasShown(getContext(), 9) &&
                onboardingManager.wasShown(getContext(), 8);
    }

    /**
     * Overwrites alreadyDone on the row objects held by workoutData with one content-provider
     * query per exercise; warm-up rows are not touched. workoutData must not be null here.
     */
    private void setAlreadyDoneExercises(final WorkoutData workoutData) {
        for (final Exercise.Row exerciseRow : workoutData.getTrainingDayExercises().values()) {
            exerciseRow.alreadyDone = WorkoutContentProviderManager.getInstance(getActivity()).isExerciseAlreadyDone(exerciseRow.id);
        }
    }

    /**
     * Applies only in single-pane mode and only when the adapter has a header. The first visible
     * position drives the result. For example, scrolling until position 3 is first raises the
     * header once and sets the flag, and back at position 0, or -1 for an empty list, it lowers
     * the header and clears the flag. layoutManager is assigned together with adapter, so a
     * non-null adapter implies a non-null layoutManager.
     */
    private void setToolbarElevation() {
        if (!isMasterDetailShown) {
            if (adapter != null && (adapter.hasHeader())) {
                if (layoutManager.findFirstVisibleItemPosition() > 0 && !isCustomHeaderHidden) {
                    ResultsUtils.setCustomHeaderElevation((DradatroBaseFragmentActivity) getActivity(), leftKeyline, elevation);
                    isCustomHeaderHidden = true;
                } else if (layoutManager.findFirstVisibleItemPosition() == 0 || layoutManager.findFirstVisibleItemPosition() == -1) {
                    ResultsUtils.setCustomHeaderElevation((DradatroBaseFragmentActivity) getActivity(), leftKeyline, 0);
                    isCustomHeaderHidden = false;
                }
            }
        }
    }

    /**
     * Called by every selection event, so it first tears down the previous list: it releases the
     * manager, detaches the adapter, then releases the wrapper, before building new ones. The
     * adapter type follows the flags, with the creator flag taking precedence over the standalone
     * one. recyclerView must already be bound, because setLayoutManager below is not null-checked.
     */
    private void setupRecyclerView() {
        setupViewedExercises();

        if (recyclerViewExpandableItemManager != null) {
            recyclerViewExpandableItemManager.release();
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
        }

        if (wrapperAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrapperAdapter);
        }

        adapter = null;
        layoutManager = null;

        setAlreadyDoneExercises(workoutData);

        // Warm-up data reaches the adapter only while the warm-up setting is enabled; otherwise
        // null is passed.
        final boolean showWarmup = ResultsSettings.getInstance().warmupEnabled.get();
        if (isCreatorWorkout) {
            adapter = new CreatorWorkoutDetailAdapter(getActivity(), showWarmup ? warmupData : null, workoutData, viewedExercises, bodyParts, isFullBodyChecked);
        } else if (isStandaloneWorkout) {
            adapter = new StandaloneWorkoutDetailAdapter(getActivity(), showWarmup ? warmupData : null, workoutData, viewedExercises);
        } else {
            adapter = new WorkoutDetailAdapter(getActivity(), showWarmup ? warmupData : null, workoutData, viewedExercises);
        }
        adapter.clickCallback = this;

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager();
        wrapperAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setHasFixedSize(false);

        // Groups with an index below headerCount stay collapsed, and every later group is
        // expanded. With a header and showGroupList true, headerCount is 2, so groups 0 and 1 stay
        // collapsed.
        final int warmUpCount = 1;
        int headerCount;
        if (adapter.hasHeader()) {
            headerCount = warmUpCount + 1;
        } else {
            headerCount = warmUpCount;
        }

        // The group list is kept collapsed only after warm-up has been shown once. The first time
        // warm-up data is present, every group is expanded and the flag is set, so the next
        // rebuild keeps the leading groups collapsed.
        boolean showGroupList = true &&
                showWarmup &&
                warmupData != null &&
                ResultsSettings.getInstance().warmupShownOnce.get();

        if (!showGroupList) {
            headerCount = 0;

            if (warmupData != null) {
                ResultsSettings.getInstance().warmupShownOnce.set(true);
            }
        }

        for (int i = headerCount; i < adapter.getGroupCount(); i++) {
            recyclerViewExpandableItemManager.expandGroup(i);
        }

        // Attached after the groups are expanded, so the initial expansion state is in place when
        // the manager takes over the view.
        recyclerViewExpandableItemManager.attachRecyclerView(recyclerView);

        handleOnboarding();
    }

    /**
     * Replaces the set only when settings hold a non-empty serialized value; otherwise any set
     * already in memory is kept. A null result from deserialization falls back to an empty set.
     */
    private void setupViewedExercises() {
        final String viewedExercisesJson = ResultsSettings.getInstance().viewedExercises.get();
        if (!viewedExercisesJson.isEmpty()) {
            viewedExercises = (HashSet<String>) FileUtil.deserialize(viewedExercisesJson);
        }

        if (viewedExercises == null) {
            viewedExercises = new HashSet<>();
        }
    }

    /**
     * The demo check applies only to training days (day above zero) and returns without starting
     * when a demo is active. The branch order matters: stretching-from-overview wins, then
     * standalone warm-up or stretching, then any non-empty standaloneId, then creator, then the
     * plain training day. Because the training-day event fills standaloneId from its day title, a
     * training day with a non-empty title takes the standalone-workout intent.
     */
    private void startWorkout() {
        if (day > 0) {
            final boolean isDemoActive = ResultsUtils.isDemoActive(getView());
            if (isDemoActive) {
                return;
            }
        }

        downloadOneRepVideos();

        Intent startIntent = null;
        if (isStretchingFromOverview) {
            startIntent = AutoWorkoutActivity.getIntentForStretchingFromOverview(getActivity(), workoutData, currentWorkoutId);
        } else if (isStandaloneWarmUp || isStandaloneStretching) {
            startIntent = AutoWorkoutActivity.getIntentForStandalone(getActivity(), workoutData, standaloneId);
        } else if (standaloneId != null && !standaloneId.isEmpty()) {
            startIntent = WorkoutActivity.getIntentForStandaloneWorkout(getActivity(), warmupData, workoutData, standaloneId);
        } else if (isCreatorWorkout) {
            startIntent = WorkoutActivity.getIntentForCreatorWorkout(getActivity(), warmupData, workoutData, bodyParts, isFullBodyChecked, workoutDurationMinutes);
        } else {
            startIntent = WorkoutActivity.getIntentForTrainingDay(getActivity(), warmupData, workoutData, day);
        }

        ResultsUtils.startWorkoutActivity(getActivity(), startIntent);
    }

    /**
     * Without the plan ability, it hides the button only in master-detail mode when the premium
     * flag is set, and leaves visibility as it was otherwise. With the ability, the text is chosen
     * first and restriction then decides visibility. For example, stretching-from-overview with
     * restriction 1 ends hidden, because the switch runs after the VISIBLE call. Restriction
     * values other than 0 to 3 leave visibility as it was.
     */
    private void updateStartButton() {
        if (!hasAbilityTrainingsPlan) {
            if (isMasterDetailShown && shouldShowPremiumSubscription) {
                startButton.setVisibility(View.GONE);
            }
        } else {
            if (isStretchingFromOverview) {
                startButton.setVisibility(View.VISIBLE);
                startButton.setText(2131428539);
            } else {
                startButton.setText(2131428536);
            }

            switch (restriction) {
                case 0:
                    startButton.setVisibility(View.VISIBLE);
                    startButton.setBackgroundResource(R.drawable.background_button_accent);
                    startButton.setTextColor(ContextCompat.getColor(getActivity(), com.dradatro.android.ui.R.color.white));
                    break;
                case 1:
                    startButton.setVisibility(View.GONE);
                    break;
                case 2:
                case 3:
                    startButton.setVisibility(View.VISIBLE);
                    startButton.setBackgroundResource(2130837602);
                    startButton.setTextColor(ContextCompat.getColor(getActivity(), 2131886178));
                    break;
            }

        }
    }

    @Override
    public boolean isFullWidthTabletLandscape() {
        return false;
    }

    /**
     * Builds an ordered map from onboarding ids to target views; LinkedHashMap keeps the insertion
     * order, so id 8 precedes 9 or 10. itemOffset counts rows above the first exercise: 1, plus 1
     * when warm-up is shown, plus 1 for creator workouts. For example, with both and a focus child
     * of 2, the target is child view 5 after scrolling the focus group to 64 dp from the top.
     * getChildAt counts attached views, not adapter positions.
     */
    void showWorkoutDetailOnboarding() {
        if (getActivity() != null && !getActivity().isFinishing() && adapter != null) {
            final Map<Integer, View> onboardingList = new LinkedHashMap<>();

            Pair<Integer, Integer> focusGroupPos = null;
            // Integer.MAX_VALUE in firstGroup means the adapter has no focus group, so the
            // fallback below takes the view one further past the first visible position.
            if (adapter.firstGroup != Integer.MAX_VALUE) {
                focusGroupPos = Pair.create(adapter.firstGroup, adapter.firstChild);
            }

            int itemOffset = 1;
            if (warmupData != null && ResultsSettings.getInstance().warmupEnabled.get()) {
                ++itemOffset;
            }
            if (isCreatorWorkout) {
                ++itemOffset;
            }

            if (focusGroupPos != null) {
                recyclerViewExpandableItemManager.scrollToGroup(focusGroupPos.first, (int) (64 * getResources().getDisplayMetrics().density));
                onboardingListItem = recyclerView.getChildAt(focusGroupPos.second + itemOffset);
                if (onboardingListItem != null) {
                    View exerciseName = onboardingListItem.findViewById(R.id.workout_exercise_item_exercise_name);
                    onboardingList.put(8, exerciseName);
                }
            } else {
                ++itemOffset;
                onboardingListItem = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition() + itemOffset);
            }

            // No onboarding is shown when the target row is not attached, and handleOnboarding
            // tries again on the next rebuild.
            if (onboardingListItem == null) {
                return;
            }
            // A hidden previous-setup view selects step 10 and records id 13 as shown; otherwise
            // step 9 is used and id 12 is recorded. Both target the reps-and-weights view.
            View previousSetup = onboardingListItem.findViewById(R.id.workout_exercise_item_previous_setup);
            if (previousSetup != null && previousSetup.getVisibility() == View.GONE) {
                OnboardingManager.getInstance();
                OnboardingManager.setShown(getActivity(), 13);
                onboardingList.put(10, onboardingListItem.findViewById(R.id.workout_exercise_item_reps_and_weights));
            } else {
                OnboardingManager.getInstance();
                OnboardingManager.setShown(getActivity(), 12);
                onboardingList.put(9, onboardingListItem.findViewById(R.id.workout_exercise_item_reps_and_weights));
            }

            final OnboardingManager onboardingManager = OnboardingManager.getInstance();
            onboardingManager.showOnboarding(getActivity(), onboardingList, this);
        }
    }

    /**
     * Consumes the back press while an onboarding overlay is open, closing it instead of leaving
     * the screen.
     */
    @Override
    public boolean onBackPressed() {
        final OnboardingManager onboardingManager = OnboardingManager.getInstance();
        if (onboardingManager.currentOnboardingView != null) {
            onboardingManager.currentOnboardingView.close();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * The cast helper is given an intent for MainActivity; without cast support it stays null, and
     * the menu and start/stop hooks skip it.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(getActivity(), MainActivity.class);
        if (ResultsUtils.isCastAvailable()) {
            mediaRouteHelper = new WorkoutMediaRouteHelper(getActivity(), intent);
        }
    }

    /**
     * Inflates a shared menu, then a mode-specific one chosen by master-detail mode. The star
     * starts hidden and onPrepareOptionsMenu sets its final visibility. In single-pane mode the
     * download item is tinted white. The media route item gets the helper's selector only when
     * both exist.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(2132082709, menu);

        final MenuItem starMenuItem = menu.findItem(R.id.menu_master_detail_star);
        starMenuItem.setVisible(false);

        int menuResId = isMasterDetailShown ? 2132082701 : 2132082700;
        inflater.inflate(menuResId, menu);

        downloadAllExercisesMenuItem = menu.findItem(R.id.menu_master_detail_download_all_exercises);

        if (!isMasterDetailShown && getActivity() != null) {
            MenuColorizer.colorMenuItem(downloadAllExercisesMenuItem, ContextCompat.getColor(getActivity(), com.dradatro.android.ui.R.color.white));
        }

        if (mediaRouteHelper != null) {
            final MenuItem mediaRouteMenuItem = menu.findItem(2132018834);
            if (mediaRouteMenuItem != null) {
                ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem))
                        .setRouteSelector(mediaRouteHelper.routeSelector);
            }
        }
    }

    /**
     * Releases the expandable manager, adapter and wrapper in the same order as setupRecyclerView,
     * nulling each so later calls see no list. The viewed set is persisted after super, so it
     * reflects every playback made while the view existed.
     */
    @Override
    public void onDestroyView() {
        if (recyclerViewExpandableItemManager != null) {
            recyclerViewExpandableItemManager.release();
            recyclerViewExpandableItemManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (wrapperAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrapperAdapter);
            wrapperAdapter = null;
        }

        adapter = null;
        layoutManager = null;

        super.onDestroyView();

        ResultsSettings.getInstance().viewedExercises.set(FileUtil.serialize(viewedExercises));
    }

    /**
     * Removing the sticky event right away stops it from being redelivered on the next register;
     * the event itself is kept in workoutCreatorEvent for onSaveInstanceState. Warm-up comes from
     * the standalone data for a fixed id, and duration comes from the event's workoutIndex.
     * onViewCreated also calls this directly with a restored event, before isMasterDetailShown is
     * recomputed there.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    @SuppressWarnings("unused")
    public void onEvent(final CreatorWorkoutSelectedEvent event) {
        // Flags set by these handlers are never cleared by another handler, and setupRecyclerView
        // checks isCreatorWorkout before isStandaloneWorkout.
        isCreatorWorkout = true;
        workoutCreatorEvent = event;
        EventBus.getDefault().removeStickyEvent(event);

        workoutData = event.getWorkoutData();
        bodyParts = event.exerciseIds;
        warmupData = WorkoutDataHandler.getStandaloneData(getActivity(), decryptString(new char[]{}).intern());
        isFullBodyChecked = event.completed;
        workoutDurationMinutes = event.workoutIndex;
        getActivity().setTitle(getString(2131428722, String.format(getString(2131427662), workoutDurationMinutes)));

        setupRecyclerView();
        setToolbarElevation();

        final ResultsTrackingHelper resultsTrackingHelper = ResultsTrackingHelper.getInstance();
        resultsTrackingHelper.reportScreenView(getActivity(), decryptString(new char[]{}).intern());
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Fills the standalone flags, star visibility and both data sets from the event, then
     * rebuilds. showMenuStar is set only here, so the star appears only for standalone workouts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    @SuppressWarnings("unused")
    public void onEvent(final StandaloneWorkoutSelectedEvent event) {
        isStandaloneWorkout = true;
        EventBus.getDefault().removeStickyEvent(event);

        standaloneId = event.getStandaloneId();
        getActivity().setTitle(event.getTitle());
        isStandaloneStretching = event.isSelected;
        isStandaloneWarmUp = event.allowEdit;
        showMenuStar = event.showDetails;

        workoutData = event.getWorkoutData();
        warmupData = event.getWarmupData();

        setupRecyclerView();
        setToolbarElevation();

        final ResultsTrackingHelper resultsTrackingHelper = ResultsTrackingHelper.getInstance();
        resultsTrackingHelper.reportScreenView(getActivity(), decryptString(new char[]{}).intern());
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Turns on the premium flag and refreshes the premium UI without invalidating the menu;
     * invalidation happens once at the end. A day above zero gets a numbered title. Otherwise the
     * standalone workout looked up by id supplies its name, unless its category matches a fixed
     * value, which selects a fixed title.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    @SuppressWarnings("unused")
    public void onEvent(final TrainingDaySelectedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        shouldShowPremiumSubscription = true;
        updatePremiumUi(false);

        day = event.weekIndex;
        standaloneId = event.dayTitle;

        if (day > 0) {
            String dayString = String.valueOf(day);
            getActivity().setTitle(getString(2131428724, dayString));
        } else {
            final StandaloneWorkout.Row standaloneWorkout = StandaloneWorkoutContentProviderManager.getInstance(getActivity()).getStandaloneWorkoutById(standaloneId);
            if (!standaloneWorkout.category.equals(decryptString(new char[]{}).intern())) {
                getActivity().setTitle(standaloneWorkout.name);
            } else {
                getActivity().setTitle(getString(2131428553));
            }
        }

        workoutData = event.workoutData;
        // Swapped exercises are loaded before setupRecyclerView, so the new adapter receives the
        // swapped rows.
        workoutData.loadSwappedExercises(getActivity());
        warmupData = event.previousWorkout;
        restriction = event.dayIndex;
        isStretchingFromOverview = event.isRestDay;
        currentWorkoutId = event.dayId;

        // Updated before the rebuild because restriction and isStretchingFromOverview were just
        // assigned.
        updateStartButton();
        setupRecyclerView();
        setToolbarElevation();

        final ResultsTrackingHelper resultsTrackingHelper = ResultsTrackingHelper.getInstance();
        resultsTrackingHelper.reportScreenView(getActivity(), decryptString(new char[]{}).intern());
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Runs on the main thread because it changes menu item visibility.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TrainingPlanDownloadVideoCardDismissedEvent event) {
        checkShowDownloadAllExercisesMenuItem();
    }

    /**
     * Type 1 events only remove the id from the adapter's downloading set and return without
     * rechecking the menu item. For other types, the branch compared against the "all" literal
     * clears every downloading id; otherwise a single id is removed only if present. Both redraw
     * the whole list, and the menu item is then rechecked.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final VideoDownloadEvent event) {
        if (event.type == 1) {
            if (adapter != null && event.exerciseId != "all") {
                adapter.removeDownloadingId(event.exerciseId);
            }
            return;
        }

        if (adapter != null) {
            final WorkoutDetailAdapter adapter = this.adapter;
            final String adapterExerciseId = event.exerciseId;
            if (adapterExerciseId == "all") {
                adapter.downloadingIds.clear();
                adapter.notifyDataSetChanged();
            } else if (adapter.downloadingIds.contains(adapterExerciseId)) {
                adapter.downloadingIds.remove(adapterExerciseId);
                adapter.notifyDataSetChanged();
            }
            checkShowDownloadAllExercisesMenuItem();
        }
    }

    /**
     * Returns the list to the top after the onboarding scrolls made in showWorkoutDetailOnboarding
     * and onPreOnboarding.
     */
    @Override
    public void onOnboardingClosed() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onOnboardingDialogNegativeClicked() {
    }

    /**
     * Reached from the onboarding dialog shown in onStartWorkoutClicked, so confirming it starts
     * the workout.
     */
    @Override
    public void onOnboardingDialogPositiveClicked() {
        startWorkout();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_master_detail_download_all_exercises:
                // Hidden before the download starts, so a second tap cannot queue the same videos
                // again; later download events recheck its visibility.
                downloadAllExercisesMenuItem.setVisible(false);
                downloadAllExercises();
                return true;
            case R.id.menu_master_detail_star:
                GoldUtils.openGoldPromotion(getActivity(), getString(2131428743), getString(2131428183));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Records ids 9 and 10 together so either variant counts as seen by
     * hasWorkoutDetailOnboardingSeen. It then scrolls the list so the target row's bottom sits at
     * bottomY. For example, a row bottom at 1800 px with bottomY 1500 scrolls by 300. It always
     * returns false.
     */
    @Override
    public boolean onPreOnboarding(final int onboardingId, final int bottomY) {
        if (this.onboardingListItem == null) {
            return false;
        }

        if (onboardingId == 9 || onboardingId == 10) {
            OnboardingManager.getInstance();
            OnboardingManager.setShown(getActivity(), 9);
            OnboardingManager.getInstance();
            OnboardingManager.setShown(getActivity(), 10);
        }

        int[] pos = new int[2];
        onboardingListItem.getLocationOnScreen(pos);
        final int newItemY = pos[1] + onboardingListItem.getHeight();

        if (newItemY > bottomY) {
            recyclerView.scrollBy(0, newItemY - bottomY);
        }
        return false;
    }

    /**
     * Fetches the download item again because the menu may have been rebuilt after invalidation.
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        menu.findItem(R.id.menu_master_detail_star).setVisible(showMenuStar);

        downloadAllExercisesMenuItem = menu.findItem(R.id.menu_master_detail_download_all_exercises);
        if (downloadAllExercisesMenuItem != null) {
            checkShowDownloadAllExercisesMenuItem();
        }
    }

    /**
     * Redraws all rows on return, for example after VideoActivity or a workout activity.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the orientation every time, and the creator event only when one was received.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (recyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, recyclerViewExpandableItemManager.getSavedState());
        }
        outState.putInt(SAVED_STATE_ORIENTATION, orientation);
        if (workoutCreatorEvent != null) {
            outState.putSerializable(SAVED_STATE_CREATOR_EVENT, workoutCreatorEvent);
        }
    }

    /**
     * Registering here delivers any pending sticky selection event immediately; the toolbar
     * elevation is refreshed for the current scroll position.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (mediaRouteHelper != null) {
            mediaRouteHelper.mediaRouter.addCallback(mediaRouteHelper.routeSelector, mediaRouteHelper.mediaRouterCallback, 4);
        }
        setToolbarElevation();
    }

    /**
     * Starts a download for just this row; unlike downloadAllExercises it does not add the id to
     * the adapter's downloading set.
     */
    @Override
    public void onStartDownloadClicked(final Exercise.Row row) {
        final HashSet<Exercise.Row> rows = new HashSet<>();
        rows.add(row);
        ExerciseVideoDownloadManager.getInstance().startDownload(getActivity(), rows, false);
    }

    /**
     * The id is recorded before the video starts and is persisted only when the view is destroyed.
     */
    @Override
    public void onStartPlaybackClicked(final String effectiveId, final Integer orientation) {
        viewedExercises.add(effectiveId);
        startActivity(VideoActivity.createIntent(getActivity(), effectiveId, orientation, false));
    }

    /**
     * Restrictions 2 and 3 show a snackbar and never start. Otherwise the workout starts directly
     * once onboarding id 11 is recorded. Until then, the first tap shows its dialog and marks it
     * shown, and only the positive button starts the workout. With no dialog item, a missing
     * activity or onboarding disabled, the tap starts nothing.
     */
    @OnClick(R.id.start_workout_start_button)
    public void onStartWorkoutClicked() {
        switch (restriction) {
            case 2:
                Snackbar.make(startButton, 2131428730, Snackbar.LENGTH_LONG).show();
                break;
            case 3:
                Snackbar.make(startButton, 2131428731, Snackbar.LENGTH_LONG).show();
                break;
            default:
                OnboardingManager onboardingManager = OnboardingManager.getInstance();
                if (onboardingManager.wasShown(getActivity(), 11)) {
                    startWorkout();
                } else {
                    final FragmentActivity activity = getActivity();
                    if (activity != null && onboardingManager.enabled) {
                        onboardingManager.init(activity);
                        if (!onboardingManager.wasShown(activity, 11)) {
                            final OnboardingDialogItem dialogItem = (OnboardingDialogItem) onboardingManager.dialogItems.get(11);
                            if (dialogItem != null) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                                        .setMessage(dialogItem.message)
                                        .setPositiveButton(dialogItem.positiveButtonText, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                onOnboardingDialogPositiveClicked();
                                            }
                                        });
                                if (dialogItem.negativeButtonText > 0) {
                                    builder.setNegativeButton(dialogItem.negativeButtonText, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onOnboardingDialogNegativeClicked();
                                        }
                                    });
                                }
                                builder.show();
                                OnboardingManager.setShown(activity, 11);
                            }
                        }
                    } else {
                        onboardingManager.dialogShowing = false;
                    }
                }
                break;
        }
    }

    /**
     * Unregistering here pairs with onStart; the toolbar is reset only in single-pane mode, where
     * this fragment changed its elevation.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

        if (!isMasterDetailShown) {
            ResultsUtils.resetToolbar((DradatroBaseFragmentActivity) getActivity());
        }
        if (mediaRouteHelper != null) {
            mediaRouteHelper.mediaRouter.removeCallback(mediaRouteHelper.mediaRouterCallback);
        }
    }

    @Override
    public void onStopDownloadClicked(final String exerciseId) {
        ExerciseVideoDownloadManager.getInstance().stopDownload(exerciseId, true);
    }

    /**
     * After a save, a rotation from portrait to landscape on a tablet that is not large finishes
     * the activity, though the rest of this method still runs. A restored creator event with data
     * is replayed to rebuild the list. leftKeyline is twice keyline_1 plus a second dimension. The
     * scroll listener updates elevation on scroll-state changes, not on every scrolled pixel.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orientation = getResources().getConfiguration().orientation;
        if (savedInstanceState != null) {
            final int savedStateOrientation = savedInstanceState.getInt(SAVED_STATE_ORIENTATION, 0);
            final boolean hasOrientationChangedToLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    savedStateOrientation == Configuration.ORIENTATION_PORTRAIT;
            final boolean isSmallScreen = DeviceUtil.isTablet(getActivity()) && !DeviceUtil.isLargeTablet(getActivity());
            workoutCreatorEvent = (CreatorWorkoutSelectedEvent) savedInstanceState.getSerializable(SAVED_STATE_CREATOR_EVENT);
            if (hasOrientationChangedToLandscape && isSmallScreen) {
                getActivity().finish();
            }

            final boolean isCreatorEventValid = workoutCreatorEvent != null && workoutCreatorEvent.getWorkoutData() != null;
            if (isCreatorEventValid) {
                onEvent(workoutCreatorEvent);
            }
        }

        isMasterDetailShown = ResultsUtils.shouldShowMasterDetail(getContext());
        leftKeyline = getResources().getDimensionPixelSize(R.dimen.keyline_1) * 2 + getResources().getDimensionPixelSize(2131558780);
        ResultsUtils.initToolbar(getActivity());
        elevation = getResources().getDimensionPixelSize(R.dimen.elevation_bar);
        setHasOptionsMenu(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                setToolbarElevation();
            }
        });
    }

    /**
     * The renewal panel replaces the list only in master-detail mode, with the premium flag set
     * and without the plan ability. In that case a fresh RenewSubscriptionFragment is committed
     * into the container each time, with its divider turned off, and the menu is always
     * invalidated. Otherwise the list is shown and the menu is invalidated only on request.
     */
    @Override
    public void updatePremiumUi(final boolean invalidateOptionsMenu) {
        final boolean showPremiumButtonOnLeft = isMasterDetailShown && shouldShowPremiumSubscription && !hasAbilityTrainingsPlan;
        if (!showPremiumButtonOnLeft) {
            renewPremiumContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (getActivity() != null && invalidateOptionsMenu) {
                getActivity().supportInvalidateOptionsMenu();
            }
            return;
        }

        renewPremiumContainer.setVisibility(View.VISIBLE);
        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_show_divider", false);
        RenewSubscriptionFragment detailFragment = (RenewSubscriptionFragment) RenewSubscriptionFragment.instantiate(getActivity(), RenewSubscriptionFragment.class.getName(), bundle);

        transaction.replace(renewPremiumContainer.getId(), detailFragment);
        transaction.commit();
        recyclerView.setVisibility(View.GONE);
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Called from the static initializer, so the key is set before any decryptString call.
     */
    static void initKey(){
        decryptKey = -5748814249568970748L;
    }

    static {
        initKey();
        rotatingIndex = 0;
        rotatingOffset = 1;
    }

    /**
     * Runs CharDecryptor with the class key, then combines each char after the first four by XOR
     * with one of the first four and with its offset times the key. CharDecryptor must return at
     * least four chars, or the String constructor throws.
     */
    private static String decryptString(char[] version){
        char[] chars = CharDecryptor.decrypt(decryptKey, version);
        rotatingOffset = (rotatingIndex + 51) % 128;
        // the first four chars are the per-string key, the rest is the payload
        for (int i = 4; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * decryptKey);
        }
        return new String(chars, 4, chars.length - 4);
    }
    private static int rotatingIndex;
    private static int rotatingOffset;
    private static long decryptKey;
}
