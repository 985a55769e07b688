/*
 * Runs a workout screen: it reads warmup and workout data from the intent, hosts a vertical pager
 * of workout item fragments, and shows a timer, a progress indicator and a completion animation. A
 * presenter, built from those extras, drives the screen through the WorkoutContract.View methods,
 * and many of those calls arrive off the UI thread and are re-posted with runOnUiThread. The pager
 * adapter exists only after showWorkoutItems, which then posts initPager to create the auto
 * progress handler, so pager-dependent calls check pagerReady or null first. Page scroll callbacks
 * and the inner page transformer share itemPadding and a cached maximum offset to fade and shift
 * neighbouring pages. On tablets, an expandable round list mirrors the current round.
 */
package com.dradatro.android.results.activities.workout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.dradatro.android.common.ui.BakedBezierInterpolator;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.DeviceUtils;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.results.R;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.activities.MainActivity;
import com.dradatro.android.results.activities.ResultsPresenterActivity;
import com.dradatro.android.results.adapter.RoundInfoAdapter;
import com.dradatro.android.results.adapter.WorkoutItemPagerAdapter;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.events.WorkoutItemPaddingChanged;
import com.dradatro.android.results.events.WorkoutRunningEvent;
import com.dradatro.android.results.fragments.workoutpager.StartWorkoutItemFragment;
import com.dradatro.android.results.fragments.workoutpager.base.BaseItemFragment;
import com.dradatro.android.results.fragments.workoutpager.base.WorkoutItemFragment;
import com.dradatro.android.results.interfaces.TimedWorkoutItem;
import com.dradatro.android.results.modules.workout.WorkoutContract;
import com.dradatro.android.results.modules.workout.WorkoutPresenter;
import com.dradatro.android.results.modules.workout.WorkoutPresenterFactory;
import com.dradatro.android.results.modules.workout.WorkoutViewProxy;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.presenter.BasePresenter;
import com.dradatro.android.results.presenter.PresenterFactory;
import com.dradatro.android.results.remote.cast.WorkoutMediaRouteHelper;
import com.dradatro.android.results.ui.VerticalWindowViewPager;
import com.dradatro.android.results.ui.WorkoutProgressIndicator;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.WorkoutAutoProgressHandler;
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager;
import com.dradatro.android.results.videodownload.VideoDownloadProvider;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity that is responsible for all workouts, handles separate pages in {@link com.dradatro.android.results.fragments.workoutpager.base.BaseItemFragment}s
 */
public class WorkoutActivity extends ResultsPresenterActivity implements ViewPager.OnPageChangeListener, BaseItemFragment.Callbacks, WorkoutContract.View, VideoDownloadProvider

{
	/**
	 * workout data for the selected workout and the warmup(if selected)
	 */
	protected WorkoutData warmupData;
	/**
	 * Required: onCreate finishes the activity when this is null, while warmupData may be absent.
	 */
	protected WorkoutData workoutData;

	/**
	 * Filled from the workoutDay extra; intents from the standalone and single-exercise factories
	 * omit it, so getInt yields 0.
	 */
	protected int workoutDay;

	/**
	 * id of the standalone workout for which this instance was started
	 */
	protected String standaloneId;

	/**
	 * id of the single exercise workout  for which this instance was started
	 */
	protected String singleExerciseId;

	@Bind(R.id.pager)
	protected VerticalWindowViewPager pager;

	/**
	 * shows the progress inside {@link #pager}
	 */
	@Bind(R.id.pagerIndicator)
	public WorkoutProgressIndicator pagerIndicator;

	/**
	 * shows the timer
	 */
	@Bind(R.id.timer)
	protected TextView timerText;

	@Bind(R.id.completed_text_container)
	protected View completedTextContainer;

	@Bind(R.id.completed_title1)
	protected TextView completedTitle1;

	@Bind(R.id.completed_title2)
	protected TextView completedTitle2;

	@Bind(R.id.completed_background)
	protected View completedBackground;

	/**
	 * shortcut to access the pager adapter
	 */
	protected WorkoutItemPagerAdapter pagerAdapter;

	/**
	 * shows a short caption for the current workout
	 */
	@Bind(R.id.workoutCaption)
	protected TextView workoutCaption;

	@Bind(R.id.skipWarmUp)
	protected Button skipWarmUpButton;

	@Bind(R.id.skipWarmUpFlat)
	protected Button skipWarmUpButtonFlat;

	@Bind(R.id.castingInfo)
	protected TextView castingInfo;

	/**
	 * whether the workout is restored
	 */
	protected boolean restored;

	/**
	 * saved instance state, passed to the auto progress handler
	 */
	private Bundle savedState;

	/**
	 * whether the pager adapter has been set
	 */
	private boolean pagerReady;

	/**
	 * reference to helper which manages the media router for casting
	 */
	private WorkoutMediaRouteHelper mediaRouteHelper;

	/**
	 * Created in initPager, after the adapter is set, and null before that, which is why every
	 * caller checks it first.
	 */
	private WorkoutAutoProgressHandler autoProgressHandler;

	/**
	 * reference to the voice feedback menu item
	 */
	protected MenuItem voiceFeedbackItem;

	/**
	 * current padding for the viewpager (in pixels)
	 */
	private int itemPadding;

	/**
	 * padding used when the remaining screen space is not larger
	 */
	private int maxPadding;

	// tablet only

	@Nullable
	@Bind(R.id.roundInfoRecyclerView)
	protected RecyclerView roundInfoRecyclerView;

	@Nullable
	@Bind(R.id.roundInfoContainer)
	protected View roundInfoContainer;

	@Nullable
	@Bind(R.id.background)
	protected View backgroundView;
	@Nullable
	@Bind(R.id.content_container)
	protected View contentContainer;

	/**
	 * Both are created only in showRoundInfo on tablets; scrollToRound and updateStartItem use
	 * them only when isTablet is set.
	 */
	protected RoundInfoAdapter roundInfoAdapter;
	protected RecyclerViewExpandableItemManager expandableItemManager;

	/**
	 * Presenter
	 */
	protected WorkoutContract.Presenter presenter;

	private boolean isTablet;
	/**
	 * Created in onCreate only when workoutData is present; getView hands it out, so it stays null
	 * for an activity that finishes at once.
	 */
	private WorkoutViewProxy viewProxy;

	/**
	 * Each factory puts both data objects plus one identifier; onCreate reads all keys, so the
	 * identifiers that were not put come back as null, and workoutDay as 0.
	 */
	public static Intent createIntent(Context ctx, WorkoutData warmupData, WorkoutData workoutData, int workoutDay)
	{
		Intent intent = new Intent(ctx, WorkoutActivity.class);
		intent.putExtra("warmupData", warmupData);
		intent.putExtra("workoutData", workoutData);
		intent.putExtra("workoutDay", workoutDay);

		return intent;
	}

	public static Intent createStandaloneIntent(Context ctx, WorkoutData warmupData, WorkoutData workoutData, String standaloneId)
	{
		Intent intent = new Intent(ctx, WorkoutActivity.class);
		intent.putExtra("warmupData", warmupData);
		intent.putExtra("workoutData", workoutData);
		intent.putExtra("standaloneId", standaloneId);

		return intent;
	}

	public static Intent createSingleExerciseIntent(Context ctx, WorkoutData warmupData, WorkoutData workoutData, String singleExerciseId)
	{
		Intent intent = new Intent(ctx, WorkoutActivity.class);
		intent.putExtra("warmupData", warmupData);
		intent.putExtra("workoutData", workoutData);
		intent.putExtra("singleExerciseId", singleExerciseId);

		return intent;
	}

	/**
	 * When timeOld is 0 the current timed fragment starts its timer first; the per-second callback
	 * runs only when hasSeconds is set, and updateTime always runs. Fragments that are not
	 * TimedWorkoutItem only get the text update.
	 */
	final void updateTimer(int timeNew, int timeOld, boolean hasSeconds)
	{
		// Checked again here because the posted runnable from updateTimerAsync may run after the
		// activity began finishing.
		if (!isFinishing()) {
			if (timerText != null) {
				// Scales timeNew by 1000 before formatting, while setTimerText passes its value
				// unscaled.
				timerText.setText(DradatroBaseFormatter.formatDuration(timeNew * 1000));
				BaseItemFragment baseItemFragment = pagerAdapter.getFragment(pager.getCurrentItem());
				if (baseItemFragment instanceof TimedWorkoutItem) {
					TimedWorkoutItem timedWorkoutItem = (TimedWorkoutItem) baseItemFragment;
					if (timeOld == 0) {
						timedWorkoutItem.startTimer();
					}
					if (hasSeconds) {
						timedWorkoutItem.onSecondElapsed(timeOld);
					}
					timedWorkoutItem.updateTime(timeOld);
				}
			}
		}
	}

	final void updateAutoProgress(int timeNew)
	{
		if (autoProgressHandler != null) {
			autoProgressHandler.updateProgress(timeNew);
		}
	}

	final void setTimerText(int timeNew)
	{
		timerText.setText(DradatroBaseFormatter.formatDuration(timeNew));
	}

	/**
	 * Computes padding as the larger of the free height below a square, screen-width image and
	 * maxPadding. Example on a phone: width 1080, height 1920 and a bar total of 200 give
	 * screenHeight 1720 and spacing 640; with maxPadding 300 the padding is 640, with maxPadding
	 * 800 it is 800.
	 */
	private void updatePadding()
	{
		int exerciseImageHeight = DeviceUtils.getScreenWidth(this);
		int screenHeight = DeviceUtils.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.workout_top_bottom_bar_height_total);
		// On tablets the image is taller by less than the width, reduced by the top offset, and
		// the bar height is not subtracted from the screen.
		if (isTablet) {
			exerciseImageHeight -= getResources().getDimensionPixelSize(R.dimen.tablet_min_background_top_offset);
			screenHeight = DeviceUtils.getScreenHeight(this);
		}
		int potentialSpacingForMax = screenHeight - exerciseImageHeight;

		int padding;
		if (potentialSpacingForMax > maxPadding) {
			padding = screenHeight - exerciseImageHeight; // padding to screen border
		}
		else {
			padding = maxPadding; // padding at least as big as max
		}

		itemPadding = padding;

		// Posted sticky, so fragments created later still receive the latest padding.
		EventBus.getDefault().postSticky(new WorkoutItemPaddingChanged(padding));
	}

	/**
	 * The guard stops a second onboarding from stacking on one that is already showing, since
	 * onPrepareOptionsMenu can run repeatedly.
	 */
	private void showOnboarding()
	{
		if (!OnboardingManager.getInstance().isShowing()) {
			// The LinkedHashMap keeps the sections in insertion order; the first has no anchor
			// view, and the second is anchored to the toolbar's voice feedback action.
			LinkedHashMap<Integer, View> onboardingSections = new LinkedHashMap<>();
			onboardingSections.put(15, null);
			View voiceFeedback = getToolbar().findViewById(R.id.action_voice_feedback);
			onboardingSections.put(16, voiceFeedback);
			OnboardingManager.getInstance().show(this, onboardingSections);
		}
	}

	/**
	 * Only the pages the pager keeps alive are scanned: with the offscreen limit of 2 set in
	 * onCreate and current item 1, indexes 0 to 3. Indexes past the end yield no
	 * WorkoutItemFragment and are skipped by the instanceof check.
	 */
	private void updateDownloadStates()
	{
		Set<String> downloads = ExerciseVideoDownloadManager.getInstance().getDownloadedExerciseIds();

		if (pager != null) {
			int preparedFrames = pager.getOffscreenPageLimit();

			for (int i = Math.max(0, pager.getCurrentItem() - preparedFrames);
				 i <= pager.getCurrentItem() + preparedFrames;
				 i++) {
				BaseItemFragment baseItemFragment = pagerAdapter.getFragment(i);
				if (baseItemFragment instanceof WorkoutItemFragment) {
					WorkoutItemFragment fragment = (WorkoutItemFragment) baseItemFragment;
					if (downloads.contains(fragment.getExercise().id)) {
						// Marks only downloaded exercises; pages whose video is absent keep
						// whatever state they already had.
						fragment.setDownloadState(1);
					}
				}
			}
		}
	}

	/**
	 * Runs posted from showWorkoutItems, so the adapter is already attached when the handler
	 * receives it together with any saved state.
	 */
	final void initPager()
	{
		pager.setOnPageChangeListener(this);

		if (pager != null) {
			autoProgressHandler = new WorkoutAutoProgressHandler(this, pager, pagerAdapter, savedState);

			// A zero-distance fake drag makes the pager run a scroll pass, so onPageScrolled and
			// the page transformer lay out the initial pages before the user scrolls.
			if (pager.beginFakeDrag()) {
				pager.fakeDragBy(0f);
				pager.endFakeDrag(false);
			}

			updateDownloadStates();
		}
	}

	@Override protected PresenterFactory<WorkoutContract.Presenter> createPresenterFactory()
	{
		// Uses the fields filled from the intent in onCreate, so those fields must be set before a
		// presenter factory is requested.
		return new WorkoutPresenterFactory(WorkoutPresenter.WorkoutType.STANDARD, warmupData, workoutData, workoutDay, standaloneId, singleExerciseId, restored);
	}

	@Override public void showErrorDialog(@StringRes int msg)
	{
		new AlertDialog.Builder(WorkoutActivity.this)
				.setTitle(R.string.workout_error_title)
				.setMessage(msg)
				.setPositiveButton(R.string.workout_error_reload_button, new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which)
					{
						// Retrying is left to the presenter; the negative button only closes the
						// dialog.
						presenter.reload();
					}
				})
				.setNegativeButton(2131362946, null)
				.show();
	}

	@Override public void setPageProgress(int page, int progress)
	{
		pager.setPageProgress(page, progress);
	}

	/**
	 * Called from a non-UI thread; work is re-posted to the UI thread, and updateTimer checks
	 * isFinishing again when it actually runs.
	 */
	@Override public void updateTimerAsync(final int timeNew, final int timeOld, final boolean hasSeconds)
	{
		if (!isFinishing()) {
			runOnUiThread(() -> updateTimer(timeNew, timeOld, hasSeconds));
		}
	}

	@Override public void setItemActive(int item, boolean active)
	{
		BaseItemFragment baseItemFragment = pagerAdapter.getFragment(item);
		if (baseItemFragment instanceof TimedWorkoutItem) {
			((TimedWorkoutItem) baseItemFragment).setActive(active);
		}
	}

	/**
	 * The activity is finished before the follow-up activity is started, and a null intent simply
	 * closes the screen.
	 */
	@Override public void finishWithResult(Intent intent)
	{
		finish();
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override public void downloadExerciseVideo(Exercise.Row row)
	{
		HashSet<Exercise.Row> exercises = new HashSet<>();
		exercises.add(row);
		ExerciseVideoDownloadManager.getInstance().downloadVideos(this, exercises,true, false);
	}

	/**
	 * Clearing restored means the restore flag taken from the intent applies only until the first
	 * presenter is assigned.
	 */
	protected void setPresenter(WorkoutContract.Presenter presenter) {
		this.presenter = presenter;
		restored = false;
	}

	@Override protected void setPresenter(BasePresenter basePresenter)
	{
		setPresenter((WorkoutContract.Presenter) basePresenter);
	}

	@Override public void removeVideoDownload(String exerciseId)
	{
		ExerciseVideoDownloadManager.getInstance().removeVideo(exerciseId);
	}

	@Override public void onVideoDownloadProgress(String exerciseId, Integer progress, boolean finished)
	{
		// no implementation
	}

	@Override public boolean isVideoDownloaded(String exerciseId)
	{
		return ExerciseVideoDownloadManager.getInstance().isVideoDownloaded(exerciseId);
	}

	@Override protected Object getView()
	{
		return getViewProxy();
	}

	@Override public void setTimerTextAsync(final int timeNew)
	{
		runOnUiThread(() -> setTimerText(timeNew));
	}

	/**
	 * Expands only the target group and collapses all others, then turns the packed group/child
	 * position into the flat adapter position the RecyclerView scrolls to. This requires
	 * showRoundInfo to have created the adapter and manager first.
	 */
	@Override public void scrollToRound(int group, int child)
	{
		if (isTablet) {
			roundInfoAdapter.setCurrentItem(group, child);
			for (int i = 0; i < roundInfoAdapter.getGroupCount(); i++) {
				if (i == group) {
					expandableItemManager.expandGroup(i);
				}
				else {
					expandableItemManager.collapseGroup(i);
				}
			}
			long expandablePosition = RecyclerViewExpandableItemManager.getPackedPositionForChild(group, child);
			roundInfoRecyclerView.scrollToPosition(expandableItemManager.getFlatPosition(expandablePosition));
		}
	}

	@Override public void setPagingEnabled(boolean enabled)
	{
		if (enabled) {
			pager.enablePaging();
		}
		else {
			pager.disablePaging();
		}
	}

	/**
	 * Callers get the proxy, not the activity, so presenter calls go through WorkoutViewProxy.
	 */
	protected WorkoutContract.View getViewProxy()
	{
		return viewProxy;
	}

	@Override public void startItemTimer(int item)
	{
		BaseItemFragment baseItemFragment = pagerAdapter.getFragment(item);
		if (baseItemFragment instanceof TimedWorkoutItem) {
			((TimedWorkoutItem) baseItemFragment).startTimer();
		}
	}

	@Override public void setVoiceFeedbackIcon(boolean isEnabled)
	{
		if (voiceFeedbackItem != null) {
			Drawable mute;

			if (isEnabled) {
				mute = getResources().getDrawable(com.dradatro.android.common.R.drawable.ic_voice_feedback);
			}
			else {
				mute = getResources().getDrawable(R.drawable.ic_action_unmute);
			}
			// mutate gives this drawable its own state, so the white filter does not tint other
			// users of the same resource.
			mute = mute.mutate();
			mute.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			voiceFeedbackItem.setIcon(mute);
		}
	}

	@Override public void setAutoProgressAsync(final int timeNew)
	{
		runOnUiThread(() -> updateAutoProgress(timeNew));
	}

	@Override public boolean isPagerReady()
	{
		return pagerReady;
	}

	@Override public void resetAutoProgress()
	{
		if (autoProgressHandler != null) {
			autoProgressHandler.reset();
		}
	}

	@Override public void setCurrentPage(int pageNumber)
	{
		pager.setCurrentItem(pageNumber);

	}

	@Override
	public void hideSkipButtons() {
		skipWarmUpButton.setVisibility(View.GONE);
		skipWarmUpButtonFlat.setVisibility(View.GONE);
	}

	@Override
	public void fadeOutSkipButton() {
		// Checked again inside the end listener because unbind can null the field before the 300
		// ms fade finishes.
		if (skipWarmUpButton != null) {
			skipWarmUpButton.animate()
					.alpha(0)
					.setDuration(300L)
					.setListener(new AnimatorListenerAdapter() {
						@Override public void onAnimationEnd(Animator animation)
						{
							if (skipWarmUpButton != null) {
								skipWarmUpButton.setVisibility(View.GONE);
							}
						}
					})
					.start();
		}
	}

	/**
	 * The adapter is built once per item list; pagerReady flips immediately, while initPager waits
	 * for the next message so it runs after the pager has taken the new adapter.
	 */
	@Override
	public void showWorkoutItems(List<WorkoutItem> items) {
		// create pager adapter
		pagerAdapter = new WorkoutItemPagerAdapter(getSupportFragmentManager(),items);
		pager.setAdapter(pagerAdapter);
		pagerReady = true;
		pager.post(this::initPager);
	}

	@Override
	public void setIndicatorSteps(List<Integer> steps, int currentStep) {
		pagerIndicator.setSteps(steps, currentStep);
	}

	@Override
	public void updateStartItem(boolean firstPage) {
		BaseItemFragment baseItemFragment = pagerAdapter.getFragment(pager.getCurrentItem());
		if (baseItemFragment instanceof StartWorkoutItemFragment) {
			((StartWorkoutItemFragment) baseItemFragment).setTitle(firstPage ? R.string.exercise_start_title_restart : R.string.exercise_start_title_start);
		}

		if (isTablet) {
			expandableItemManager.d();
		}
	}
	/**
	 * Ignores page requests until showWorkoutItems has set the adapter; setCurrentPage has no such
	 * guard.
	 */
	@Override public void goToPage(int index)
	{
		if (isPagerReady()) {
			pager.setCurrentItem(index);
		}
	}

	@Override
	public void setIndicatorProgress(int progress, int indicatorState) {
		if (pagerIndicator != null) {
			// update indicator
			pagerIndicator.updateProgress(indicatorState, progress);
		}
	}

	/**
	 * Casting info and the indicator/timer pair are shown in turn: the indicator is hidden by
	 * alpha and keeps its space, while the timer is hidden by visibility.
	 */
	@Override
	public void setCastingInfoVisible(boolean isPaused, boolean visible) {
		castingInfo.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

		if (visible) {
			// The device name comes from the presenter, so this method needs a presenter to be
			// assigned.
			String title = getResources().getString(R.string.casting_info_default, presenter.getCastingDeviceName());
			castingInfo.setText(title);
		}

		pagerIndicator.setAlpha(visible ? 0f : 1f);
		timerText.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * The raised skip button is shown only outside warmup, the indicator is always hidden, and the
	 * timer text is refreshed only outside warmup.
	 */
	@Override
	public void setTimerMode(int currentTime, boolean duringWarmup) {
		skipWarmUpButton.setVisibility(duringWarmup ? View.GONE : View.VISIBLE);

		pagerIndicator.setVisibility(View.INVISIBLE);

		if (!duringWarmup) {
			timerText.setText(DradatroBaseFormatter.formatDuration(currentTime));
		}
	}

	@Override
	public void showWorkoutCaption(boolean hasProgressIndicator, @StringRes int workoutCaptionResourceId, int currentTime) {
		pagerIndicator.setVisibility(hasProgressIndicator ? View.VISIBLE : View.GONE);

		// The caption is shown only on phones and only for a positive resource id; otherwise it is
		// made invisible but keeps its layout space.
		if (workoutCaptionResourceId > 0 && !isTablet) {
			workoutCaption.setVisibility(View.VISIBLE);
			workoutCaption.setText(workoutCaptionResourceId);
		}
		else {
			workoutCaption.setVisibility(View.INVISIBLE);
		}
		skipWarmUpButton.setVisibility(View.GONE);

		skipWarmUpButtonFlat.setVisibility(View.GONE);


		timerText.setText(DradatroBaseFormatter.formatDuration(currentTime));
	}

	@Override
	public void showRoundInfo(boolean visible, @StringRes int warmupName) {
		// Checks the application context rather than the isTablet field; round info is built only
		// on tablets, and only a visible request expands the first group.
		if (CommonUtils.isTablet(ResultsApplication.getInstance())) {
			roundInfoAdapter = new RoundInfoAdapter(this, warmupData, workoutData, warmupName);
			expandableItemManager = new RecyclerViewExpandableItemManager(null);
			RecyclerView.Adapter wrappedAdapter = expandableItemManager.createWrappedAdapter(roundInfoAdapter);

			roundInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			roundInfoRecyclerView.setAdapter(wrappedAdapter);  // requires *wrapped* adapter
			expandableItemManager.attachRecyclerView(roundInfoRecyclerView);

			if (visible) {
				expandableItemManager.expandGroup(0);
			}
		}
	}

	/**
	 * A fresh completion slides the titles in; a restored one only hides the caption and moves the
	 * timer up, and both paths end in animateCompletedIn.
	 */
	@Override public void showCompletedState(boolean restored)
	{
		pagerIndicator.animate().alpha(0).setDuration(100).start();

		if (!restored) {
			// Posted so completedTitle2 has been measured; with height 80 and bottom padding 10
			// the timer moves down 50 (80 / 2 + 10) and the text container moves 40.
			completedTitle2.post(new Runnable() {
				@Override public void run()
				{
					if (completedTitle2 != null) {
						timerText.animate()
								.translationY(completedTitle2.getHeight() / 2 + completedTitle2.getPaddingBottom())
								.setDuration(200)
								.setInterpolator(new DecelerateInterpolator())
								.start();

						completedTextContainer.animate()
								.alpha(1)
								.translationY(completedTitle2.getHeight() / 2)
								.setDuration(200)
								.setInterpolator(new DecelerateInterpolator())
								.start();
					}
				}
			});

			completedTitle2.setVisibility(View.VISIBLE);
		}
		else {
			if (workoutCaption != null) {
				workoutCaption.setVisibility(View.GONE);
			}

			if (timerText != null) {
				// Moves the timer up by twice its own height, which takes it off the top of its
				// area.
				timerText.animate()
						.translationY(-timerText.getHeight() * 2)
						.setDuration(200)
						.setInterpolator(BakedBezierInterpolator.getInstance())
						.start();
			}
		}

		animateCompletedIn();
	}

	/**
	 * Grows the completed background upward from its bottom edge, fades out the toolbar, and on
	 * tablets widens the content afterwards.
	 */
	protected void animateCompletedIn()
	{
		skipWarmUpButton.setVisibility(View.GONE);
		skipWarmUpButtonFlat.setVisibility(View.GONE);

		getToolbar().animate().alpha(0).setDuration(200).setInterpolator(BakedBezierInterpolator.getInstance()).start();
		completedBackground.setScaleY(0);
		// Setting the pivot to the full height keeps the bottom edge fixed while scaleY goes from
		// 0 to 1.
		completedBackground.setPivotY(completedBackground.getHeight());
		completedBackground.setVisibility(View.VISIBLE);
		completedBackground.animate()
				.scaleY(1)
				.setDuration(200)
				.setInterpolator(new AccelerateInterpolator())
				.setListener(new Animator.AnimatorListener() {
					@Override public void onAnimationStart(Animator animation)
					{

					}

					@Override public void onAnimationEnd(Animator animation)
					{
						// setStatusBarColor exists only from Lollipop on, so older versions keep
						// their status bar color.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.workout_success_screen));
						}
					}

					@Override public void onAnimationCancel(Animator animation)
					{

					}

					@Override public void onAnimationRepeat(Animator animation)
					{

					}
				})
				.start();
		// Paging is re-enabled so the user can move on from the completed page.
		pager.enablePaging();

		if (isTablet) {
			// Posted so widths are measured. Example: a max width of 1200 and a content width of
			// 800 scale the background by 1.5 from its left edge and shift the content right by
			// 200, while the round list slides off to the left.
			completedBackground.post(new Runnable() {
				@Override public void run()
				{
					if (WorkoutActivity.this != null && !WorkoutActivity.this.isFinishing() && completedBackground != null) {
						int maxWidth = ResultsUtils.getMaxContentWidth(WorkoutActivity.this);
						// A null or empty singleExerciseId selects the light window background;
						// any other id selects the dark one.
						if (singleExerciseId == null || singleExerciseId.isEmpty()) {
							backgroundView.setBackground(null);
							getWindow().setBackgroundDrawableResource(R.drawable.module_selection_light_background);
						}
						else {
							backgroundView.setBackground(null);
							getWindow().setBackgroundDrawableResource(R.drawable.module_selection_dark_background);
						}
						completedBackground.setPivotX(0);
						completedBackground.animate()
								.scaleX(((float) maxWidth) / contentContainer.getWidth())
								.setDuration(300)
								.setInterpolator(BakedBezierInterpolator.getInstance());

						completedTextContainer.animate()
								.translationX(maxWidth / 2 - contentContainer.getWidth() / 2f)
								.setDuration(300)
								.setInterpolator(BakedBezierInterpolator.getInstance());

						contentContainer.animate()
								.translationX(maxWidth / 2 - contentContainer.getWidth() / 2)
								.setDuration(300)
								.setInterpolator(BakedBezierInterpolator.getInstance());

						roundInfoRecyclerView.animate()
								.translationX(-roundInfoRecyclerView.getWidth())
								.setDuration(300)
								.setInterpolator(BakedBezierInterpolator.getInstance());

						roundInfoContainer.animate()
								.translationX(-completedTextContainer.getWidth() / 2)
								.translationY(completedBackground.getHeight())
								.setDuration(300)
								.setInterpolator(BakedBezierInterpolator.getInstance());
					}
				}
			});
		}

		// reset system ui flags
		getWindow().getDecorView().setSystemUiVisibility(0);
	}

	/**
	 * Plays a hint bounce through a fake drag: the page is pulled up by 10% of the pager height
	 * over 300 ms (100 px for a 1000 px pager), then bounces back over 400 ms. The step is skipped
	 * while another fake drag is running.
	 */
	@Override
	public void playBounceAnimation() {
		if (!pager.isFakeDragging()) {
			pager.enablePaging();
			pager.beginFakeDrag();
			// ObjectAnimator drives the motionY property through setMotionY, so each frame turns
			// into a fake drag step.
			final ObjectAnimator moveDownAnimator = ObjectAnimator
					.ofFloat(this, "motionY", 0, -pager.getHeight() * 0.1f);
			moveDownAnimator.setInterpolator(new DecelerateInterpolator());
			moveDownAnimator.setDuration(300);

			final ObjectAnimator bounceAnimator = ObjectAnimator.
					ofFloat(this, "motionY", -pager.getHeight() * 0.1f, 0);
			bounceAnimator.setInterpolator(new BounceInterpolator());
			bounceAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// At the end the drag is released, motionY is reset so the next run starts
					// from 0, and paging is turned off again.
					if (pager != null) {
						pager.endFakeDrag(true);
						resetMotionY();
						pager.disablePaging();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			bounceAnimator.setDuration(400);
			final AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.play(moveDownAnimator).before(bounceAnimator);
			animatorSet.start();
		}
	}

	public void resetMotionY() {
		motionY = 0;
	}

	/**
	 * fakeDragBy takes the change in distance, so the delta from the previous value is passed and
	 * then stored.
	 */
	public void setMotionY(float motionY) {
		if (pager != null) {
			pager.fakeDragBy(motionY - this.motionY);
		}
		this.motionY = motionY;
	}

	@Override
	public void onNextStep() {
		presenter.onNextStep();
	}

	@Override
	public void onBackPressed() {
		// Onboarding gets the back press first; only when it does not consume it does the
		// presenter decide what back does.
		if (!OnboardingManager.getInstance().handleBackPressed()) {
			presenter.onBackPressed();
		}
	}

	/**
	 * The extras are read before super.onCreate because createPresenterFactory passes these
	 * fields, including restored, to the presenter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// receive the given workout data
		if (getIntent().getExtras() != null) {
			warmupData = (WorkoutData) getIntent().getExtras().getSerializable("warmupData");
			workoutData = (WorkoutData) getIntent().getExtras().getSerializable("workoutData");
			standaloneId = getIntent().getExtras().getString("standaloneId");
			singleExerciseId = getIntent().getExtras().getString("singleExerciseId");
			workoutDay = getIntent().getExtras().getInt("workoutDay");
		}

		// restore workout if needed
		if (getIntent().getBooleanExtra("retore", false)) {
			restored = true;
			getIntent().removeExtra("retore");
		}

		super.onCreate(savedInstanceState);

		if (!CommonUtils.supportsLandscape(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		isTablet = CommonUtils.isTablet(this);

		initContentView(R.layout.activity_workout);
		ButterKnife.bind(this);

		// Without workout data the activity finishes, and none of the pager, proxy or event setup
		// below runs.
		if (workoutData == null) {
			finish();
		}
		else {
			Intent remoteIntent = new Intent(this, MainActivity.class);
			// The media route helper exists only where casting is supported; every lifecycle use
			// checks it for null.
			if (ResultsUtils.isCastingSupported()) {
				mediaRouteHelper = new WorkoutMediaRouteHelper((this), remoteIntent);
			}

			View decorView = getWindow().getDecorView();
			// dim the system bars
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

			// keep screen on
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			pager.setPageTransformer(true, new WorkoutItemPagerTransformer());
			// Keeps two pages on each side alive, which also limits the range that
			// updateDownloadStates scans.
			pager.setOffscreenPageLimit(2);
			// Pager state is not saved by the view itself; paging progress is restored through the
			// auto progress handler's saved state instead.
			pager.setSaveEnabled(false);

			// attach this activity to the view proxy unless it is already attached
			viewProxy = new WorkoutViewProxy();
			if (!viewProxy.isViewAttached(this)) {
				viewProxy.attachView(this);
			}

			if (savedInstanceState != null) {
				// keep the saved state for the auto progress handler
				savedState = savedInstanceState;
			}

			// maxPadding must be loaded before updatePadding, which compares against it.
			maxPadding = getResources().getDimensionPixelSize(R.dimen.workout_item_max_padding);
			updatePadding();
			getSupportActionBar().setHomeButtonEnabled(false);
			getSupportActionBar().setTitle(null);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);

			// Sticky, so subscribers registered later still see that a workout is running;
			// onDestroy removes it.
			EventBus.getDefault().postSticky(new WorkoutRunningEvent());
		}

	}

	@Override public boolean onCreateOptionsMenu(Menu menu)
	{
		// add menu items
		getMenuInflater().inflate(R.menu.workout_menu, menu);

		// keep the voice feedback item
		voiceFeedbackItem = menu.findItem(R.id.action_voice_feedback);

		// The presenter may not be assigned yet when the menu is first built; in that case the
		// icon keeps its default.
		if (presenter != null) {
			viewProxy.setVoiceFeedbackIcon(presenter.isVoiceFeedbackEnabled());
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().removeStickyEvent(WorkoutRunningEvent.class);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.action_voice_feedback) {
			presenter.onVoiceFeedbackClicked();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override public void onPageScrollStateChanged(int state)
	{
		// no implementation
	}

	/**
	 * Example at positionOffset 0.25: the current page gets exit overlay 0.5 (2 × 0.25); the next
	 * page gets enter overlay 0.75 and offset 0.75; the page after it is held at 0.75 and 1. The
	 * exit overlay reaches its 0.75 cap at offset 0.375.
	 */
	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Current item is fading out
		BaseItemFragment baseItemFragment = pagerAdapter.getFragment(position);

		// exception for last workout fragment
		if (baseItemFragment != null && position != pagerAdapter.getCount() - 2 && singleExerciseId == null) {
			baseItemFragment.setExitOverlayAlpha(Math.min(2 * positionOffset, 0.75f));
			baseItemFragment.setEnterOverlayAlpha(0f);
			baseItemFragment.setEnterOffset(0f);
		}

		// Next page is fading in
		baseItemFragment = pagerAdapter.getFragment(position + 1);
		if (baseItemFragment != null) {
			baseItemFragment.setContentVisible(true);
			baseItemFragment.setEnterOverlayAlpha(Math.min(1f - positionOffset, 0.75f));
			baseItemFragment.setEnterOffset(1f - positionOffset);
			if (baseItemFragment.hasScrollAnimation()) {
				baseItemFragment.setScrollAnimationProgress(1f - positionOffset);
			}
		}

		// next to next page move to 1f
		baseItemFragment = pagerAdapter.getFragment(position + 2);
		if (baseItemFragment != null) {
			baseItemFragment.setEnterOverlayAlpha(0.75f);
			baseItemFragment.setEnterOffset(1f);
		}
	}

	@Override public void onPageSelected(int position)
	{
		presenter.onPageSelected(position);
	}

	@Override protected void onPause()
	{
		super.onPause();
		presenter.onPause();
	}

	@Override public boolean onPrepareOptionsMenu(Menu menu)
	{
		if (mediaRouteHelper != null) {
			mediaRouteHelper.onPrepareOptionsMenu(menu);
		}

		// Posted so onboarding runs after this menu pass returns, when the toolbar can look up the
		// voice feedback action.
		mainThreadHandler.post(new Runnable() {
			@Override public void run()
			{
				showOnboarding();
			}
		});

		return true;
	}

	@Override protected void onResume()
	{
		super.onResume();
		presenter.onResume();
	}

	@Override protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// The handler saves its own state here; it comes back through savedState when initPager
		// creates a new handler.
		if (autoProgressHandler != null) {
			autoProgressHandler.saveInstanceState(outState);
		}
	}

	/**
	 * Bound by the view binder to both skip buttons; the presenter decides what skipping means.
	 */
	@OnClick({R.id.skipWarmUp, R.id.skipWarmUpFlat})
	public void onSkipWarmUpClicked()
	{
		presenter.onSkipWarmUpClicked();
	}

	@Override protected void onStart()
	{
		super.onStart();

		// remove window background
		getWindow().setBackgroundDrawable(null);

		if (mediaRouteHelper != null) {
			mediaRouteHelper.onStart();
		}
	}

	@Override protected void onStop()
	{
		super.onStop();

		if (mediaRouteHelper != null) {
			mediaRouteHelper.onStop();
		}
	}

	/**
	 * -1 marks the offset as not yet computed; it is computed once, from the first page with
	 * padding, and then reused.
	 */
	private float maxPageOffset = -1;
	/**
	 * Last fake-drag distance set by the bounce animators, used to turn each new value into a
	 * delta.
	 */
	private float motionY;

	/**
	 * Example with page height 1600 and itemPadding 600: the cached offset is 500, a page at −0.5
	 * moves down 300, a page at 0.5 moves up 250, pages at 1 or beyond move up 500, and pages
	 * below −1 sit 600 down.
	 */
	private class WorkoutItemPagerTransformer implements ViewPager.PageTransformer
	{

		@Override public void transformPage(View page, float position)
		{
			// With zero padding, pages are left untransformed and the offset is not cached yet.
			if (itemPadding != 0) {
				if (maxPageOffset == -1) {
					maxPageOffset = (page.getHeight() - itemPadding) / 2.0f;
				}
				if (position < -1) { // [-Infinity,-1)
					page.setTranslationY(itemPadding);
				}
				else if (position <= 0) {
					page.setTranslationY(Math.abs(position) * itemPadding);
				}
				else {
					float yPosition = -Math.min(position, 1) * maxPageOffset;
					page.setTranslationY(yPosition);
				}
			}
		}
	}
}
