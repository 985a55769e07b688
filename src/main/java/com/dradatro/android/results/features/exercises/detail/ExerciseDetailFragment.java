/*
 * Shows the detail screen for one exercise. It has a collapsing app bar with a backdrop image and
 * a looping one-rep video, a subtitle, a list of repetition or duration variations with personal
 * bests, and controls to download or play the full video. The exercise id comes from the arguments
 * or, failing that, the sticky ExerciseSelectedEvent. loadExercise fills the exercise field that
 * the video state, menu, click and download handlers read, so it has to run before them. Tapping a
 * variation builds a planned workout of an optional warm-up plus this exercise and starts the
 * workout screen. EventBus subscriptions, active between onStart and onStop, refresh records,
 * reload the exercise and follow download status.
 */
package com.dradatro.android.results.features.exercises.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.AppLinks;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.onboarding.view.OnboardingView;
import com.dradatro.android.results.features.cast.WorkoutMediaRouteHelper;
import com.dradatro.android.results.features.exercises.ExerciseVariationsAdapter;
import com.dradatro.android.results.features.exercises.data.ExerciseVariation;
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.exercises.events.ExerciseSelectedEvent;
import com.dradatro.android.results.features.videoplayback.VideoActivity;
import com.dradatro.android.results.features.videoplayback.onerepvideo.OneRepVideoHelper;
import com.dradatro.android.results.features.workout.DuringWorkoutActivity;
import com.dradatro.android.results.features.workout.WorkoutRuleSet;
import com.dradatro.android.results.features.workout.WorkoutType;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler;
import com.dradatro.android.results.features.workout.data.WorkoutInput;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.features.workout.events.TrainingDoneEvent;
import com.dradatro.android.results.features.workout.events.WorkoutWasTooFastEvent;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.results.remoteconfig.ResultsRemoteConfig;
import com.dradatro.android.results.ui.FastVideoView;
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager;
import com.dradatro.android.results.videodownload.events.VideoDownloadEvent;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.AbilityUtil;
import com.dradatro.android.util.DeviceUtil;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener handed to the variations adapter and as the listener for onboarding
 * bubbles, so both row taps and onboarding callbacks land here.
 */
@Keep
public class ExerciseDetailFragment extends ResultsFragment implements View.OnClickListener, OnboardingView.OnboardingViewListener {
    /**
     * Argument key; when true, onViewCreated installs this fragment's toolbar as the support
     * action bar even on tablets or after a state restore.
     */
    public static final String KEY_FORCE_TOOLBAR = "force_toolbar";
    public static final String KEY_ID = "id";
    public static final String TAG = "ExerciseDetailFragment";
    /**
     * Largest share of the screen height the app bar may take on first layout. With a 2000 px
     * screen the target is 1200 px; a 1500 px app bar is then scrolled up by 300 px.
     */
    public static final float INITIAL_APP_BAR_HEIGHT = 0.6f;
    /**
     * Shared by the backdrop and video view for the looping one-rep clip; views are attached in
     * onViewCreated, the exercise on resume or selection, and references are dropped in onDestroy.
     */
    public final OneRepVideoHelper oneRepVideoHelper = new OneRepVideoHelper();
    @BindView(2131428291)
    public Toolbar toolbar;
    @BindView(2131428284)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(2131428286)
    public RecyclerView recyclerView;
    @BindView(2131428283)
    public ImageView backdrop;
    @BindView(2131428288)
    public TextView infoText;
    @BindView(2131428292)
    public ImageView playIcon;
    @BindView(2131428289)
    public View progressDownload;
    @BindView(2131428290)
    public View stopDownloadIcon;
    @BindView(2131428293)
    public FastVideoView videoView;
    @BindView(2131428282)
    public AppBarLayout appBarLayout;
    @BindView(2131428285)
    public CoordinatorLayout coordinatorLayout;
    /**
     * Null until loadExercise runs; replaced each time a new exercise is selected.
     */
    public Exercise.Row exercise;
    /**
     * Kept from onCreateOptionsMenu so the offset listener can recolor the media route item.
     */
    public Menu menu;
    public ExerciseVariationsAdapter adapter;
    /**
     * Value of the variation last tapped in onClick; onEvent(TrainingDoneEvent) uses it to find
     * the row whose record to update.
     */
    public int exerciseVariationValue;
    /**
     * Share item whose icon tint follows the app bar state; null until the menu is created, which
     * the offset listener checks.
     */
    public MenuItem itemShare;

    /**
     * Packs the id and force flag into arguments, which take precedence over the sticky event in
     * getExerciseId.
     */
    public static ExerciseDetailFragment newInstance(String exerciseId, boolean forceToolbar) {
        final ExerciseDetailFragment fragment = new ExerciseDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_ID, exerciseId);
        arguments.putBoolean(KEY_FORCE_TOOLBAR, forceToolbar);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Falls back to the sticky ExerciseSelectedEvent when no id argument is present; returns null
     * if neither exists, and onViewCreated then skips loading.
     */
    private String getExerciseId() {
        if (getArguments() != null && getArguments().containsKey(KEY_ID)) {
            return getArguments().getString(KEY_ID);
        } else {
            ExerciseSelectedEvent stickyEvent = EventBus.getDefault().getStickyEvent(ExerciseSelectedEvent.class);
            return stickyEvent != null ? stickyEvent.exerciseId : null;
        }
    }

    /**
     * Returns false when there are no arguments or the key is absent.
     */
    private Boolean getForceToolbar() {
        if (getArguments() != null && getArguments().containsKey(KEY_FORCE_TOOLBAR)) {
            return getArguments().getBoolean(KEY_FORCE_TOOLBAR);
        }
        return false;
    }

    /**
     * Builds "#<numericId>, <category>, <level>". difficulty is 1-based: difficulty 2 picks index
     * 1 of level_strings. Needs exercise to be loaded first.
     */
    private String getSubText() {
        Context context = getActivity();
        return "#" + exercise.numericId + ", " + SevenDayTrialRuleset.getStringResourceByName(context, exercise.category) + ", " + SevenDayTrialRuleset.getStringResourceByName(context, getResources().getStringArray(R.array.level_strings)[(exercise.difficulty) - 1]);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without this the options menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true);
        String id = getExerciseId();

        // set up the own toolbar when forced, or on phones when there is no saved state
        if (getForceToolbar() || !DeviceUtil.isTablet(getActivity()) && !DeviceUtil.isLargeTablet(getActivity()) && savedInstanceState == null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            // The support action bar can be null, so the up arrow is enabled only when one exists.
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Gives the backdrop the exercise id as its transition name, so a shared-element
            // transition using that same name can target it.
            ViewCompat.setTransitionName(backdrop, id);
        }

        // One typeface for both collapsed and expanded titles keeps the text style constant while
        // the bar scrolls.
        Typeface expandedTypeface = ResourcesCompat.getFont(getContext(), R.font.adineue_text_bold);

        collapsingToolbarLayout.setCollapsedTitleTypeface(expandedTypeface);
        collapsingToolbarLayout.setExpandedTitleTypeface(expandedTypeface);
        // The visible title is the one loadExercise sets on collapsingToolbarLayout; the toolbar
        // itself only gets a blank one.
        toolbar.setTitle(" ");

        // Row changes never resize the list itself, so RecyclerView can skip relayout when adapter
        // data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // loadExercise must come first because initVideoState reads exercise.id.
        if (id != null) {
            loadExercise(id);
            initVideoState();
        }
        SevenDayTrialRuleset.showVoiceLanguageDialog(getActivity());
        initAppBarHeight();

        oneRepVideoHelper.thumbnailView = backdrop;
        oneRepVideoHelper.videoView = videoView;

        // setup toolbar title and drawables
        collapsingToolbarLayout.setCollapsedTitleTextColor(SevenDayTrialRuleset.resolveThemeColor(getContext(), android.R.attr.textColorPrimary));
        // Collapsed title follows the theme's primary text color, while the expanded title sits in
        // white over the backdrop image.
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(getContext(), R.color.white));
        // check if scrolled to be able to adjust colors accordingly
        final int normalToolbarHeight = getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_default_height);
        // apply various tint colors
        final Window window = getActivity().getWindow();
        // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, so the flag is
        // cleared before the listener starts coloring the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        final int primaryToolbarColor = SevenDayTrialRuleset.resolveThemeColor(getContext(), R.attr.colorControlNormal);
        // verticalOffset runs from 0 when fully expanded to minus the total scroll range when
        // collapsed, so the sum is the scroll distance still left. appBarExpanded is true when
        // that is under one toolbar height. Example: range 800, toolbar 168, offset -700 gives
        // 100, which is true, so icons take the primary color and the status bar turns white.
        // Offset -100 gives 700, which is false, so icons are white and the status bar is
        // transparent.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            final boolean appBarExpanded = appBarLayout1.getTotalScrollRange() + verticalOffset < normalToolbarHeight;
            if (toolbar != null && toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setTint(appBarExpanded ? primaryToolbarColor : Color.WHITE);
            }
            if (itemShare != null) {
                DrawableCompat.setTint(itemShare.getIcon(), appBarExpanded ? primaryToolbarColor : Color.WHITE);
            }
            window.setStatusBarColor(getResources().getColor(appBarExpanded ? R.color.white : R.color.transparent));
            // The light status bar flag is applied from API 23 on.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Light status bar makes the system icons dark on the white bar; passing 0
                // replaces the whole visibility value rather than clearing just this flag.
                window.getDecorView().setSystemUiVisibility(appBarExpanded ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
            }
            // menu and context may be null before the menu exists or after detach.
            if (menu != null && getContext() != null) {
                WorkoutMediaRouteHelper.updateMediaRouteMenu(getContext(), menu, getResources().getColor(appBarExpanded ? R.color.light_secondary : R.color.white));
            }
        });
    }

    /**
     * Shrinks a too-tall app bar to INITIAL_APP_BAR_HEIGHT of the screen, then starts the one-rep
     * video if onboarding id 12 was already shown.
     */
    private void initAppBarHeight() {
        final FragmentActivity activity = requireActivity();
        final int screenHeight = DeviceUtil.getScreenHeight(activity);
        // Posting waits for layout, so getHeight returns the measured height; the null check
        // covers views unbound before the post runs.
        appBarLayout.post(() -> {
            if (appBarLayout != null) {
                // Negative when the app bar is taller than the target; its absolute value is how
                // far to scroll it up.
                final int topOffset = (int) ((screenHeight * INITIAL_APP_BAR_HEIGHT) - appBarLayout.getHeight());
                if (topOffset < 0) {
                    setAppBarOffset(Math.abs(topOffset));
                }
            }
        });
        oneRepVideoHelper.thumbnailView = backdrop;
        oneRepVideoHelper.videoView = videoView;
        // Until onboarding 12 has been shown, playback is left to onOnboardingClosed; otherwise
        // the video starts 700 ms later.
        if (OnboardingManager.getInstance().wasOnboardingShown(getActivity(), 12)) {
            new Handler().postDelayed(() -> oneRepVideoHelper.onVisibilityChanged(true), 700);

        }
    }

    /**
     * Pushes a fake upward nested pre-scroll of offsetPx through the app bar behavior, collapsing
     * it by that amount; the consumed array is a required output and the last argument 0 is the
     * touch scroll type.
     */
    private void setAppBarOffset(int offsetPx) {
        if (appBarLayout != null && coordinatorLayout != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
            if (behavior != null) {
                behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, null, 0, offsetPx, new int[]{0, 0}, 0);
            }
        }
    }

    /**
     * Maps download status to the states of setVideoDownloadState: 1 while downloading, else 2 if
     * the video file is present, else 0. A download in progress takes precedence.
     */
    private void initVideoState() {
        String downloadingFilePath = exercise.id;

        if (ExerciseVideoDownloadManager.INSTANCE.isDownloading(downloadingFilePath)) {
            setVideoDownloadState(1);
        } else {
            int state;
            if (exercise.isVideoDownloaded(getActivity())) {
                state = 2;
            } else {
                state = 0;
            }
            setVideoDownloadState(state);
        }
    }

    /**
     * Clears the helper's playing flag and stops the looping playback; reads the helper's
     * exercise, so it expects setExercise to have run.
     */
    @OnClick(2131428287)
    public void onImageOverlay() {
        AppLinks.E("OneRepVideoHelper", oneRepVideoHelper.exercise.id + " STOPPING to play as in onPlayClicked and opening full video!");
        oneRepVideoHelper.playing = false;
        oneRepVideoHelper.stopPlayback();
    }

    @SuppressLint("SetTextI18n")
    private void loadExercise(String id) {
        // Replaces the current exercise; every view below is refilled from it, since the selection
        // event can reuse this fragment for another exercise.
        exercise = ExerciseContentProviderManager.getInstance(getActivity()).getExerciseById(id);

        // Locale.US keeps the uppercase title independent of the device locale, for example the
        // Turkish dotted i.
        collapsingToolbarLayout.setTitle(exercise.name.toUpperCase(Locale.US));

        Bitmap bitmapFromAssets = SevenDayTrialRuleset.getBitmapFromAssets(requireActivity(), SevenDayTrialRuleset.getExerciseImagePath(id));
        backdrop.setImageBitmap(bitmapFromAssets);

        // set subtitle
        if (exercise.appropriateAtHome) {
            Drawable rightDrawable = AppLinks.Y1(requireActivity(), R.drawable.ic_home, R.color.dark_secondary);
            int right = DeviceUtil.dpToPx(requireActivity(), 14);
            rightDrawable.setBounds(0, 2, right, right);
            infoText.setCompoundDrawables(null, null, rightDrawable, null);
            infoText.setText(getSubText() + ",");
        } else {
            infoText.setText(getSubText());
            // Cleared explicitly so an icon set for a previously shown exercise does not remain.
            infoText.setCompoundDrawables(null, null, null, null);
        }

        final int[] exerciseVariations;
        // get exercise variations
        if (exercise.isRepetitionBased()) {
            exerciseVariations = getResources().getIntArray(R.array.exercise_repetitions);
        } else {
            exerciseVariations = getResources().getIntArray(R.array.exercise_durations);
        }
        // total amount trained for this exercise
        int trainingsAmount = WorkoutContentProviderManager.getInstance(getActivity()).getTotalAmountByExercise(exercise.id, exercise.isRepetitionBased());

        ArrayList<ExerciseVariation> variations = new ArrayList<>();

        // Personal bests keyed by variation for repetition exercises and by variation times 1000
        // for timed ones; a duration of 30 looks up key 30000. A missing key gives a null record
        // for that row.
        final Map<Integer, Integer> personalBestExercise = ExerciseContentProviderManager.getInstance(getActivity()).getPersonalBestExercise(exercise.id);

        for (final int variation : exerciseVariations) {
            int key = variation;
            if (!exercise.isRepetitionBased()) {
                key = variation * 1000;
            }
            variations.add(new ExerciseVariation(variation, personalBestExercise.get(key)));
        }

        // Passing this as listener routes row taps to onClick, which reads the ExerciseVariation
        // from the view tag.
        adapter = new ExerciseVariationsAdapter(getActivity(), variations, exercise.isRepetitionBased(), trainingsAmount, this);
        recyclerView.setAdapter(adapter);
        // Forces onPrepareOptionsMenu to rerun so the premium star reflects the newly loaded
        // exercise.
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void onClick(View v) {
        // The adapter's row view carries its ExerciseVariation as the tag; its value is stored for
        // use when the training result comes back.
        ExerciseVariation variation = (ExerciseVariation) v.getTag();
        exerciseVariationValue = variation.value;
        // Warm-up data is fetched even when warm-up is disabled, but is only added to the plan
        // when the setting is on.
        WorkoutData warmupData = WorkoutDataHandler.getRandomWarmupData(getContext());
        boolean warmUpEnabled = SevenDayTrialRuleset.getAppSettings().warmUpEnabled.get();
        ArrayList<WorkoutInput> plannedSteps = new ArrayList<>();
        if (warmUpEnabled) {
            plannedSteps.add(new WorkoutInput(warmupData, WorkoutRuleSet.warmUpRuleSet, WorkoutType.WarmUp.INSTANCE));
        }
        // The exercise step is built for the tapped variation value and tagged as a
        // single-exercise workout.
        plannedSteps.add(new WorkoutInput(WorkoutDataHandler.getExerciseData(getActivity(), exercise.id, exerciseVariationValue),
                WorkoutRuleSet.exerciseRuleSet, new WorkoutType.Default("single_exercise")));
        // The workout start intent goes through the risks-disclaimer helper rather than straight
        // to startActivity.
        SevenDayTrialRuleset.startActivityWithRisksDisclaimer(getActivity(), DuringWorkoutActivity.createStartIntent(getContext(), plannedSteps, exercise.id, true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // This id is the premium star item that onPrepareOptionsMenu shows or hides.
        if (itemId == 2131429073) {
            AppLinks.K1(requireActivity(), getString(R.string.your_premium_feature), getString(R.string.premium_exercise_message), null, true);
            return true;
        } else if (itemId == 2131429058) {
            shareExercise();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns early when detached. Otherwise it builds a deep link from the share-link format, the
     * host and the exercise id, shortens it, and sends a plain-text message naming the user and
     * the exercise through a chooser.
     */
    private void shareExercise() {
        final Context context = getContext();

        if (context == null) {
            return;
        }

        final String deepLink = context.getString(R.string.exercise_share_link, context.getString(R.string.deep_linking_https_host_with_scheme), exercise.id);
        final String shortenLink = Utils.createShortLink(context, deepLink);

        final User user = User.getInstance();
        final String appSharingMessage = context.getString(R.string.video_workout_share_workout_message_user_name, user.firstName, user.lastName, exercise.name, shortenLink);

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, appSharingMessage);
        intent.setType("text/plain");

        Intent openInIntent = Intent.createChooser(intent, null);
        startActivity(openInIntent);

        // Tracking runs inside a Completable whose emitter completes right after the call; since
        // the chooser returns at once, it is recorded whether or not a target is picked.
        Completable.b(emitter -> {
            AppSessionTracker.getInstance().trackSharing("Workout Link", "Single Exercise");
            emitter.onComplete();
        }).q(Schedulers.b).m();
    }

    /**
     * Stores the menu and share item for the offset listener; -1 as an ARGB int is opaque white,
     * the initial tint for the media route item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share, menu);
        inflater.inflate(R.menu.menu_premium_star, menu);
        this.menu = menu;
        WorkoutMediaRouteHelper.updateMediaRouteMenu(getContext(), menu, -1);
        itemShare = menu.findItem(2131429058);
    }

    /**
     * The star is shown only when the exercise is premium-only, premium features are not disabled
     * remotely, and the user has the unlimited-exercises ability; it is left unchanged until an
     * exercise is loaded.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (exercise != null) {
            menu.findItem(2131429073).setVisible(exercise.premiumOnly &&
                    !ResultsRemoteConfig.getInstance().isPremiumFeatureDisabled() &&
                    AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedExercises"));
        }
    }

    /**
     * Sticky, so a result posted while the fragment was stopped arrives when onStart registers
     * again; removing it afterwards stops repeat delivery. The tapped row keeps the smaller
     * positive record: with 45 stored, 38 replaces it, 50 does not. The training total is then
     * reloaded into the adapter.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(final TrainingDoneEvent event) {
        if (adapter != null) {
            int trainedExerciseVariation = exerciseVariationValue;
            for (ExerciseVariation exerciseVariation : adapter.variations) {
                if (exerciseVariation.value == trainedExerciseVariation) {
                    if (exerciseVariation.record == null && event.record != null && event.record > 0) {
                        exerciseVariation.record = event.record;
                    } else if (event.record != null && event.record > 0 && exerciseVariation.record > event.record) {
                        exerciseVariation.record = event.record;
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            int trainingsAmount = WorkoutContentProviderManager.getInstance(getActivity()).getTotalAmountByExercise(exercise.id, exercise.isRepetitionBased());
            adapter.targetValue = trainingsAmount;
            adapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Left sticky on purpose, because getExerciseId reads it as a fallback. The exercise is
     * reloaded before the video state and the helper's exercise are updated, and the one-rep clip
     * is restarted for it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(final ExerciseSelectedEvent event) {
        loadExercise(event.exerciseId);
        initVideoState();
        oneRepVideoHelper.setExercise(exercise);
        oneRepVideoHelper.stopPlayback();
        oneRepVideoHelper.startPlayback();
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Reloads the exercise to refresh its list, then removes the sticky event so it is handled
     * once.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(final WorkoutWasTooFastEvent event) {
        String exerciseId = getExerciseId();
        if (exerciseId != null) {
            loadExercise(exerciseId);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Delivered on the main thread because it updates views. Before loading it falls back to the
     * argument or event id; the match ignores the side suffix, and "all" affects every exercise.
     * Status 1 shows the play state, any other status the download state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(final VideoDownloadEvent event) {
        final String exerciseFilePath = exercise == null ? getExerciseId() : exercise.id;
        boolean changeInfoForThisMedia = event.filePath.equals(Exercise.stripSideSuffix(exerciseFilePath)) || event.filePath.equals("all");
        if (changeInfoForThisMedia) {
            setVideoDownloadState(event.status == 1 ? 2 : 0);
        }
    }

    /**
     * Cancels this exercise's download and returns the overlay to the download state immediately.
     */
    @OnClick(2131428290)
    public void onStopDownloadClicked() {
        ExerciseVideoDownloadManager.INSTANCE.cancelDownload(exercise.id, true);
        setVideoDownloadState(0);
    }

    /**
     * Plays the full video when present; otherwise shows progress first and queues a download of a
     * one-element set holding this exercise.
     */
    @OnClick(2131428292)
    public void onVideoClicked() {
        if (exercise.isVideoDownloaded(getActivity())) {
            startActivity(VideoActivity.createIntent(getActivity(), exercise.id, exercise.numericId, false, "exercise list"));
        } else {
            setVideoDownloadState(1);
            HashSet<Exercise.Row> rows = new HashSet<>();
            rows.add(exercise);
            ExerciseVideoDownloadManager.INSTANCE.downloadExerciseVideos(getActivity(), rows, true, false);
        }
    }

    /**
     * 0 shows the download icon, 1 shows progress and the stop button, 2 shows the play icon;
     * other values change nothing.
     */
    public void setVideoDownloadState(int videoDownloadState) {
        switch (videoDownloadState) {
            case 0:
                playIcon.setImageResource(R.drawable.ic_download);
                playIcon.setVisibility(View.VISIBLE);
                progressDownload.setVisibility(View.GONE);
                stopDownloadIcon.setVisibility(View.GONE);
                break;
            case 1:
                playIcon.setVisibility(View.GONE);
                progressDownload.setVisibility(View.VISIBLE);
                stopDownloadIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                playIcon.setImageResource(R.drawable.ic_play_rectangle);
                playIcon.setVisibility(View.VISIBLE);
                progressDownload.setVisibility(View.GONE);
                stopDownloadIcon.setVisibility(View.GONE);
                break;
            default:
                AppLinks.L(TAG, "Error in setVideoDownloadState: No case defined for videoDownloadState = " + videoDownloadState);
                break;
        }
    }

    /**
     * appBarLayout is null once views are unbound, so playback only resumes while the view exists.
     */
    @Override
    public void onOnboardingClosed() {
        if (appBarLayout == null) {
            return;
        }
        oneRepVideoHelper.onVisibilityChanged(true);
    }

    /**
     * Before a bubble is shown, scrolls the app bar so its target sits above appBarBottom.
     * Example: icon top 900 and height 100 give 1000; with appBarBottom 850 the bar scrolls 150.
     * Ids 12 and 13 mark each other shown. Id 14 measures the second list row using the play
     * icon's height. Every path returns false.
     */
    @Override
    public boolean onPreOnboarding(int onboardingId, int appBarBottom) {
        if (appBarLayout == null) {
            return false;
        }
        switch (onboardingId) {
            case 12:
            case 13:
                OnboardingManager.getInstance().setOnboardingShown(getActivity(), 13);
                OnboardingManager.getInstance().setOnboardingShown(getActivity(), 12);
                final int[] buttonLocation = new int[2];
                playIcon.getLocationOnScreen(buttonLocation);
                final int pos = buttonLocation[1] + playIcon.getHeight();
                if (pos > appBarBottom) {
                    setAppBarOffset(pos - appBarBottom);
                }
                return false;
            case 14:
                final int pos2;
                final int[] labelLocation = new int[2];
                recyclerView.getChildAt(1).getLocationOnScreen(labelLocation);
                pos2 = labelLocation[1] + playIcon.getHeight();
                if (pos2 > appBarBottom) {
                    setAppBarOffset(pos2 - appBarBottom);
                }
                return false;
            default:
                AppLinks.L(TAG, "Error in onPreOnboarding: No case defined for onboardingId = " + onboardingId);
        }
        return false;
    }

    /**
     * Skips while an onboarding is active and waits 500 ms; the view, activity and exercise are
     * rechecked because the fragment may be gone by then.
     */
    private void handleOnboarding() {
        if (OnboardingManager.getInstance().isOnboardingActive()) {
            return;
        }
        // delay by 500 ms before showing the onboarding
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> {
                if (exercise == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // LinkedHashMap keeps insertion order, so the play or download bubble comes before
                // the list bubble.
                final LinkedHashMap<Integer, View> map = new LinkedHashMap<>();
                // views for onboarding bubbles
                if (exercise.isFullVideoDownloaded(getActivity())) {
                    map.put(12, playIcon);
                } else {
                    // download button only while the full video is not downloaded yet
                    map.put(13, playIcon);
                }
                if (recyclerView == null) {
                    return;
                }
                // Second list row; getChildAt returns null if fewer rows are laid out.
                map.put(14, recyclerView.getChildAt(1));
                OnboardingManager.getInstance().showOnboardings(getActivity(), map, this, R.color.primary_light);
            }, 500);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (exercise != null) {
            // Reattaches the exercise after onDestroy-free pauses, then lets the helper resume
            // playback.
            oneRepVideoHelper.setExercise(exercise);
        }
        handleOnboarding();
        oneRepVideoHelper.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky events at once, including the selection and
        // training-done events.
        EventBus.getDefault().register(this);
        SevenDayTrialRuleset.getTrackingReporter().reportScreenView(getActivity(), "all_exercises_details");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so no events reach a stopped fragment; sticky ones wait until the
        // next start.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isFullWidthTabletLandscape() {
        // Only large tablets count as full-width landscape; onConfigurationChanged relies on this.
        return DeviceUtil.isLargeTablet(requireContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending play callback and drops the helper's references so it no longer
        // holds views, context or exercise.
        oneRepVideoHelper.handler.removeCallbacks(oneRepVideoHelper.playRunnable);
        oneRepVideoHelper.videoView = null;
        oneRepVideoHelper.context = null;
        oneRepVideoHelper.listener = null;
        oneRepVideoHelper.thumbnailView = null;
        oneRepVideoHelper.exercise = null;
    }

    @Override
    public boolean onBackPressed() {
        final OnboardingManager onboardingManager = OnboardingManager.getInstance();
        // The onboarding overlay gets the first chance to consume back.
        if (onboardingManager.consumeBackPress()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape is only kept on large tablets; elsewhere the activity is finished on rotation
        // to landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isFullWidthTabletLandscape() && getActivity() != null) {
            getActivity().finish();
        }
    }
}
