/*
 * Coordinates a workout screen. The constructor used picks one of four interactor kinds; that
 * interactor owns the workout state and calls back into this presenter. The presenter forwards
 * each change to the attached view and, in most cases, also to castPresesenter, which shows the
 * same progress on a cast display. Construction registers the presenter on the default EventBus
 * and posts sticky presentation events, and onDestroyed undoes this and tears down the interactor.
 * Views come and go: onViewAttached sets up the interactor and view once, onWorkoutViewResume
 * rebuilds the UI from interactor state, and cast connections arrive as
 * WorkoutPresentationStatusChangedEvent.
 */
package com.dradatro.android.results.modules.workout;

import android.content.Intent;

import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.FitnessTestWorkoutData;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.events.FinishItemFragmentShown;
import com.dradatro.android.results.events.WorkoutPresentationStatusChangedEvent;
import com.dradatro.android.results.events.chromecast.ShowWorkoutPresentationEvent;
import com.dradatro.android.results.events.chromecast.WorkoutCreatorCastNotSupported;
import com.dradatro.android.results.fragments.fitnesstest.FitnessTestInteractor;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkoutPresenter
  implements WorkoutContract.Presenter, WorkoutInteractor.WorkoutInteractorCallbacks
{
  /**
   * Starts as a DummyCastWorkoutPresenter and is replaced when a connection event supplies a
   * presenter; the presenter's own code never sets it to null, so its call sites skip null checks.
   */
  public CastWorkoutPresenter castPresesenter = new DummyCastWorkoutPresenter();
  private WorkoutContract.Interactor interactor;
  /**
   * Makes initializeWorkout run only on the first view attach that gets past the isInitialized
   * early return.
   */
  private boolean interactorInitialized;
  /**
   * Kept so that restoreUiComponents can apply the lock again to a resumed view.
   */
  protected boolean isPagerLocked;
  /**
   * Stays true only until the first full onViewAttached, which clears it after restoring and
   * resuming the unfinished workout.
   */
  private boolean restoreWorkout;
  protected VoiceFeedbackSettings vfbSettings;
  private WorkoutContract.View workoutView;
  
  private WorkoutPresenter() {}
  
  /**
   * Fitness-test variant; workoutData must really be a FitnessTestWorkoutData or the cast throws
   * ClassCastException, and restoreWorkout stays false.
   */
  public WorkoutPresenter(WorkoutData warmupData, WorkoutData workoutData)
  {
    this.interactor = new FitnessTestInteractor(warmupData, (FitnessTestWorkoutData)workoutData, this);
    init();
  }
  
  public WorkoutPresenter(WorkoutData warmupData, WorkoutData workoutData, int day, String standaloneId, String singleExerciseId, boolean restoreWorkout)
  {
    this.restoreWorkout = restoreWorkout;
    this.interactor = new WorkoutInteractor(warmupData, workoutData, day, standaloneId, singleExerciseId, this);
    init();
  }
  
  public WorkoutPresenter(WorkoutData warmupData, WorkoutData workoutData, String standaloneId, String singleExerciseId, long trainingPlanWorkoutId, boolean restoreWorkout)
  {
    this.restoreWorkout = restoreWorkout;
    this.interactor = new AutoWorkoutInteractor(warmupData, workoutData, standaloneId, singleExerciseId, trainingPlanWorkoutId, this);
    init();
  }
  
  /**
   * Workout-creator variant; for this interactor kind, init also posts the sticky
   * WorkoutCreatorCastNotSupported event.
   */
  public WorkoutPresenter(WorkoutData warmupData, WorkoutData workoutData, boolean restoreWorkout, HashSet<String> bodyParts, boolean isFullBodyChecked, int workoutDurationMin)
  {
    this.restoreWorkout = restoreWorkout;
    this.interactor = new WorkoutCreatorInteractor(warmupData, workoutData, bodyParts, isFullBodyChecked, workoutDurationMin, this);
    init();
  }
  
  /**
   * A non-null presenter replaces the current one and gets initialized if possible. A null
   * presenter is treated as a disconnection: the current one is destroyed and a fresh
   * DummyCastWorkoutPresenter takes its place. The casting info is refreshed only while a view is
   * attached.
   */
  private void castViewConnectionChanged(CastWorkoutPresenter presenter)
  {
    if (presenter != null)
    {
      this.castPresesenter = presenter;
      initCastPresenter();
    }
    else if (this.castPresesenter != null)
    {
      this.castPresesenter.onDestroy();
      this.castPresesenter = new DummyCastWorkoutPresenter();
    }
    if (this.workoutView != null) {
      this.workoutView.showOrHideCastingInfo(this.interactor.isDuringWarmup(), isCastConnected());
    }
  }
  
  /**
   * Only an auto workout that is not a single-exercise workout starts its overall timer at the
   * interactor's workout duration in ms; every other case starts at 0.
   */
  private int getInitialWorkoutTime()
  {
    if ((this.interactor.isAutoWorkout()) && (!this.interactor.isSingleExerciseWorkout())) {
      return this.interactor.getWorkoutDurationMs();
    }
    return 0;
  }
  
  /**
   * Both events are posted sticky, so subscribers that register later still get them; onDestroyed
   * removes the creator event and posts ShowWorkoutPresentationEvent(false).
   */
  private void init()
  {
    this.vfbSettings = VoiceFeedbackSettings.get();
    EventBus.getDefault().register(this);
    if ((this.interactor instanceof WorkoutCreatorInteractor)) {
      EventBus.getDefault().postSticky(new WorkoutCreatorCastNotSupported());
    }
    EventBus.getDefault().postSticky(new ShowWorkoutPresentationEvent(true));
  }
  
  /**
   * Sends the full workout snapshot to the cast presenter at most once per cast presenter. This
   * needs a connected cast, a cast presenter not yet initialized and an initialized interactor. In
   * any other case nothing happens, and a later connection change tries again.
   */
  private void initCastPresenter()
  {
    if ((this.castPresesenter.isCastConnected()) && (!this.castPresesenter.isInitialized()) && (this.interactor.isInitialized()))
    {
      // Example: one round with null warmup data gives true; two rounds, or any warmup data, gives
      // false.
      boolean singleRoundWithoutWarmup = (this.interactor.getRoundCount() == 1) && (this.interactor.getWarmupData() == null);
      int firstRoundHeaderResId = this.interactor.getFirstRoundHeaderResId();
      this.castPresesenter.initialize(singleRoundWithoutWarmup, firstRoundHeaderResId, this.interactor.getWarmupData(), this.interactor.getWorkoutData(), this.interactor.getCurrentPagerPosition(), getListItems(), getExerciseCountList(), this.interactor.isDuringWarmup(), this.interactor.getWarmupDurationMs(), this.interactor.isInWarmUpState());
      setCurrentCastListItem(this.interactor.getCurrentPagerPosition());
    }
  }
  
  /**
   * Rebuilds the view and cast UI from interactor state after a resume. It uses workoutView
   * without a null check, so a view must be attached.
   */
  private void restoreUiComponents()
  {
    // Only a positive upper bound restricts the pager to a window.
    if (this.interactor.getPagerWindowUpperBound() > 0) {
      this.workoutView.enablePagerWindow(this.interactor.getPagerWindowLowerBound(), this.interactor.getPagerWindowUpperBound());
    }
    this.workoutView.setCurrentItem(this.interactor.getCurrentPagerPosition());
    this.workoutView.setPagerLocked(this.isPagerLocked);
    if ((this.interactor.hasWarmupAndEnabled()) && (this.interactor.isPreWorkoutState()))
    {
      boolean warmupSkipped = this.interactor.wasWarmupSkipped();
      this.workoutView.setPreWorkoutItem(warmupSkipped);
      this.castPresesenter.setPreWorkoutItem(warmupSkipped);
    }
    // Warmup UI takes precedence over the finished state, which takes precedence over the regular
    // or auto workout UI.
    if ((this.interactor.hasWarmupAndEnabled()) && (this.interactor.isInWarmUpState()))
    {
      int warmupDurationMs = this.interactor.getWarmupDurationMs();
      boolean duringWarmup = this.interactor.isDuringWarmup();
      this.workoutView.setWarmupUi(warmupDurationMs, duringWarmup);
      this.castPresesenter.setWarmupUi(warmupDurationMs, duringWarmup);
      this.workoutView.showOrHideCastingInfo(duringWarmup, isCastConnected());
    }
    else if (this.interactor.isAfterWorkoutState())
    {
      this.workoutView.updateOverallTimerText(this.interactor.getActualWorkoutDuration());
      this.workoutView.showFinishedState(false);
      EventBus.getDefault().postSticky(new FinishItemFragmentShown());
    }
    else
    {
      boolean regularWorkoutUi;
      // Fitness-test and creator interactors always get the regular UI; other kinds get it only
      // when they are neither single-exercise nor auto workouts, so an auto workout of several
      // exercises gets false.
      if (((this.interactor instanceof FitnessTestInteractor)) || ((this.interactor instanceof WorkoutCreatorInteractor)) || ((!this.interactor.isSingleExerciseWorkout()) && (!this.interactor.isAutoWorkout()))) {
        regularWorkoutUi = true;
      } else {
        regularWorkoutUi = false;
      }
      int workoutCaptionResId = this.interactor.getWorkoutCaptionResId();
      int initialWorkoutTime = getInitialWorkoutTime();
      this.workoutView.setWorkoutUi(regularWorkoutUi, workoutCaptionResId, initialWorkoutTime);
      this.castPresesenter.setWorkoutUi(regularWorkoutUi, workoutCaptionResId, initialWorkoutTime);
      this.workoutView.showOrHideCastingInfo(false, isCastConnected());
    }
    // Progress and the cast list position are refreshed last, after the UI mode has been set
    // above.
    updateWorkoutProgress(this.interactor.getCurrentPagerPosition());
    setCurrentCastListItem(this.interactor.getCurrentPagerPosition());
  }
  
  /**
   * Same mapping as updateWorkoutProgress, but sent to the cast presenter alone; outside warmup
   * and workout it sends nothing.
   */
  private void setCurrentCastListItem(int position)
  {
    if (this.interactor.isDuringWarmup())
    {
      // Warmup is round-info row 0, and position - 1 is the index within that row, so pager
      // position 1 maps to index 0 and position 3 maps to index 2.
      this.castPresesenter.setRoundInfoProgress(0, position - 1);
      return;
    }
    if (this.interactor.isDuringWorkout())
    {
      int round = this.interactor.getRound();
      // The warmup offset shifts the round into round-info rows; for example, round 2 with offset
      // 1 gives row 3.
      int roundInfoIndex = round + this.interactor.getWarmupOffset();
      int positionInRound = this.interactor.getPositionInRound();
      this.castPresesenter.setCurrentWorkoutProgress(round, positionInRound);
      this.castPresesenter.setRoundInfoProgress(roundInfoIndex, positionInRound);
    }
  }
  
  /**
   * Flips the stored enabled flag and returns the new value. Turning the coach on while the volume
   * is 0 raises the volume to 100. Turning it off posts a STOP VoiceFeedbackEvent so any speech in
   * progress is halted.
   */
  private boolean toggleVoiceCoach()
  {
    this.vfbSettings.enabled.set(Boolean.valueOf(!this.vfbSettings.enabled.get().booleanValue()));
    boolean enabled = this.vfbSettings.enabled.get().booleanValue();
    if (enabled)
    {
      if (this.vfbSettings.volume.get().intValue() == 0) {
        this.vfbSettings.volume.set(Integer.valueOf(100));
      }
      return enabled;
    }
    EventBus.getDefault().post(new VoiceFeedbackEvent("STOP"));
    return enabled;
  }
  
  /**
   * Sends progress to both the view and the cast presenter; outside the warmup and workout states,
   * such as before or after the workout, neither receives anything.
   */
  private void updateWorkoutProgress(int position)
  {
    if (this.interactor.isDuringWarmup())
    {
      this.workoutView.setRoundInfoProgress(0, position - 1);
      this.castPresesenter.setRoundInfoProgress(0, position - 1);
      return;
    }
    if (this.interactor.isDuringWorkout())
    {
      int round = this.interactor.getRound();
      int roundInfoIndex = round + this.interactor.getWarmupOffset();
      int positionInRound = this.interactor.getPositionInRound();
      // Only the view also receives the absolute pager position, in addition to the round and the
      // position in the round.
      this.workoutView.setCurrentWorkoutProgress(round, positionInRound, this.interactor.getCurrentPagerPosition());
      this.castPresesenter.setCurrentWorkoutProgress(round, positionInRound);
      this.workoutView.setRoundInfoProgress(roundInfoIndex, positionInRound);
      this.castPresesenter.setRoundInfoProgress(roundInfoIndex, positionInRound);
    }
  }
  
  @Override
  public void enablePagerWindow(int lowerBound, int upperBound)
  {
    if (this.workoutView != null) {
      this.workoutView.enablePagerWindow(lowerBound, upperBound);
    }
  }
  
  @Override
  public void finish(Intent intent)
  {
    this.workoutView.close(intent);
  }
  
  @Override
  public String getCastDeviceName()
  {
    return this.castPresesenter.getDeviceName();
  }
  
  @Override
  public List<Integer> getExerciseCountList()
  {
    return this.interactor.getExerciseCountList();
  }
  
  @Override
  public List<WorkoutItem> getListItems()
  {
    return this.interactor.getWorkoutItems();
  }
  
  @Override
  public float getPageTranslationY(String tag, float positionOffset, int position, float pageHeight)
  {
    return this.interactor.getPageTranslationY(tag, positionOffset, position, pageHeight);
  }
  
  @Override
  public int getRoundCount()
  {
    return this.interactor.getRoundCount();
  }
  
  /**
   * Gives the same item list and exercise-count list to the view and to whichever cast presenter
   * is current at that moment.
   */
  @Override
  public void initData(WorkoutContract.View view)
  {
    List<WorkoutItem> workoutItems = this.interactor.getWorkoutItems();
    view.initPagerAdapter(workoutItems);
    this.castPresesenter.initListItems(workoutItems);
    List<Integer> exerciseCountList = this.interactor.getExerciseCountList();
    view.setupPagerIndicator(exerciseCountList);
    this.castPresesenter.setupPagerIndicator(exerciseCountList);
  }
  
  @Override
  public boolean isCastConnected()
  {
    return this.castPresesenter.isCastConnected();
  }
  
  @Override
  public boolean isVoiceCoachEnabled()
  {
    return this.vfbSettings.enabled.get().booleanValue();
  }
  
  @Override
  public void onAutoProgressTimeChanged(int currentTime, int totalTime)
  {
    // While no view is attached, the cast display is skipped as well, even though it does not
    // depend on the view.
    if (this.workoutView == null) {
      return;
    }
    this.castPresesenter.updateTimerText(currentTime, totalTime);
    this.workoutView.updateAutoProgressTimes(currentTime, totalTime);
  }
  
  @Override
  public void onBackPressed()
  {
    this.interactor.onBackPressed();
  }
  
  /**
   * Mirrors init: unregisters, clears the sticky creator event, posts the sticky false
   * presentation event, and then tears down the interactor.
   */
  @Override
  public void onDestroyed()
  {
    EventBus.getDefault().unregister(this);
    EventBus.getDefault().removeStickyEvent(WorkoutCreatorCastNotSupported.class);
    EventBus.getDefault().postSticky(new ShowWorkoutPresentationEvent(false));
    this.interactor.tearDown();
  }
  
  /**
   * Delivered on the main thread; a null event.presenter is handled as a cast disconnection.
   */
  @Subscribe(sticky=false, threadMode=ThreadMode.MAIN)
  public void onEventMainThread(WorkoutPresentationStatusChangedEvent event)
  {
    castViewConnectionChanged(event.presenter);
  }
  
  @Override
  public void onPaddingBottomClicked()
  {
    // In a fitness test during the workout or pre-workout state, a tap on the bottom padding
    // starts the video of the exercise on the current page; in any other case it may show the drag
    // hint instead.
    if (((this.interactor instanceof FitnessTestInteractor)) && ((this.interactor.isDuringWorkout()) || (this.interactor.isPreWorkoutState())))
    {
      int exerciseIndex = this.interactor.getCurrentPagerPosition();
      if (this.interactor.getWarmupData() != null) {
        // Skips the warmup pages, which are the warmup exercise count plus one. For example, 4
        // warmup exercises on page 7 gives index 7 - 5 = 2 within the first round.
        exerciseIndex -= this.interactor.getWarmupData().getTrainingDayExercises().size() + 1;
      }
      int shownSeconds = ((FitnessTestInteractor)this.interactor).getCurrentlyShownFragmentSeconds();
      Round round = (Round)this.interactor.getWorkoutData().getTrainingDay().getRounds().get(0);
      // The video starts only for an index within the first round, and only when the shown
      // fragment reports -1 or more than 5 seconds.
      if ((exerciseIndex < round.getTrainingPlanExerciseBeans().size()) && ((shownSeconds == -1) || (shownSeconds > 5)))
      {
        String exerciseId = ((TrainingPlanExerciseBean)round.getTrainingPlanExerciseBeans().get(exerciseIndex)).getId();
        int numericId = ((Exercise.Row)this.interactor.getWorkoutData().getTrainingDayExercises().get(exerciseId)).numericId;
        this.workoutView.startVideoPlaybackForNextExercise(exerciseId, numericId, false);
      }
      return;
    }
    if (this.interactor.isPagerItemSwipeable()) {
      this.workoutView.showDragHint();
    }
  }
  
  @Override
  public void onPageSelected(int position)
  {
    // The interactor updates its state first, so the progress that updateWorkoutProgress reads
    // already reflects the new page.
    this.interactor.onPageSelected(position);
    this.castPresesenter.onPageSelected(position, this.interactor.isDuringWarmup());
    updateWorkoutProgress(position);
  }
  
  @Override
  public void onQuitDialogNegativeActionClicked()
  {
    // Only fitness tests cancel on the negative action; the other kinds ignore it here.
    if ((this.interactor instanceof FitnessTestInteractor)) {
      this.interactor.cancelWorkout();
    }
  }
  
  @Override
  public void onQuitDialogPositiveActionClicked()
  {
    // Cancels the workout before closing the view with no result intent.
    this.interactor.cancelWorkout();
    finish(null);
  }
  
  @Override
  public void onResumePausedWorkoutActionClicked()
  {
    this.interactor.resumePausedWorkout();
  }
  
  @Override
  public void onSkipWarmupClicked()
  {
    // The interactor skips the warmup first; then the view and the cast display both show the
    // pre-workout item in its warmup-skipped form.
    this.interactor.skipWarmup();
    this.workoutView.hideSkipWarmupUi();
    this.workoutView.setPreWorkoutItem(true);
    this.castPresesenter.setPreWorkoutItem(true);
  }
  
  @Override
  public void onViewAttached(WorkoutContract.View view)
  {
    // The view is stored and the interactor is told it is attached even for an already initialized
    // view; only the setup below is skipped in that case.
    this.workoutView = view;
    this.interactor.setViewAttached(true);
    if (this.workoutView.isInitialized()) {
      return;
    }
    if (this.interactor.isWearSupportedAndAvailable()) {
      this.workoutView.initWear(this.interactor.getConnectedWearNode());
    }
    if (!this.interactorInitialized)
    {
      this.interactorInitialized = true;
      this.interactor.initializeWorkout();
    }
    // The unfinished workout is restored before initData fills the pager, and it is resumed only
    // after the view and cast are set up.
    if (this.restoreWorkout) {
      this.interactor.restoreUnfinishedWorkout();
    }
    initData(this.workoutView);
    boolean singleRoundWithoutWarmup = (this.interactor.getRoundCount() == 1) && (this.interactor.getWarmupData() == null);
    int firstRoundHeaderResId = this.interactor.getFirstRoundHeaderResId();
    this.workoutView.setupRoundInfoRecyclerView(singleRoundWithoutWarmup, firstRoundHeaderResId);
    // Picks up a cast presenter announced before this view attached; a null event is treated as no
    // cast connection.
    WorkoutPresentationStatusChangedEvent stickyEvent = EventBus.getDefault().getStickyEvent(WorkoutPresentationStatusChangedEvent.class);
    castViewConnectionChanged(stickyEvent != null ? stickyEvent.presenter : null);
    if (this.restoreWorkout) {
      this.interactor.resumeUnfinishedWorkout();
    }
    this.restoreWorkout = false;
    boolean voiceCoachEnabled = isVoiceCoachEnabled();
    this.workoutView.updateVoiceCoachIcon(voiceCoachEnabled);
    // Runs a second time with the current cast presenter, so initCastPresenter can succeed now
    // that the interactor is initialized, and the casting info is refreshed.
    castViewConnectionChanged(this.castPresesenter);
  }
  
  @Override
  public void onViewDetached()
  {
    // Callbacks that check for a null view do nothing from now on; callbacks without that check,
    // such as onWorkoutDone, require a view to be attached.
    this.workoutView = null;
    this.interactor.setViewAttached(false);
  }
  
  @Override
  public void onVoiceCoachIconClicked()
  {
    boolean enabled = toggleVoiceCoach();
    this.workoutView.updateVoiceCoachIcon(enabled);
  }
  
  @Override
  public void onWarmupDone(boolean autoProgress)
  {
    if (this.workoutView == null) {
      return;
    }
    this.workoutView.resetAutoProgressHandler();
    // autoProgress selects the auto-progress layout, and caption 0 is passed instead of the
    // interactor's caption.
    boolean regularWorkoutUi = !autoProgress;
    int initialWorkoutTime = getInitialWorkoutTime();
    this.workoutView.setWorkoutUi(regularWorkoutUi, 0, initialWorkoutTime);
    this.castPresesenter.setWorkoutUi(regularWorkoutUi, 0, initialWorkoutTime);
    this.workoutView.showOrHideCastingInfo(false, isCastConnected());
    // Shows the pre-workout item in its not-skipped form on both the view and the cast display.
    this.workoutView.setPreWorkoutItem(false);
    this.castPresesenter.setPreWorkoutItem(false);
  }
  
  @Override
  public void onWarmupStarted()
  {
    if (this.workoutView == null) {
      return;
    }
    this.workoutView.fadeOutSkipWarmupButton();
    // Activity tracking happens here for workouts whose warmup starts; onWorkoutStarted skips
    // tracking in that case, so it is tracked once.
    this.interactor.trackCoreActivity();
  }
  
  @Override
  public void onWearWorkoutCancelled()
  {
    this.interactor.cancelWorkout();
    this.workoutView.close(null);
  }
  
  @Override
  public void onWorkoutDone(boolean animate)
  {
    this.workoutView.showFinishedState(animate);
    this.workoutView.showOrHideCastingInfo(false, false);
  }
  
  @Override
  public void onWorkoutStarted(boolean autoProgress)
  {
    // Tracks only when there is no enabled warmup, or when the warmup was skipped without ever
    // starting; a warmup that started was already tracked in onWarmupStarted.
    if ((!this.interactor.hasWarmupAndEnabled()) || ((this.interactor.wasWarmupSkipped()) && (!this.interactor.wasWarmupStarted()))) {
      this.interactor.trackCoreActivity();
    }
    boolean regularWorkoutUi = !autoProgress;
    int initialWorkoutTime = getInitialWorkoutTime();
    this.workoutView.setWorkoutUi(regularWorkoutUi, 0, initialWorkoutTime);
    this.castPresesenter.setWorkoutUi(regularWorkoutUi, 0, initialWorkoutTime);
    this.workoutView.showOrHideCastingInfo(false, isCastConnected());
  }
  
  @Override
  public void onWorkoutTimeChanged(int currentTime, int totalTime, boolean isCountdown)
  {
    if (this.workoutView == null) {
      return;
    }
    this.workoutView.updateWorkoutItemTimerText(currentTime, totalTime, isCountdown);
    this.castPresesenter.updateWorkoutItemTimerText(currentTime, totalTime, isCountdown);
  }
  
  @Override
  public void onWorkoutViewPause()
  {
    this.interactor.setVideoViewActive(true);
  }
  
  @Override
  public void onWorkoutViewResume()
  {
    this.interactor.setVideoViewActive(false);
    // Resuming also rebuilds the full UI from interactor state, which requires an attached view.
    restoreUiComponents();
  }
  
  @Override
  public void playVoiceFeedbackOnFragment(int position, boolean playNow)
  {
    if (this.workoutView == null) {
      return;
    }
    this.workoutView.playVoiceFeedbackOnFragment(position, playNow);
  }
  
  @Override
  public void resetWorkoutAt(int position)
  {
    this.workoutView.resetWorkoutAt(position);
  }
  
  @Override
  public void setPagerLocked(boolean isPagerLocked)
  {
    // Stored as well as applied, so restoreUiComponents can apply it again after a resume.
    this.isPagerLocked = isPagerLocked;
    this.workoutView.setPagerLocked(isPagerLocked);
  }
  
  @Override
  public void setPagerPosition(int position)
  {
    this.workoutView.setPagerPosition(position);
  }
  
  @Override
  public void showPauseWorkoutDialog()
  {
    // Pauses the interactor before the dialog appears.
    this.interactor.pauseWorkout();
    this.workoutView.showPauseDialog();
  }
  
  @Override
  public void showQuitDialog(int type)
  {
    this.workoutView.showQuitDialog(type);
  }
  
  /**
   * Chooses which presenter constructor WorkoutPresenterFactory.create calls.
   */
  public static enum WorkoutType
  {
    STANDARD, AUTO_PROGRESS, FITNESS_TEST, WORKOUT_CREATOR;
  }
}
