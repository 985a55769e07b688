/*
 * Shows one exercise's detail screen: a header image with a one-rep preview video, a subtitle of
 * number, category and difficulty, and a list of variations that each start a workout through a
 * warm-up intent. The exercise id comes from the fragment arguments or from a sticky
 * ExerciseSelectedEvent. loadExercise fills the views and adapter, while initVideoState and
 * setVideoDownloadState keep the download and play controls in step with
 * ExerciseVideoDownloadManager. Between onStart and onStop the fragment is registered with
 * EventBus and reacts to selection, finished-training, too-fast-workout and video-download events.
 * The shared OneRepVideoHelper must be given the backdrop, video view, exercise and video path
 * before its preview runs, and onboarding hints may collapse the app bar so their targets stay on
 * screen.
 */
package com.dradatro.android.results.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.onboarding.view.OnboardingView;
import com.dradatro.android.results.activities.VideoActivity;
import com.dradatro.android.results.activities.workout.AutoWorkoutActivity;
import com.dradatro.android.results.activities.workout.WorkoutActivity;
import com.dradatro.android.results.adapter.ExerciseVariationsAdapter;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.data.ExerciseVariation;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.events.ExerciseSelectedEvent;
import com.dradatro.android.results.events.TrainingDoneEvent;
import com.dradatro.android.results.events.VideoDownloadEvent;
import com.dradatro.android.results.events.WorkoutWasTooFastEvent;
import com.dradatro.android.results.ui.FastVideoView;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ExerciseVideoFileUtil;
import com.dradatro.android.results.util.OneRepVideoHelper;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager;
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadUtils;
import com.dradatro.android.ui.R;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for variation rows, because the adapter is built with this, and as
 * the listener for onboarding overlays.
 */
public class ExerciseDetailFragment extends ResultsFragment implements View.OnClickListener, OnboardingView.OnboardingViewListener {
    /**
     * Fraction of the screen height that the expanded app bar may take up at first.
     * initAppBarHeight collapses the bar by any excess.
     */
    private static final float INITIAL_APP_BAR_HEIGHT = 0.6f;
    /**
     * Argument key written by newInstance and read first by getExerciseId.
     */
    private static final String KEY_ID = "id";
    @BindView(2132017699)
    AppBarLayout appBarLayout;
    @BindView(2132017702)
    ImageView backdrop;
    @BindView(2132017700)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(2132017698)
    CoordinatorLayout coordinatorLayout;
    /**
     * Stays null until loadExercise runs. onClick, onVideoClicked and onStopDownloadClicked
     * dereference it without a check, so they rely on an exercise having been loaded.
     */
    Exercise.Row exercise;
    /**
     * Value of the last tapped variation. The TrainingDoneEvent handler uses it to find the row to
     * update.
     */
    private int exerciseVariationValue;
    @BindView(2132017704)
    TextView infoText;
    private String loadedExerciseId;
    @BindView(2132017705)
    ImageView playIcon;
    @BindView(2132017707)
    View progressDownload;
    @BindView(2132017709)
    RecyclerView recyclerView;
    @BindView(2132017706)
    View stopDownloadIcon;
    @BindView(2132017708)
    Toolbar toolbar;
    private int videoDownloadState;
    @BindView(2132017703)
    FastVideoView videoView;
    private ExerciseVariationsAdapter adapter;
    /**
     * Built once in onViewCreated and passed unchanged into every workout intent made by onClick.
     */
    private WorkoutData warmUpData;
    /**
     * Created with the fragment, fed its views in onViewCreated and its exercise in onResume or on
     * selection, and released in onDestroy.
     */
    private final OneRepVideoHelper oneRepVideoHelper = new OneRepVideoHelper();

    /**
     * Arguments take precedence over the sticky selection event. Returns null when neither
     * supplies an id.
     */
    private String getExerciseId() {
        if (getArguments() != null && getArguments().containsKey(KEY_ID)) {
            return getArguments().getString(KEY_ID);
        }
        ExerciseSelectedEvent stickyEvent = (ExerciseSelectedEvent) EventBus.getDefault().getStickyEvent(ExerciseSelectedEvent.class);
        if (stickyEvent == null) {
            return null;
        }
        return stickyEvent.exerciseId;
    }

    /**
     * Difficulty is 1-based. For example, numericId 7 with difficulty 2 gives "#7, <category>,
     * <difficulties[1]>", with both names localized.
     */
    private String getSubText() {
        return "#" + this.exercise.numericId + ", " + ResultsUtils.getLocalizedString(getActivity(), this.exercise.category) + ", " + ResultsUtils.getLocalizedString(getActivity(), getResources().getStringArray(R.array.difficulties)[this.exercise.difficulty.intValue() - 1]);
    }

    /**
     * Does nothing while the onboarding manager is suspended or disabled.
     */
    private void handleOnboarding() {
        OnboardingManager manager = OnboardingManager.getInstance();
        boolean skipOnboarding = manager.suspended || !manager.enabled;
        if (!skipOnboarding) {
            Runnable showOnboarding = new Runnable() {
                public void run() {
                    // Runs 500 ms later, so it re-checks that an exercise is loaded and that the
                    // activity is still alive.
                    if (ExerciseDetailFragment.this.exercise != null && ExerciseDetailFragment.this.getActivity() != null && !ExerciseDetailFragment.this.getActivity().isFinishing()) {
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        // Chooses onboarding 12 when the full video is already downloaded and 13
                        // otherwise. Both are anchored on the play icon, and the LinkedHashMap
                        // keeps that hint ahead of the list hint.
                        if (ExerciseDetailFragment.this.exercise.isFullVideoDownloaded(ExerciseDetailFragment.this.getActivity())) {
                            linkedHashMap.put(Integer.valueOf(12), ExerciseDetailFragment.this.playIcon);
                        } else {
                            linkedHashMap.put(Integer.valueOf(13), ExerciseDetailFragment.this.playIcon);
                        }
                        if (ExerciseDetailFragment.this.recyclerView != null) {
                            // Anchors onboarding 14 on the second child currently laid out in the
                            // list (index 1). The overlays are shown only when the list exists.
                            linkedHashMap.put(Integer.valueOf(14), ExerciseDetailFragment.this.recyclerView.getChildAt(1));
                            OnboardingManager.getInstance().showOnboardings(ExerciseDetailFragment.this.getActivity(), linkedHashMap, ExerciseDetailFragment.this);
                        }
                    }
                }
            };
            if (this.recyclerView != null) {
                // Posting through the RecyclerView delays the hints until after the list has had a
                // chance to lay out its rows.
                this.recyclerView.postDelayed(showOnboarding, 500);
            }
        }
    }

    private void initAppBarHeight() {
        final int screenHeight = DeviceUtil.getScreenHeight(getActivity());
        // Posted so that getHeight returns the measured height, not 0.
        this.appBarLayout.post(new Runnable() {
            public void run() {
                if (!(ExerciseDetailFragment.this.appBarLayout == null)) {
                    // Example: on a 2000 px screen the target is 1200 px; an app bar of 1400 px
                    // gives -200, so the bar is scrolled up by 200 px.
                    int offset = (int) ((screenHeight * ExerciseDetailFragment.INITIAL_APP_BAR_HEIGHT) - ((float) ExerciseDetailFragment.this.appBarLayout.getHeight()));
                    if (offset < 0) {
                        ExerciseDetailFragment.this.setAppBarOffset(Math.abs(offset));
                    }
                }
            }
        });
        this.oneRepVideoHelper.imageView = this.backdrop;
        this.oneRepVideoHelper.videoView = this.videoView;
        // The preview starts by itself only once onboarding 12 has been seen. Otherwise
        // onOnboardingClosed starts it after the hint closes.
        if (OnboardingManager.getInstance().isOnboardingSeen(getActivity(), 12)) {
            Runnable startPreview = new Runnable() {
                public void run() {
                    ExerciseDetailFragment.this.oneRepVideoHelper.onVisibilityChanged(true);
                }
            };
            // The Handler binds to the calling thread's looper, which is the main thread when
            // called from onViewCreated.
            new Handler().postDelayed(startPreview, 700);
        }
    }

    private void initVideoState() {
        // Maps the download state: an active download gives 1, an existing video gives 2, and
        // otherwise 0. The download check comes first, so a partly fetched file still shows
        // progress.
        setVideoDownloadState(ExerciseVideoDownloadManager.getInstance().isDownloading(this.exercise.id) ? 1 : this.exercise.isVideoDownloaded(getActivity()) ? 2 : 0);
    }

    private void loadExercise(String id) {
        this.loadedExerciseId = id;
        this.exercise = ExerciseContentProviderManager.getInstance(getActivity()).getExerciseById(this.loadedExerciseId);
        this.collapsingToolbarLayout.setTitle(this.exercise.name);
        // Below API 21 the image is loaded through Glide by asset URI. From API 21 the bitmap is
        // decoded from assets synchronously on this thread.
        if (Build.VERSION.SDK_INT < 21) {
            ((DrawableTypeRequest) Glide.with(getActivity()).from(String.class).load(AssetUtil.getImageAssetUri(id))).into(this.backdrop);
        } else {
            this.backdrop.setImageBitmap(AssetUtil.getBitmapFromAsset(getActivity(), AssetUtil.getImageAssetPath(id)));
        }
        if (this.exercise.appropriateAtHome) {
            Drawable drawable = DrawableUtil.getTintedDrawable(getActivity(), R.drawable.ic_home, R.color.run_tracking_label_color);
            int size = DeviceUtil.dpToPx(getActivity(), 14.0f);
            // The top bound of 2 px shifts the 14 dp home icon down slightly relative to the text.
            drawable.setBounds(0, 2, size, size);
            this.infoText.setCompoundDrawables(null, null, drawable, null);
            // The trailing comma separates the subtitle from the home icon drawn at the right end
            // of the text.
            this.infoText.setText(getSubText() + ",");
        } else {
            this.infoText.setText(getSubText());
            this.infoText.setCompoundDrawables(null, null, null, null);
        }
        // The variation values come from one of two resource arrays, chosen by whether the
        // exercise counts repetitions.
        int[] intArray = getResources().getIntArray(this.exercise.isRepetitionBased() ? R.array.repetitions_variations : R.array.rehab_variations);
        int totalAmountByExercise = WorkoutContentProviderManager.getInstance(getActivity()).getTotalAmountByExercise(this.exercise.id, this.exercise.isRepetitionBased());
        ArrayList arrayList = new ArrayList();
        Map personalBestExercise = ExerciseContentProviderManager.getInstance(getActivity()).getPersonalBestExercise(this.exercise.id);
        for (int i : intArray) {
            // Personal bests are looked up by the value itself for repetition exercises, and by
            // the value times 1000 otherwise. For example, 30 is looked up as 30000. A missing
            // entry leaves the record null.
            arrayList.add(new ExerciseVariation(i, (Integer) personalBestExercise.get(this.exercise.isRepetitionBased() ? Integer.valueOf(i) : Integer.valueOf(i * 1000))));
        }
        // Passing this as listener routes row taps to onClick, which expects the row's tag to be
        // its ExerciseVariation.
        this.adapter = new ExerciseVariationsAdapter(getActivity(), arrayList, this.exercise.isRepetitionBased(), totalAmountByExercise, this);
        this.recyclerView.setAdapter(this.adapter);
        // Forces onPrepareOptionsMenu to run again so the gold item reflects the new exercise's
        // premiumOnly flag.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * The id stored here overrides any sticky ExerciseSelectedEvent in getExerciseId.
     */
    public static ExerciseDetailFragment newInstance(String exerciseId) {
        ExerciseDetailFragment exerciseDetailFragment = new ExerciseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, exerciseId);
        exerciseDetailFragment.setArguments(bundle);
        return exerciseDetailFragment;
    }

    /**
     * Simulates a nested pre-scroll of offset pixels so the AppBarLayout behavior collapses the
     * bar by that amount. The int pair is the consumed-scroll output the call requires.
     */
    private void setAppBarOffset(int offset) {
        if (this.appBarLayout != null && this.coordinatorLayout != null) {
            ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) this.appBarLayout.getLayoutParams()).getBehavior()).onNestedPreScroll(this.coordinatorLayout, this.appBarLayout, null, 0, offset, new int[]{0, 0});
        }
    }

    /**
     * Always false, so onConfigurationChanged finishes the activity on any switch to landscape.
     */
    public boolean isFullWidthTabletLandscape() {
        return false;
    }

    /**
     * A back press first dismisses an open onboarding overlay and is consumed by it. Only when no
     * overlay is open does it reach the superclass.
     */
    public boolean onBackPressed() {
        OnboardingManager manager = OnboardingManager.getInstance();
        boolean dismissed = false;
        if (manager.activeOnboardingView != null) {
            manager.activeOnboardingView.dismiss();
            dismissed = true;
        }
        return dismissed ? true : super.onBackPressed();
    }

    public void onClick(View view) {
        Intent intent;
        this.exerciseVariationValue = ((ExerciseVariation) view.getTag()).value;
        // Repetition exercises go to WorkoutActivity and all others to AutoWorkoutActivity. Both
        // receive the shared warm-up data plus the exercise data for the tapped value.
        if (this.exercise.isRepetitionBased()) {
            intent = WorkoutActivity.createWarmupIntent(getActivity(), this.warmUpData, WorkoutDataHandler.getExerciseData(getActivity(), this.exercise.id, this.exerciseVariationValue), this.exercise.id);
        } else {
            intent = AutoWorkoutActivity.createWarmupIntent(getActivity(), this.warmUpData, WorkoutDataHandler.getExerciseData(getActivity(), this.exercise.id, this.exerciseVariationValue), this.exercise.id);
        }
        ResultsUtils.launchIntent(getActivity(), intent);
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (configuration.orientation == 2 && !isFullWidthTabletLandscape() && getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The gold item is always inflated. Its visibility is decided in onPrepareOptionsMenu.
        menuInflater.inflate(R.menu.gold_icon, menu);
    }

    public void onDestroy() {
        super.onDestroy();
        this.oneRepVideoHelper.release();
    }

    /**
     * Being sticky, this is also delivered right after register in onStart with the latest
     * selection. That lets a reused fragment switch exercises.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(ExerciseSelectedEvent exerciseSelectedEvent) {
        loadExercise(exerciseSelectedEvent.exerciseId);
        initVideoState();
        this.oneRepVideoHelper.exercise = this.exercise;
        // Points the helper at the local file for the short video (false flag), built from the
        // exercise id.
        this.oneRepVideoHelper.videoPath = ExerciseVideoFileUtil.getVideoUri(getContext(), this.exercise.id, false).getPath();
        // Hiding before starting restarts the preview for the newly selected exercise.
        this.oneRepVideoHelper.hideVideo();
        this.oneRepVideoHelper.startVideo();
        getActivity().invalidateOptionsMenu();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(TrainingDoneEvent trainingDoneEvent) {
        // Only the variation matching the value stored by onClick is considered. The loop stops at
        // the first match.
        if (this.adapter != null) {
            for (ExerciseVariation variation : this.adapter.variations) {
                if (variation.value != this.exerciseVariationValue) {
                    continue;
                }
                // The stored value is replaced when the event's trainingId is positive and the row
                // has no record yet or holds a larger one. For example, a record of 12 and a
                // trainingId of 9 gives 9.
                if (variation.record == null && trainingDoneEvent.trainingId != null && trainingDoneEvent.trainingId.intValue() > 0
                        || trainingDoneEvent.trainingId != null && trainingDoneEvent.trainingId.intValue() > 0
                        && variation.record.intValue() > trainingDoneEvent.trainingId.intValue()) {
                    variation.record = trainingDoneEvent.trainingId;
                }
                this.adapter.notifyDataSetChanged();
                break;
            }
            // The total is read again from the workout store so the list reflects the finished
            // session.
            this.adapter.totalAmount = WorkoutContentProviderManager.getInstance(getActivity()).getTotalAmountByExercise(this.exercise.id, this.exercise.isRepetitionBased());
            this.adapter.notifyDataSetChanged();
        }
        // Removing the sticky event keeps it from being delivered again on the next onStart.
        EventBus.getDefault().removeStickyEvent(trainingDoneEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(WorkoutWasTooFastEvent workoutWasTooFastEvent) {
        // Reloads the same exercise from the argument or selection id, then drops the sticky event
        // so the reload happens once.
        String exerciseId = getExerciseId();
        if (exerciseId != null) {
            loadExercise(exerciseId);
        }
        EventBus.getDefault().removeStickyEvent(workoutWasTooFastEvent);
    }

    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoDownloadEvent videoDownloadEvent) {
        // Before an exercise has loaded, falls back to the id from the arguments or the selection
        // event.
        String id = this.exercise == null ? getExerciseId() : this.exercise.id;
        if (ExerciseVideoDownloadUtils.isEventForExercise(videoDownloadEvent, id)) {
            // Status 1 maps to state 2 and shows the play icon. Any other status resets to the
            // download icon.
            setVideoDownloadState(videoDownloadEvent.status == 1 ? 2 : 0);
        }
    }

    @OnClick({2132017701})
    public void onImageOverlay() {
        this.oneRepVideoHelper.stopAndOpenFullVideo();
    }

    /**
     * Starts the preview only if the view still exists, since this may fire after the view is
     * destroyed.
     */
    public void onOnboardingClosed() {
        if (this.appBarLayout != null) {
            this.oneRepVideoHelper.onVisibilityChanged(true);
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.gold_menu_item) {
            GoldUtils.showUpsell(getActivity(), getString(R.string.gold_track_event_results_am_screen), getString(R.string.exercise_upsell_tracking_string));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Always returns false, so the onboarding manager still handles display. Its only effect is
     * scrolling the target into view.
     */
    public boolean onPreOnboarding(int onboardingId, int maxBottom) {
        boolean handled = false;
        if (this.appBarLayout == null) {
            return handled;
        }
        switch (onboardingId) {
            case 12:
            case 13:
                // Marks both 12 and 13 as seen so either variant of the video hint counts, which
                // also enables the automatic preview in initAppBarHeight.
                OnboardingManager.getInstance().markOnboardingSeen(getActivity(), 13);
                OnboardingManager.getInstance().markOnboardingSeen(getActivity(), 12);
                int[] location = new int[2];
                this.playIcon.getLocationOnScreen(location);
                // Example: play icon top 1800 px, height 100 px, maxBottom 1700 px gives a bottom
                // of 1900, so the app bar collapses by 200 px.
                if ((location[1] + this.playIcon.getHeight()) > maxBottom) {
                    setAppBarOffset((location[1] + this.playIcon.getHeight()) - maxBottom);
                }
                return handled;
            case 14:
                int[] childLocation = new int[2];
                this.recyclerView.getChildAt(1).getLocationOnScreen(childLocation);
                // For hint 14, measures from the top of the second list child plus the play icon's
                // height against maxBottom.
                if ((childLocation[1] + this.playIcon.getHeight()) > maxBottom) {
                    setAppBarOffset((childLocation[1] + this.playIcon.getHeight()) - maxBottom);
                }
                return handled;
            default:
                return handled;
        }

    }

    public void onPrepareOptionsMenu(Menu menu) {
        if (this.exercise != null) {
            // The gold upsell item is visible only for premiumOnly exercises and stays untouched
            // until an exercise is loaded.
            menu.findItem(R.id.gold_menu_item).setVisible(this.exercise.premiumOnly);
        }
    }

    public void onResume() {
        super.onResume();
        if (this.exercise != null) {
            // Feeds the helper again on each resume, because the exercise may have changed while
            // the fragment was paused.
            this.oneRepVideoHelper.exercise = this.exercise;
            this.oneRepVideoHelper.videoPath = ExerciseVideoFileUtil.getVideoUri(getContext(), this.exercise.id, false).getPath();
        }
        // Runs on every resume. handleOnboarding itself decides whether any hint is shown.
        handleOnboarding();
        this.oneRepVideoHelper.onResume();
    }

    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event handling to the visible
        // period. Sticky events are replayed at each registration.
        EventBus.getDefault().register(this);
        // The screen name sent to tracking is built at runtime with decodeString and interned.
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), decodeString((byte) -8, -1992517019, -78, -1966745129, (short) 33).intern());
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({2132017706})
    public void onStopDownloadClicked() {
        // Cancels the download for this exercise and resets the controls to the download icon at
        // once, without waiting for an event.
        ExerciseVideoDownloadManager.getInstance().cancelDownload(this.exercise.id, true);
        setVideoDownloadState(0);
    }

    @OnClick({2132017705})
    public void onVideoClicked() {
        // A downloaded video opens in VideoActivity. Otherwise the state switches to 1 and a
        // single-item download starts, whose result arrives as a VideoDownloadEvent.
        if (this.exercise.isVideoDownloaded(getActivity())) {
            startActivity(VideoActivity.createIntent(getActivity(), this.exercise.id, this.exercise.numericId, false));
            return;
        }
        setVideoDownloadState(1);
        HashSet hashSet = new HashSet();
        hashSet.add(this.exercise);
        ExerciseVideoDownloadManager instance = ExerciseVideoDownloadManager.getInstance();
        instance.downloadVideos(getActivity(), hashSet, false);
    }

    public void onViewCreated(View view, Bundle bundle) {
        setHasOptionsMenu(true);
        String exerciseId = getExerciseId();
        // The toolbar becomes the action bar only on phones in portrait and only on first
        // creation, when bundle is null. The backdrop's transition name is the exercise id.
        if (!(DeviceUtil.isTablet(getActivity()) || DeviceUtil.isLandscape(getActivity())) && bundle == null) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.setSupportActionBar(this.toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ViewCompat.setTransitionName(this.backdrop, exerciseId);
        }
        // The lookup key for the standalone warm-up data is built at runtime with decodeString.
        this.warmUpData = WorkoutDataHandler.getStandaloneData(getActivity(), decodeString((byte) 112, -1992517025, -92, -1966745107, (short) -82).intern());
        // A blank title leaves the plain toolbar empty, so only the collapsing layout shows the
        // exercise name.
        this.toolbar.setTitle(" ");
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no id yet, the views stay empty until a sticky ExerciseSelectedEvent arrives after
        // onStart.
        if (exerciseId != null) {
            loadExercise(exerciseId);
            initVideoState();
        }
        ResultsUtils.prepareActivity(getActivity());
        initAppBarHeight();
        this.oneRepVideoHelper.imageView = this.backdrop;
        this.oneRepVideoHelper.videoView = this.videoView;
    }

    /**
     * State 0 shows the download icon, 1 shows progress with a stop button, and 2 shows the play
     * icon. Any other value leaves the views unchanged.
     */
    public void setVideoDownloadState(int state) {
        switch (state) {
            case 0:
                this.playIcon.setImageResource(R.drawable.ic_download);
                this.playIcon.setVisibility(0);
                this.progressDownload.setVisibility(8);
                this.stopDownloadIcon.setVisibility(8);
                return;
            case 1:
                playIcon.setVisibility(8);
                progressDownload.setVisibility(0);
                stopDownloadIcon.setVisibility(0);
                return;
            case 2:
                playIcon.setImageResource(R.drawable.ic_play_rectangle);
                playIcon.setVisibility(0);
                progressDownload.setVisibility(8);
                stopDownloadIcon.setVisibility(8);
                return;
            default:
                return;
        }
    }

    static {
        // Runs at class load, so the tables are filled before decodeString can be called.
        initDecryptionTables();
    }

    /**
     * Sets the seed, byte table, character key and index base that decodeString reads.
     */
    static void initDecryptionTables() {
        seedOffset = 99;
        encodedBytes = new byte[]{-35, -72, -44, -35, -77, -20, -34, -38, -49, -12, -42, -40, -36, -13, -43, -23, -47, -35, -24, -44, -12, -54, -35, -22, -41, -46, 0, 0};
        charKey = 1966745226;
        indexBase = 1992517025;
    }

    /**
     * These declarations have no initializers, so class initialization does not reset the values
     * set by the earlier static block. encodedShorts is not assigned in this class, so
     * decodeString takes its byte branch.
     */
    private static short[] encodedShorts;
    private static int charKey;
    private static byte[] encodedBytes;
    private static int seedOffset;
    private static int indexBase;

    // Rebuilds an encoded string: the first char comes from the key, every further char from
    // the previous one combined with a table entry read backwards.
    private static String decodeString(byte keyByte, int indexOffset, int lengthOffset, int charOffset, short addend) {
        StringBuilder result = new StringBuilder();
        // A computed length of exactly -1 means the real length is stored in the table at
        // indexBase plus indexOffset.
        int length = seedOffset + lengthOffset;
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (encodedBytes != null) {
                length = (byte) (encodedBytes[indexBase + indexOffset] + seedOffset);
            } else {
                length = (short) (encodedShorts[indexBase + indexOffset] + seedOffset);
            }
        }
        // A zero or negative length yields an empty string.
        if (length <= 0) {
            return result.toString();
        }
        // Starts at the last table entry of this string and walks backwards. It is shifted by one
        // when the length came from the table, to step past the length byte.
        int position = indexOffset + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
        char currentChar = (char) (charKey + charOffset);
        result.append(currentChar);
        for (int count = 1; count < length; count++) {
            if (encodedBytes != null) {
                // Each entry plus addend is narrowed to a byte, XORed with keyByte and added to
                // the previous character. The char cast wraps the sum modulo 65536.
                currentChar = (char) (((byte) (encodedBytes[position--] + addend) ^ keyByte) + currentChar);
            } else {
                currentChar = (char) (((short) (encodedShorts[position--] + addend) ^ keyByte) + currentChar);
            }
            result.append(currentChar);
        }
        return result.toString();
    }

}
