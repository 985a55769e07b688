/*
 * Runs a workout screen. It reads warm-up data, workout data and mode-specific extras from the
 * launching intent and picks a presenter factory depending on whether workout-creator body parts
 * were supplied. After that it acts as the view the presenter drives, reached through a proxy.
 * Workout items are fragments in a vertical pager, and this class sets their padding, overlays and
 * offsets. Timer ticks from the presenter refresh the overall timer and the current timed item,
 * and move the pager on when an item's time runs out. Wearable commands become pager moves or
 * presenter calls. pagerAdapter and autoProgressHandler exist only after initPagerAdapter has run.
 */
package com.dradatro.android.results.features.workout.mvp;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bolts.AppLinks;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableRecyclerViewWrapperAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.patloew.rxwear.RxWear;
import com.patloew.rxwear.transformers.MessageEventGetSerializable;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.formatter.DurationFormatter;
import com.dradatro.android.login.BR;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.results.MainActivity;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.activities.ResultsPresenterActivity;
import com.dradatro.android.results.features.cast.WorkoutMediaRouteHelper;
import com.dradatro.android.results.features.exercises.db.tables.Exercise$Row;
import com.dradatro.android.results.features.wear.WearSenderView;
import com.dradatro.android.results.features.wear.WearSenderView$onDestroy$1;
import com.dradatro.android.results.features.wear.WearSettings;
import com.dradatro.android.results.features.workout.RoundInfoAdapter;
import com.dradatro.android.results.features.workout.WorkoutItemPagerAdapter;
import com.dradatro.android.results.features.workout.autoworkout.WorkoutAutoProgressHandler;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.events.WorkoutItemPaddingChanged;
import com.dradatro.android.results.features.workout.events.WorkoutRunningEvent;
import com.dradatro.android.results.features.workout.items.StartWorkoutItemFragment;
import com.dradatro.android.results.features.workout.items.TimedWorkoutItem;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment;
import com.dradatro.android.results.features.workoutcreator.workout.WorkoutCreatorItemFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.modules.workout.PhoneState;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.mvp.presenter.PresenterFactory;
import com.dradatro.android.results.ui.VerticalWindowViewPager;
import com.dradatro.android.results.ui.WorkoutProgressIndicator;
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager;
import com.dradatro.android.results.videodownload.VideoDownloadProvider;
import com.dradatro.android.results.wear.WearApiConstants;
import com.dradatro.android.results.wear.WearCommand;
import com.dradatro.android.ui.components.dialog.RtDialog;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;
import com.dradatro.android.util.DeviceUtil;
import com.dradatro.android.voicefeedback.service.VoiceFeedbackService;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import unnamed.WearDeleteHandlers;
import unnamed.WearErrorHandlers;

/**
 * Plays several roles at once: it is the pager's page-change listener, the contract view, the
 * video download provider, and the callback target for item fragments.
 */
public class WorkoutActivity extends ResultsPresenterActivity<WorkoutContract.Presenter, WorkoutContract.View> implements ViewPager.OnPageChangeListener, WorkoutContract.View, VideoDownloadProvider, BaseItemFragment.Callbacks {
    /**
     * The value stored under this key is a label such as "Training Plan". showFinishedState reads
     * it back and sends it as the tracking event action.
     */
    public static final String ACTION = "action";
    /**
     * Together with the next key, stores autoProgressHandler's isFirst and lastSeconds in
     * onSaveInstanceState. That bundle returns through savedState into the handler's constructor.
     */
    public static final String AUTO_PROGRESS_HANDLER_IS_FIRST = "autoProgressHandlerIsFirst";
    public static final String AUTO_PROGRESS_HANDLER_LAST_SECONDS = "autoProgressHandlerLastSeconds";
    /**
     * Both standalone and featured intents store their id under this key. onCreate reads it into
     * standaloneId.
     */
    public static final String FEATURED_ID = "standaloneId";
    public static final String SINGLE_EXERCISE_ID = "singleExerciseId";
    public static final String WARMUP_DATA = "warmupData";
    public static final String WORKOUT_CREATOR_BODY_PARTS = "workoutCreatorBodyParts";
    public static final String WORKOUT_CREATOR_IS_FULL_BODY_CHECKED = "workoutCreatorIsFullBodyChecked";
    public static final String WORKOUT_CREATOR_WORKOUT_DURATION_MIN = "workoutCreatorWorkoutDurationMin";
    public static final String WORKOUT_DATA = "workoutData";
    public static final String WORKOUT_DAY = "workoutDay";
    /**
     * Created only inside the post in initPagerAdapter, so it stays null until the pager has an
     * adapter and a layout pass has run.
     */
    public WorkoutAutoProgressHandler autoProgressHandler;
    /**
     * Created at the start of onCreate. onPrepareOptionsMenu uses it to defer the onboarding hint.
     */
    public Handler handler;
    public MenuItem menuVoiceCoach;
    /**
     * Set in onCreate when the launching intent asks for a restore, passed to the presenter
     * factory, and cleared again in attachPresenter.
     */
    public boolean restoreState;
    @BindView(R.id.workout_casting_info)
    public TextView castingInfo;
    @BindView(R.id.workout_completed_background)
    public View completedBackground;
    @BindView(R.id.workout_completed_text_container)
    public View completedTextContainer;
    @BindView(R.id.workout_completed_text1)
    public TextView completedTitle1;
    @BindView(R.id.workout_completed_text2)
    public TextView completedTitle2;
    public WearSenderView wearSenderView;
    /**
     * Assigned only when onCreate receives a non-null bundle. It is later handed to
     * WorkoutAutoProgressHandler so saved countdown state can be applied.
     */
    public Bundle savedState;
    public String standaloneId;
    public String singleExerciseId;
    public WorkoutData warmupData;
    public WorkoutData workoutData;
    /**
     * Whether this is null decides the workout type in createPresenterFactory: null gives
     * STANDARD, otherwise WORKOUT_CREATOR.
     */
    public HashSet<String> workoutCreatorBodyParts;
    public boolean workoutCreatorFullBody;
    public int workoutDurationMin;
    public int workoutDay;
    /**
     * Becomes true once the pager has an adapter. setCurrentItem ignores requests until then.
     */
    public boolean initialized;
    /**
     * Computed once in onCreate from screen and header sizes. It is posted to item fragments as a
     * sticky event and used by the page transformer.
     */
    public int pagerPadding;
    @BindView(R.id.workout_activity_header_content)
    @Nullable
    public View headerContent;
    @BindView(R.id.workout_activity_left_column)
    @Nullable
    public View leftColumn;
    @BindView(R.id.workout_activity_right_column)
    @Nullable
    public View rightColumn;
    @BindView(R.id.workout_activity_round_info)
    @Nullable
    public RecyclerView roundInfoRecyclerView;
    public RxWear rxWear;
    @BindView(R.id.workout_pager)
    public VerticalWindowViewPager pager;
    public WorkoutItemPagerAdapter pagerAdapter;
    public int exercisePaddingBottom;
    public boolean isTablet;
    /**
     * The presenter is attached to this proxy rather than to the activity. The activity and, when
     * present, the wear sender view are both added to it, so every view call reaches each of them.
     */
    public WorkoutViewProxy viewProxy;
    /**
     * Last fake-drag position applied by setMotionY. Drags are sent as the difference from this
     * value.
     */
    public float motionY;
    public WorkoutMediaRouteHelper mediaRouteHelper;
    public WorkoutContract.Presenter presenter;
    public RoundInfoAdapter roundInfoAdapter;
    public RecyclerViewExpandableItemManager expandableItemManager;
    /**
     * Holds the wear command subscription made in addWearReceiver.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The value -1 means "not yet measured". The transformer replaces it with a value from the
     * first page it sees and keeps that value afterwards.
     */
    public float pageOffsetY = -1;
    /**
     * Both callbacks are empty. The object exists so that bindService in onStart and unbindService
     * in onStop use the same connection instance.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    @BindView(R.id.workout_item_progress)
    public WorkoutProgressIndicator pagerIndicator;
    @BindView(R.id.warmup_skip_flat)
    public Button skipWarmUpButtonFlat;
    @BindView(R.id.workout_timer)
    public TextView timerText;
    @BindView(R.id.workout_caption)
    public TextView workoutCaption;

    /**
     * Builds the intent for a training-plan day. The workout day is passed on to the presenter
     * factory, and the ACTION label is used for tracking when the workout finishes.
     */
    public static Intent createTrainingPlanIntent(final Context context,
                                                  final WorkoutData warmupData,
                                                  final WorkoutData workoutData,
                                                  final int workoutDay) {
        final Intent i = new Intent(context, WorkoutActivity.class);
        i.putExtra(WARMUP_DATA, warmupData);
        i.putExtra(WORKOUT_DATA, workoutData);
        i.putExtra(WORKOUT_DAY, workoutDay);
        i.putExtra(ACTION, "Training Plan");
        return i;
    }

    /**
     * Builds the intent for a single-exercise workout. A non-null singleExerciseId later changes
     * the outgoing overlay handling in onPageScrolled and the completion background on tablets.
     */
    public static Intent createSingleExerciseIntent(final Context context,
                                                    final WorkoutData warmupData,
                                                    final WorkoutData workoutData,
                                                    final String singleExerciseId) {
        final Intent i = new Intent(context, WorkoutActivity.class);
        i.putExtra(WARMUP_DATA, warmupData);
        i.putExtra(WORKOUT_DATA, workoutData);
        i.putExtra(SINGLE_EXERCISE_ID, singleExerciseId);
        i.putExtra(ACTION, "Single Exercise");
        return i;
    }

    /**
     * The featured flag only changes the ACTION label. The id is stored under FEATURED_ID in both
     * cases.
     */
    public static Intent createStandaloneIntent(final Context context,
                                                final WorkoutData warmupData,
                                                final WorkoutData workoutData,
                                                final String standaloneId,
                                                final boolean featured) {
        final Intent i = new Intent(context, WorkoutActivity.class);
        i.putExtra(WARMUP_DATA, warmupData);
        i.putExtra(WORKOUT_DATA, workoutData);
        i.putExtra(FEATURED_ID, standaloneId);
        i.putExtra(ACTION, featured ? "Featured Workout" : "Standalone Workout");
        return i;
    }

    /**
     * This is the only factory method that sets body parts. When the activity starts from it,
     * createPresenterFactory therefore chooses the WORKOUT_CREATOR type and passes on the
     * full-body flag and duration.
     */
    public static Intent createWorkoutCreatorIntent(final Context context,
                                                    final WorkoutData warmupData,
                                                    final WorkoutData workoutData,
                                                    final HashSet<String> workoutCreatorBodyParts,
                                                    final boolean workoutCreatorFullBody,
                                                    final int workoutDurationMin) {
        final Intent i = new Intent(context, WorkoutActivity.class);
        i.putExtra(WARMUP_DATA, warmupData);
        i.putExtra(WORKOUT_DATA, workoutData);
        i.putExtra(WORKOUT_CREATOR_BODY_PARTS, workoutCreatorBodyParts);
        i.putExtra(WORKOUT_CREATOR_IS_FULL_BODY_CHECKED, workoutCreatorFullBody);
        i.putExtra(WORKOUT_CREATOR_WORKOUT_DURATION_MIN, workoutDurationMin);
        i.putExtra(ACTION, "Workout Creator");
        return i;
    }

    /**
     * Reads the fields that onCreate fills from the intent before it calls super.onCreate. Only
     * the creator branch passes body parts, the full-body flag and the duration; both branches
     * pass the remaining values the same way.
     */
    @Override
    public PresenterFactory<WorkoutContract.Presenter> createPresenterFactory() {
        if (workoutCreatorBodyParts == null) {
            return new WorkoutPresenterFactory(
                    WorkoutPresenter.WorkoutType.STANDARD,
                    warmupData,
                    workoutData,
                    workoutDay,
                    standaloneId,
                    singleExerciseId,
                    restoreState);
        } else {
            return new WorkoutPresenterFactory(
                    WorkoutPresenter.WorkoutType.WORKOUT_CREATOR,
                    warmupData,
                    workoutData,
                    workoutDay,
                    standaloneId,
                    singleExerciseId,
                    restoreState,
                    workoutCreatorBodyParts,
                    workoutCreatorFullBody,
                    workoutDurationMin);
        }
    }

    /**
     * The presenter is attached to the proxy returned by getView, not to the activity directly.
     * Clearing restoreState afterwards means any later factory call passes false.
     */
    @Override
    public void attachPresenter(WorkoutContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.onViewAttached(getView());
        restoreState = false;
    }

    /**
     * The first wear command ever received marks the smartwatch as used. Skip forward and skip
     * backward move the pager one page with smooth scrolling. Cancel and skip-warmup are passed on
     * to the presenter. Enable and disable only emit a tracking event wrapped in a Completable and
     * leave the UI unchanged.
     */
    public final void handleWearCommand(WearCommand command) {
        if (!WearSettings.getInstance().smartwatchUsed.get()) {
            WearSettings.getInstance().smartwatchUsed.set(true);
        }

        switch (command) {
            case SKIP_FORWARD:
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                break;
            case SKIP_BACKWARD:
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                break;
            case CANCEL:
                if (presenter != null) {
                    presenter.onWearWorkoutCancelled();
                }
                break;
            case SKIP_WARMUP:
                onSkipWarmUpClicked();
                break;
            case ENABLE_WORKOUT_MODE:
                Completable.d(() -> AppSessionTracker.getInstance().trackEvent("Smartwatch Workout", "enable"))
                        .b(Schedulers.b()).e();
                break;
            case DISABLE_WORKOUT_MODE:
                Completable.d(() -> AppSessionTracker.getInstance().trackEvent("Smartwatch Workout", "disable"))
                        .b(Schedulers.b()).e();
                break;
        }
    }

    @Override
    public void addWearReceiver() {
        // Listens on the "/wearCommand" message path and deserializes each payload into a
        // WearCommand for handleWearCommand. The subscription is kept in disposables.
        disposables.add(rxWear.a().a("/wearCommand", 0).compose(new MessageEventGetSerializable<>(null, false)).subscribe(this::handleWearCommand));
    }

    /**
     * Tall screens get the separate long layout. The choice is made by the aspect ratio test in
     * isLongLayout.
     */
    public int getLayoutResId() {
        // if long mode check for super-long layout
        return isLongLayout() ? R.layout.activity_workout_long : R.layout.activity_workout;
    }

    @Override
    public void cancelDownload(final String exerciseId) {
        ExerciseVideoDownloadManager.getInstance().cancelDownload(exerciseId, true);
    }

    @Override
    public void close(final Intent cancelIntent) {
        finish();
        if (cancelIntent != null) {
            startActivity(cancelIntent);
        }
    }

    public WorkoutContract.View getView() {
        return viewProxy;
    }

    /**
     * Returns early while a hint is already showing, so repeated posts from onPrepareOptionsMenu
     * do not stack hints. The LinkedHashMap keeps insertion order, so the hint keyed 15, which has
     * no target view, is handed over before the one anchored on the voice coach menu item.
     */
    public final void showOnboardingHint() {
        final OnboardingManager onboardingManager = OnboardingManager.getInstance();
        if (onboardingManager.isHintShowing()) {
            return;
        }

        final LinkedHashMap<Integer, View> hashMap = new LinkedHashMap<>();
        hashMap.put(15, null);
        View hintTarget = getToolbar().findViewById(R.id.workout_voice_coach);
        hashMap.put(16, hintTarget);
        onboardingManager.showHints(this, hashMap, false, null, R.color.primary_light);
    }

    @Override
    public void enablePagerWindow(int currentWorkoutItemIndex, int pagerSize) {
        pager.setWindow(currentWorkoutItemIndex, pagerSize);
    }

    /**
     * Divides the second screen dimension by the first. For example, 1080 by 1920 gives 1.78 and
     * uses the normal layout, while 1080 by 2280 gives 2.11 and selects the long layout.
     */
    public final boolean isLongLayout() {
        final int[] dim = DeviceUtil.getScreenSize(this);
        final float ratio = (float) dim[1] / dim[0];
        return (ratio >= 1.85);
    }

    /**
     * Called when the drag hint ends, so the next hint's animated values start from zero again.
     */
    public void resetMotionY() {
        motionY = 0;
    }

    @Override
    public void hideSkipWarmupUi() {
        skipWarmUpButtonFlat.setVisibility(View.GONE);
    }

    /**
     * Hides the skip button and fades out the toolbar. The completed background then grows upward
     * from its bottom edge over 200 ms, and the status bar is recoloured once that animation ends.
     * The pager is locked, so the finished workout can no longer be swiped.
     */
    public void showCompletedState() {
        skipWarmUpButtonFlat.setVisibility(View.GONE);
        getToolbar().animate().alpha(0).setDuration(200).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
        completedBackground.setScaleY(0);
        completedBackground.setPivotY(completedBackground.getHeight());
        completedBackground.setVisibility(View.VISIBLE);
        completedBackground.animate().scaleY(1).setDuration(200).setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
        pager.lock();
        if (isTablet) {
            // Posted so the work runs after layout, when the header and column widths have been
            // measured.
            completedBackground.post(new Runnable() {
                @Override
                public void run() {
                    // The runnable runs later, so it does nothing once the activity is finishing.
                    if (WorkoutActivity.this != null && !WorkoutActivity.this.isFinishing() && completedBackground != null) {
                        final int targetWidth = BR.getScreenWidth(WorkoutActivity.this);
                        // A non-empty single exercise id gets the progress colour as window
                        // background, and every other workout gets the dark background. Both clear
                        // the left column background.
                        if (singleExerciseId != null && !singleExerciseId.isEmpty()) {
                            leftColumn.setBackground(null);
                            getWindow().setBackgroundDrawableResource(R.color.workout_progress);
                        } else {
                            leftColumn.setBackground(null);
                            getWindow().setBackgroundDrawableResource(R.color.background_dark);
                        }

                        // With the pivot at the left edge, the background stretches from the
                        // header width to the full width. For example, a target of 1600 with an
                        // 800-wide header gives a scale of 2, and the text container and header
                        // then shift right by 1600/2 - 800/2 = 400.
                        completedBackground.setPivotX(0);
                        completedBackground.animate()
                                .scaleX(targetWidth / (float) headerContent.getWidth())
                                .setDuration(300)
                                .setInterpolator(BakedBezierInterpolator.INSTANCE);

                        completedTextContainer.animate()
                                .translationX(targetWidth / 2 - headerContent.getWidth() / 2f)
                                .setDuration(300)
                                .setInterpolator(BakedBezierInterpolator.INSTANCE);

                        headerContent.animate()
                                .translationX(targetWidth / 2 - headerContent.getWidth() / 2)
                                .setDuration(300)
                                .setInterpolator(BakedBezierInterpolator.INSTANCE);

                        // Slides the round info list left by its own width. The right column moves
                        // down by the background height and left by half the text container width.
                        roundInfoRecyclerView.animate()
                                .translationX(-roundInfoRecyclerView.getWidth())
                                .setDuration(300)
                                .setInterpolator(BakedBezierInterpolator.INSTANCE);

                        rightColumn.animate()
                                .translationX(-completedTextContainer.getWidth() / 2)
                                .translationY(completedBackground.getHeight())
                                .setDuration(300)
                                .setInterpolator(BakedBezierInterpolator.INSTANCE);
                    }
                }
            });
        }

        // Clears the low-profile and light status bar flags set in onCreate.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void initPagerAdapter(List<WorkoutItem> items) {
        pagerAdapter = new WorkoutItemPagerAdapter(getSupportFragmentManager(), items);
        pager.setAdapter(pagerAdapter);
        initialized = true;

        pager.post(() -> {
            pager.setOnPageChangeListener(WorkoutActivity.this);
            if (pager != null) {
                // Receives savedState, so a recreated activity hands the stored countdown values
                // to the new handler.
                autoProgressHandler = new WorkoutAutoProgressHandler(WorkoutActivity.this, pager, pagerAdapter, savedState);
                // A zero-distance fake drag, ended without a fling, takes the pager through its
                // drag path once without changing the page.
                if (pager.beginFakeDrag()) {
                    pager.fakeDragBy(0);
                    pager.endFakeDrag(false);
                }

                Set<String> downloadingExerciseIdSet = ExerciseVideoDownloadManager.getInstance().getDownloadingExerciseIds();
                if (pager != null) {
                    // Checks the pages the pager keeps alive around the current one. With the
                    // offscreen limit of 2 from onCreate and current page 1, this covers pages 0
                    // to 3. Math.max stops the start from going below zero, and missing fragments
                    // come back null and are skipped.
                    int offset = pager.getOffscreenPageLimit();
                    int start = Math.max(0, pager.getCurrentItem() - offset);
                    int end = pager.getCurrentItem() + offset;

                    for (int i = start; i <= end; i++) {
                        BaseItemFragment fragment = pagerAdapter.getFragment(i);
                        if (fragment != null && fragment instanceof WorkoutItemFragment) {
                            WorkoutItemFragment workoutItemFragment = (WorkoutItemFragment) fragment;
                            // Fragments whose exercise video is already downloading get download
                            // state 1, so a recreated page does not miss a download that is still
                            // running.
                            if (downloadingExerciseIdSet.contains(workoutItemFragment.getExercise().id)) {
                                workoutItemFragment.setVideoDownloadState(1);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initWear(final String receiver) {
        wearSenderView = new WearSenderView(rxWear, receiver);
        viewProxy.addView(wearSenderView);
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean isVideoDownloading(final String exerciseId) {
        return ExerciseVideoDownloadManager.getInstance().isDownloading(exerciseId);
    }

    @Override
    public void onBackPressed() {
        if (OnboardingManager.getInstance().handleBackPressed()) {
            return;
        }

        presenter.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        handler = new Handler();
        if (getIntent().getExtras() != null) {
            warmupData = (WorkoutData) getIntent().getExtras().getSerializable(WARMUP_DATA);
            workoutData = (WorkoutData) getIntent().getExtras().getSerializable(WORKOUT_DATA);
            standaloneId = getIntent().getExtras().getString(FEATURED_ID);
            singleExerciseId = getIntent().getExtras().getString(SINGLE_EXERCISE_ID);
            workoutDay = getIntent().getExtras().getInt(WORKOUT_DAY);
            workoutCreatorBodyParts = (HashSet<String>) getIntent().getExtras().getSerializable(WORKOUT_CREATOR_BODY_PARTS);
            workoutCreatorFullBody = getIntent().getExtras().getBoolean(WORKOUT_CREATOR_IS_FULL_BODY_CHECKED);
            workoutDurationMin = getIntent().getExtras().getInt(WORKOUT_CREATOR_WORKOUT_DURATION_MIN);
        }

        // check if this workout is restored
        if (getIntent().getBooleanExtra("retore", false)) {
            restoreState = true;
            getIntent().removeExtra("retore");
        }

        super.onCreate(savedInstanceState);
        ResultsApplication.get().getWearComponent().inject(this);
        isTablet = DeviceUtil.isTablet(this);

        if (!DeviceUtil.isLandscapeSupported(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        initContentView(getLayoutResId());
        ButterKnife.bind(this);

        // Without workout data nothing can be shown, so the activity finishes right after binding
        // views and skips all remaining setup.
        if (workoutData == null) {
            finish();
            return;
        }

        Intent mediaRouteIntent = new Intent(this, MainActivity.class);

        mediaRouteHelper = new WorkoutMediaRouteHelper(this, mediaRouteIntent);

        // From M onward the status bar gets light icons and low-profile mode. KitKat through L set
        // no flags (0), and older versions leave visibility untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            } else {
                uiOptions = 0;
            }
            decorView.setSystemUiVisibility(uiOptions);
        }

        // Keeps the display on for as long as this window is shown during the workout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        pager.setPageTransformer(true, new WorkoutItemPagerTransformer());
        // Two pages on each side stay alive, which is the range initPagerAdapter scans. Turning
        // off saving stops the pager from restoring its own position; the presenter sets it
        // instead.
        pager.setOffscreenPageLimit(2);
        pager.setSaveEnabled(false);

        viewProxy = new WorkoutViewProxy();
        // The proxy is new here, so the activity is always added once.
        if (!viewProxy.hasView(this)) {
            viewProxy.addView(this);
        }

        if (savedInstanceState != null) {
            savedState = savedInstanceState;
        }

        exercisePaddingBottom = getResources().getDimensionPixelSize(R.dimen.exercise_padding_bottom);

        final int headerHeightDimen;
        if (isLongLayout()) {
            headerHeightDimen = R.dimen.workout_header_height_long;
        } else {
            headerHeightDimen = R.dimen.workout_header_height;
        }

        // The pager height starts at the screen width, which makes an item page square. For
        // example, on a 1080 by 1920 phone with a 200 header and a 100 bottom padding,
        // screenHeight is 1720, 1720 - 100 is greater than 1080, and pagerPadding becomes 640. If
        // the difference is not larger, pagerPadding falls back to the bottom padding.
        int pagerHeight = DeviceUtil.getScreenWidth(this);
        int screenHeight = DeviceUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(headerHeightDimen);

        // for tablets we need a displayed indicator of the current round, therefore, the layout and sizes are adapted here
        if (isTablet) {
            // Tablets take the round info width from the page size and use the full screen height,
            // because the header is not subtracted there.
            pagerHeight -= getResources().getDimensionPixelSize(R.dimen.workout_landscape_round_info);
            screenHeight = DeviceUtil.getScreenHeight(this);
        }

        if (screenHeight - exercisePaddingBottom > pagerHeight) {
            pagerPadding = screenHeight - pagerHeight;
        } else {
            pagerPadding = exercisePaddingBottom;
        }

        // Sticky, so item fragments created later still receive the padding when they register.
        EventBus.getDefault().postSticky(new WorkoutItemPaddingChanged(pagerPadding));

        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Adds the pause/quit action view to the toolbar. showCloseAction then finds action_pause
        // inside the toolbar and sets it up as a close button.
        View pauseQuitView = getLayoutInflater().inflate(R.layout.view_pause_quit_workout_action, null);
        getToolbar().addView(pauseQuitView);


        showCloseAction();

        // Stays sticky while the workout screen exists and is removed in onDestroy.
        EventBus.getDefault().postSticky(new WorkoutRunningEvent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workout, menu);
        menuVoiceCoach = menu.findItem(R.id.workout_voice_coach);

        if (presenter != null && viewProxy != null) {
            viewProxy.updateVoiceCoachIcon(presenter.isVoiceCoachEnabled());
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(WorkoutRunningEvent.class);
        disposables.a();

        final WearSenderView view = wearSenderView;
        if (view != null) {
            // tell the wear device that the phone is idle again
            view.rxWear.e.a(PhoneState.IDLE).a("/phoneState").e()
                    .subscribe(WearSenderView$onDestroy$1.INSTANCE, WearErrorHandlers.PHONE_STATE);
            view.rxWear.e.a(WearApiConstants.INSTANCE.getUri("/workoutPagerStatus"))
                    .a(WearDeleteHandlers.PAGER_STATUS, WearErrorHandlers.PAGER_STATUS);
            view.rxWear.e.a(WearApiConstants.INSTANCE.getUri("/workoutProgress"))
                    .a(WearDeleteHandlers.WORKOUT_PROGRESS, WearErrorHandlers.WORKOUT_PROGRESS);
            view.rxWear.e.a(WearApiConstants.INSTANCE.getUri("/workoutItems"))
                    .a(WearDeleteHandlers.WORKOUT_ITEMS, WearErrorHandlers.WORKOUT_ITEMS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.workout_voice_coach) {
            presenter.onVoiceCoachIconClicked();
        } else if (R.id.action_pause == menuItem.getItemId()) {
            presenter.onWorkoutViewPause();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPaddingBottomClicked() {
        presenter.onPaddingBottomClicked();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        BaseItemFragment f1 = pagerAdapter.getFragment(position);
        if (f1 != null && position != pagerAdapter.getCount() - 2 && singleExerciseId == null) {
            f1.setOutgoingOverlayAlpha(Math.min(positionOffset * 2, 0.75f));
            f1.setOverlayAlpha(0f);
            f1.setPositionOffset(0f);
        }


        BaseItemFragment f2 = pagerAdapter.getFragment(position + 1);

        if (f2 != null) {
            f2.setIncoming(true);
            f2.setOverlayAlpha(Math.min(1 - positionOffset, 0.75f));
            f2.setPositionOffset(1 - positionOffset);

            // Only incoming pages that report a transition get their progress, which runs from 1
            // down to 0 as the page arrives.
            if (f2.hasTransition()) {
                f2.setTransitionProgress(1 - positionOffset);
            }
        }

        BaseItemFragment f3 = pagerAdapter.getFragment(position + 2);
        if (f3 != null) {
            f3.setOverlayAlpha(0.75f);
            f3.setPositionOffset(1f);
        }
    }

    @Override
    public void onPageSelected(int i) {
        presenter.onPageSelected(i);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onWorkoutViewPause();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mediaRouteHelper != null) {
            mediaRouteHelper.addMenuItem(menu);

            final MenuItem mediaRouteMenuItem = menu.findItem(R.id.menu_item_media_route);
            final MediaRouteButton mediaRouteButton = new MediaRouteButton(this);

            mediaRouteButton.setRemoteIndicatorDrawable(BR.getTintedCastIcon(this, R.color.text_color_secondary));
            mediaRouteButton.setRouteSelector(mediaRouteHelper.routeSelector);
            mediaRouteMenuItem.setActionView(mediaRouteButton);
        }

        // Posted so the hint runs after this menu pass, when the toolbar can find the voice coach
        // item view.
        handler.post(this::showOnboardingHint);

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onWorkoutViewResume();
    }

    /**
     * Called to retrieve per-instance state from the Activity.
     */
    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (autoProgressHandler != null) {
            savedInstanceState.putBoolean(AUTO_PROGRESS_HANDLER_IS_FIRST, autoProgressHandler.isFirst);
            savedInstanceState.putInt(AUTO_PROGRESS_HANDLER_LAST_SECONDS, autoProgressHandler.lastSeconds);
        }
    }

    @OnClick(R.id.warmup_skip_flat)
    public void onSkipWarmUpClicked() {
        presenter.onSkipWarmupClicked();
    }

    @Override
    public void onStart() {
        // Attaches through the proxy here, as attachPresenter does.
        super.onStart();
        if (presenter != null) {
            presenter.onViewAttached(getView());
        }
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        if (mediaRouteHelper != null) {
            mediaRouteHelper.onStart();
        }

        // bind voice feedback service
        final Intent serviceIntent = new Intent(this, VoiceFeedbackService.class);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        startService(serviceIntent);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onViewDetached();
        }
        if (mediaRouteHelper != null) {
            mediaRouteHelper.onStop();
        }

        // unbind voice feedback service
        unbindService(serviceConnection);

        disposables.a();
    }

    @Override
    public void playVoiceFeedbackOnFragment(final int position, final boolean forceVoiceFeedbackOnAudioFiles) {
        BaseItemFragment f = pagerAdapter.getFragment(position);
        if (f instanceof TimedWorkoutItem) {
            ((TimedWorkoutItem) f).playVoiceFeedback(forceVoiceFeedbackOnAudioFiles);
        }
    }

    @Override
    public void resetAutoProgressHandler() {
        if (autoProgressHandler != null) {
            autoProgressHandler.lastSeconds = 0;
            autoProgressHandler.isFirst = true;
            autoProgressHandler.currentItem = null;
        }
    }

    @Override
    public void resetWorkoutAt(int position) {
        BaseItemFragment f = pagerAdapter.getFragment(position);

        if (f instanceof TimedWorkoutItem) {
            ((TimedWorkoutItem) f).resetTime();
        }
    }

    @Override
    public void resumePauseState() {
        BaseItemFragment f = pagerAdapter.getFragment(pager.getCurrentItem());
        f.onWorkoutResumed();
    }

    @Override
    public void setCurrentItem(int position) {
        if (isInitialized()) {
            pager.setCurrentItem(position);
        }
    }

    @Override
    public void setCurrentWorkoutProgress(int currentIndex, int total, int totalPreProgress) {
        if (pagerIndicator != null) {
            pagerIndicator.setProgress(currentIndex, total);
        }
    }

    @Keep
    public void setMotionY(float value) {
        if (pager == null) {
            return;
        }

        if (Math.abs(value - motionY) >= 1) {
            pager.fakeDragBy(value - motionY);
            motionY = value;
        }

    }

    @Override
    public void setPagerLocked(boolean locked) {
        if (locked) {
            pager.lock();
        } else {
            pager.unlock();
        }
    }

    @Override
    public void setPagerPosition(final int position) {
        pager.setCurrentItem(position);
    }

    @Override
    public void setPreWorkoutItem(boolean success) {
        BaseItemFragment f = pagerAdapter.getFragment(pager.getCurrentItem());

        if (f instanceof StartWorkoutItemFragment) {
            ((StartWorkoutItemFragment) f).setWarmupStateText(success ? R.string.warmup_skipped : R.string.warmup_finished);
        }

        if (isTablet) {
            expandableItemManager.a();
        }
    }

    @Override
    public void setRoundInfoProgress(final int groupPosition, final int childPosition) {
        if (!isTablet) {
            return;
        }

        roundInfoAdapter.setCurrentPosition(groupPosition, childPosition);

        // Turns the group and child indexes into the id used to find the flat list position to
        // scroll to. The loop then handles the current group differently from every other group.
        final long targetItemId = AppLinks.a(groupPosition, childPosition);
        final int packedPositionRet = expandableItemManager.a(targetItemId);
        roundInfoRecyclerView.scrollToPosition(packedPositionRet);

        for (int i = 0; i < roundInfoAdapter.getGroupCount(); i++) {
            if (i == groupPosition) {
                expandableItemManager.a(i);
            } else {
                final ExpandableRecyclerViewWrapperAdapter wrapperAdapter = expandableItemManager.c;
                if (wrapperAdapter != null) {
                    wrapperAdapter.a(i, false);
                }
            }
        }
    }

    @Override
    public void setWarmupUi(final int overallElapsedTime, final boolean skipWarmupVisible) {
        skipWarmUpButtonFlat.setVisibility(skipWarmupVisible ? View.VISIBLE : View.GONE);
        pagerIndicator.setVisibility(View.INVISIBLE);
        if (!skipWarmupVisible) {
            timerText.setText(DurationFormatter.formatDuration(overallElapsedTime));
        }
    }

    @Override
    public void setWorkoutUi(final boolean pagerIndicatorVisible, @StringRes final int nameResId, final int workoutOverallTimeInMilSeconds) {
        pagerIndicator.setVisibility(pagerIndicatorVisible ? View.VISIBLE : View.GONE);
        if (nameResId != 0 && !isTablet) {
            workoutCaption.setVisibility(View.VISIBLE);
            workoutCaption.setText(nameResId);
        } else {
            workoutCaption.setVisibility(View.INVISIBLE);
        }
        skipWarmUpButtonFlat.setVisibility(View.GONE);
        timerText.setText(DurationFormatter.formatDuration(workoutOverallTimeInMilSeconds));
    }

    @Override
    public void setupPagerIndicator(final List<Integer> amountsPerRound) {
        pagerIndicator.setCount(amountsPerRound);
    }

    @Override
    public void setupRoundInfoRecyclerView(final boolean initFirstElementAsExpanded, @StringRes final int subheaderTextId) {
        // only initialize round info adapter for tablets!
        if (DeviceUtil.isTablet(DradatroBaseApplication.getInstance())) {
            // Create Expandable RecyclerView Adapter with data from WorkoutData
            roundInfoAdapter = new RoundInfoAdapter(this, warmupData, workoutData, subheaderTextId);

            // Wrap our adapter with ExpandableRecyclerViewWrapperAdapter class
            expandableItemManager = new RecyclerViewExpandableItemManager(null);
            // The RecyclerView must be given the wrapped adapter, and the manager is then tied to
            // that view. Index 0 can be expanded at once when requested.
            final RecyclerView.Adapter mWrappedAdapter = expandableItemManager.a(roundInfoAdapter);

            // From now, use "mWrappedAdapter" instead of "adapter" for RecyclerView.setAdapter()
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

            roundInfoRecyclerView.setLayoutManager(layoutManager);
            roundInfoRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
            expandableItemManager.a(roundInfoRecyclerView);

            if (initFirstElementAsExpanded) {
                expandableItemManager.a(0);
            }
        }
    }

    @Override
    public void showCloseAction() {
        final View button = getToolbar().findViewById(R.id.action_pause);
        if (button != null) {
            button.setBackground(com.dradatro.android.challenges.BR.getTintedDrawable((Context) this, R.drawable.ic_close_x, R.color.primary));
            button.setOnClickListener(v -> showQuitDialog(R.string.alert_discard_workout));
        }
    }

    @Override
    public void showDragHint() {
        if (pager.isFakeDragging()) {
            return;
        }

        pager.lock();
        pager.beginFakeDrag();

        final ObjectAnimator upAnimator = ObjectAnimator.ofFloat(this, "motionY", 0f, -pager.getHeight() * 0.1f);
        upAnimator.setInterpolator(new DecelerateInterpolator());
        upAnimator.setDuration(300);

        final ObjectAnimator downAnimator = ObjectAnimator.ofFloat(this, "motionY", -pager.getHeight() * 0.1f, 0f);
        downAnimator.setInterpolator(new BounceInterpolator());
        downAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ends the fake drag, resets motionY for the next hint and unlocks the pager.
                if (pager != null) {
                    if (pager.isFakeDragging()) {
                        pager.endFakeDrag(true);
                    }
                    resetMotionY();
                    pager.unlock();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        downAnimator.setDuration(400);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(upAnimator).before(downAnimator);
        animatorSet.start();
    }

    @Override
    public void showFinishedState(boolean isStandalone) {
        pagerIndicator.animate().alpha(0).setDuration(100).start();

        if (!isStandalone) {
            // Posted until title2 has a measured height. For example, a height of 60 with bottom
            // padding 10 moves the timer down 40 and the text container down 30.
            completedTitle2.post(new Runnable() {
                @Override
                public void run() {
                    if (completedTitle2 != null) {
                        timerText.animate()
                                .translationY(completedTitle2.getHeight() / 2 + completedTitle2.getPaddingBottom())
                                .setDuration(200).setInterpolator(new DecelerateInterpolator()).start();

                        completedTextContainer.animate()
                                .alpha(1)
                                .translationY(completedTitle2.getHeight() / 2)
                                .setDuration(200)
                                .setInterpolator(new DecelerateInterpolator()).start();
                    }
                }
            });


            completedTitle2.setVisibility(View.VISIBLE);

        } else {
            // Standalone workouts show no completion title. The caption is hidden instead, and the
            // timer moves up by twice its height.
            if (workoutCaption != null) {
                workoutCaption.setVisibility(View.GONE);
            }

            if (timerText != null) {
                timerText.animate()
                        .translationY(-timerText.getHeight() * 2)
                        .setDuration(200).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
            }
        }

        if (timerText != null) {
            timerText.setTextColor(ContextCompat.getColor(this, R.color.text_primary_dark));
        }

        // The tracking event is sent only when the intent carried an ACTION label, which all four
        // intent factories set.
        final String action = getIntent().getStringExtra(ACTION);
        if (action != null) {
            AppSessionTracker.getInstance().trackEvent("Workout", action);
        }

        showCompletedState();
    }

    @Override
    public void showOrHideCastingInfo(boolean queued, boolean visible) {
        castingInfo.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            castingInfo.setText(getResources().getString(R.string.casting_to, presenter.getCastDeviceName()));
        }
        pagerIndicator.setAlpha(visible ? 0.0f : 1.0f);
        timerText.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showPauseAction() {
        final View button = getToolbar().findViewById(R.id.action_pause);
        if (button != null) {
            button.setBackground(com.dradatro.android.challenges.BR.getTintedDrawable((Context) this, R.drawable.ic_music_pause, R.color.primary));
            button.setOnClickListener(v -> presenter.onPauseWorkoutActionClicked());
        }
    }

    @Override
    public void showPauseState() {
        BaseItemFragment f = pagerAdapter.getFragment(pager.getCurrentItem());
        f.onWorkoutPaused();

        RtDialog dialog = new RtDialog(this)
                .setTitleAndMessage(R.string.workout_paused_message_title, R.string.alert_pause_workout)
                .setPositiveButton(R.string.resume_paused_workout_cta, v -> presenter.onPausedDialogResumeActionClicked())
                .setNegativeButton(R.string.quit_paused_workout_cta, v -> presenter.onPauseDialogQuitActionClicked());

        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showQuitDialog(int dialogMessageResId) {
        RtDialog dialog = new RtDialog(this)
                .setTitleAndMessage(R.string.alert_discard_workout_title, dialogMessageResId)
                .setPositiveButton(R.string.yes, v -> presenter.onQuitDialogPositiveActionClicked())
                .setNegativeButton(R.string.no, v -> presenter.onQuitDialogNegativeActionClicked());

        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void startDownload(final Exercise$Row item) {
        final HashSet<Exercise$Row> exerciseSet = new HashSet<>();
        exerciseSet.add(item);
        ExerciseVideoDownloadManager.getInstance().startDownload(this, exerciseSet, true, false);
    }

    @Override
    public void updateAutoProgressTimes(final int overallElapsedTimeInSeconds, final int itemElapsedTimeInSeconds) {
        runOnUiThread(() -> {
            final WorkoutAutoProgressHandler progressHandler = autoProgressHandler;
            if (progressHandler != null
                    && (progressHandler.currentItem != null
                    || progressHandler.pagerAdapter.getFragment(progressHandler.pager.getCurrentItem()) instanceof TimedWorkoutItem)) {
                // Picks up the current timed item lazily and notes whether a page follows it,
                // which controls the later switch.
                if (progressHandler.currentItem == null) {
                    BaseItemFragment fragment = progressHandler.pagerAdapter.getFragment(progressHandler.pager.getCurrentItem());
                    if (fragment instanceof TimedWorkoutItem) {
                        progressHandler.currentItem = (TimedWorkoutItem) fragment;
                    }
                    progressHandler.hasNextItem = progressHandler.pagerAdapter.getFragment(progressHandler.pager.getCurrentItem() + 1) != null;
                }

                if (itemElapsedTimeInSeconds < progressHandler.lastSeconds && itemElapsedTimeInSeconds != 0) {
                    // countdown towards the next item
                    if (itemElapsedTimeInSeconds == 2 && !(progressHandler.currentItem instanceof WorkoutCreatorItemFragment)) {
                        progressHandler.countdownAnimator.start();
                    }
                } else if (!progressHandler.isFirst) {
                    // When a next page exists, the old item's displayed time is set to 0 and the
                    // item on the current page becomes the tracked one.
                    if (progressHandler.hasNextItem) {
                        if (progressHandler.currentItem != null) {
                            progressHandler.currentItem.setDisplayedTime(0);
                        }
                        BaseItemFragment fragment = progressHandler.pagerAdapter.getFragment(progressHandler.pager.getCurrentItem());
                        if (fragment instanceof TimedWorkoutItem) {
                            progressHandler.currentItem = (TimedWorkoutItem) fragment;
                        }
                        progressHandler.hasNextItem = progressHandler.pagerAdapter.getFragment(progressHandler.pager.getCurrentItem() + 1) != null;
                    }

                    if (progressHandler.countdownAnimator.isRunning()) {
                        progressHandler.countdownAnimator.end();
                    }

                    // time of the current item is up, move on to the next one
                    if (progressHandler.lastSeconds <= 1) {
                        progressHandler.pager.scrollToItem(progressHandler.pager.getCurrentItem() + 1, 4800);
                        BaseItemFragment fragment = progressHandler.pagerAdapter.getFragment(progressHandler.pager.getCurrentItem());
                        if (progressHandler.hasNextItem && fragment instanceof TimedWorkoutItem) {
                            progressHandler.currentItem = (TimedWorkoutItem) fragment;
                        }
                    }
                } else {
                    progressHandler.isFirst = false;
                }

                // The tracked item always shows the latest item time, and lastSeconds is stored
                // for the next comparison.
                if (progressHandler.currentItem != null) {
                    progressHandler.currentItem.setDisplayedTime(itemElapsedTimeInSeconds);
                }
                progressHandler.lastSeconds = itemElapsedTimeInSeconds;
            }
            // Written even when the handler is missing. For example, 125 seconds shows as 02:05.
            timerText.setText(DateUtils.formatElapsedTime(overallElapsedTimeInSeconds));
        });
    }

    @Override
    public void updateOverallTimerText(final int seconds) {
        // Posted to the UI thread because the presenter may call it from another thread.
        runOnUiThread(() -> timerText.setText(DateUtils.formatElapsedTime(seconds)));
    }

    @Override
    public void updateVoiceCoachIcon(final boolean voiceFeedbackEnabled) {
        if (menuVoiceCoach != null) {
            final int iconRes = voiceFeedbackEnabled ? R.drawable.ic_voice_feedback : R.drawable.ic_voice_feedback_disabled;
            final Drawable voiceCoachDrawable = getResources().getDrawable(iconRes);
            final int iconColor = DeviceUtil.isTablet(this) ? R.color.white : R.color.primary;
            voiceCoachDrawable.mutate().setColorFilter(ContextCompat.getColor(this, voiceFeedbackEnabled ? iconColor : R.color.text_color_secondary),
                                                       PorterDuff.Mode.SRC_ATOP);
            menuVoiceCoach.setIcon(voiceCoachDrawable);
        }
    }

    @Override
    public void updateWorkoutItemTimerText(final int overallSeconds, final int seconds, final boolean reset) {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }

            if (timerText != null) {
                // the elapsed seconds for the whole workout
                timerText.setText(DateUtils.formatElapsedTime(overallSeconds));

                // the elapsed seconds for the specific item which is shown currently
                BaseItemFragment f = pagerAdapter.getFragment(pager.getCurrentItem());
                if (f != null && f instanceof TimedWorkoutItem) {
                    TimedWorkoutItem timedWorkoutItem = (TimedWorkoutItem) f;
                    final boolean first = seconds == 0;

                    if (first) {
                        timedWorkoutItem.resetTime();
                    }

                    if (reset) {
                        timedWorkoutItem.resumeTime(seconds);
                    }

                    timedWorkoutItem.setDisplayedTime(seconds);
                }
            }
        });
    }

    /**
     * Moves each page by the offset the presenter computes from the page tag, the shared offset,
     * the padding and the scroll position. Nothing happens when pagerPadding is 0. The offset is
     * measured once from the first page: a height of 1720 with padding 640 gives 540. A result of
     * Float.MIN_VALUE leaves the page where it is.
     */
    public class WorkoutItemPagerTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (pagerPadding != 0) {
                if (pageOffsetY == -1) {
                    pageOffsetY = (page.getHeight() - pagerPadding) / 2f;
                }

                float positionY = presenter.getPageTranslationY((String) page.getTag(),
                        pageOffsetY,
                        pagerPadding,
                        position);

                if (positionY != Float.MIN_VALUE) {
                    page.setTranslationY(positionY);
                }

            }
        }
    }
}
