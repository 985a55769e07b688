/*
 * Runs a fitness test workout on top of the automatic workout logic, using a
 * FitnessTestStateMachine in place of the parent's state machine. It records the index from each
 * state change. It collects per-exercise repetition counts from update events into one
 * FitnessTestResult and reposts the whole result. On item selection it puts the view into its
 * finish state. Start and stop send tracking events, and stopping also refreshes the test reminder
 * before the parent's stop logic runs.
 */
package com.dradatro.android.results.modules.workout;

import android.support.annotation.StringRes;

import com.dradatro.android.common.ui.events.DrawerItemsChangedEvent;
import com.dradatro.android.results.data.FitnessTestResult;
import com.dradatro.android.results.data.FitnessTestWorkoutData;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.events.FinishItemFragmentShown;
import com.dradatro.android.results.events.FitnessTestReportResultEvent;
import com.dradatro.android.results.events.FitnessTestResultUpdateEvent;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.stateMachine.FitnessTestStateMachine;
import com.dradatro.android.results.util.FitnessTestReminderUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FitnessTestInteractor extends AutoWorkoutInteractor implements WorkoutContract.FitnessTestInteractor {
   /**
    * Created on the first update event, loaded from the stored data for this workout or made fresh
    * when none exists. Every later event adds to this same object.
    */
   private FitnessTestResult result;
   protected int currentIndex;

   public FitnessTestInteractor(WorkoutData workoutData, FitnessTestWorkoutData fitnessTestData, WorkoutInteractor.WorkoutInteractorCallbacks callbacks) {
      super(workoutData, fitnessTestData, null, null, 0L, callbacks);
      // Stays -1 until the first onStateChanged call.
      this.currentIndex = -1;
   }

   @Override
   public void onStateChanged(int state, int index) {
      super.onStateChanged(state, index);
      this.currentIndex = index;
      // For a fitness test in state 0 this calls setItemProgress(position, position + 1), so
      // position 2 gives 2 and 3, and it hides the controls.
      if(this.workout instanceof FitnessTestWorkoutData && state == 0) {
         this.view.setItemProgress(this.stateMachine.getPosition(), this.stateMachine.getPosition() + 1);
         this.view.setControlsVisible(false);
      }

   }

   @Override
   protected void createStateMachine(boolean restored) {
      // Gives the state machine the workout cast to FitnessTestWorkoutData and this interactor as
      // its last argument; the restored flag is not used here.
      this.stateMachine = new FitnessTestStateMachine(this.workoutData, this.callbacks, (FitnessTestWorkoutData)this.workout, this);
   }

   @Subscribe(
      threadMode = ThreadMode.POSTING
   )
   public void onEvent(FitnessTestResultUpdateEvent event) {
      if(this.result == null) {
         this.result = FitnessTestResult.getFitnessTestResult(this.workoutData);
         if(this.result == null) {
            this.result = new FitnessTestResult();
         }
      }

      // put replaces any earlier count for the same exercise id. The full result, not just this
      // entry, is posted each time.
      this.result.getRepetitions().put(event.getExerciseId(), event.getRepetitions());
      EventBus.getDefault().post(new FitnessTestReportResultEvent(this.result));
   }

   public int getCurrentIndex() {
      return this.currentIndex;
   }

   @Override
   public int getMenuItemId() {
      return 2131362443;
   }

   @Override
   @StringRes
   public int getTitleResId() {
      return 0;
   }

   @Override
   public void onItemSelected(int position) {
      // The finish state gets true only when no item is pending. Drawer items are then refreshed,
      // and the stored fitness test timestamp is reset to 0.
      EventBus.getDefault().post(new FinishItemFragmentShown());
      boolean noPendingItem;
      if(this.pendingItem == null) {
         noPendingItem = true;
      } else {
         noPendingItem = false;
      }

      this.view.setFinishState(noPendingItem);
      EventBus.getDefault().post(new DrawerItemsChangedEvent());
      ResultsSettings.get().fitnessTestTimestamp.set(Long.valueOf(0L));
   }

   @Override
   public int getPauseDurationMillis() {
      // The pause is resolved from the workout and its own pause duration, then multiplied by 1000
      // for milliseconds, so 30 becomes 30000.
      return ResultsUtils.getPauseDuration(this.workout, ((FitnessTestWorkoutData)this.workout).getPauseDuration()) * 1000;
   }

   @Override
   protected void onStarted() {
      // started gates the "canceled" event in onStopped, so a stop before start sends no tracking
      // event.
      this.started = true;
      EventBus.getDefault().postSticky(new ReportScreenViewEvent("fitness_test_during"));
      ResultsTrackingHelper.getInstance().trackFitnessTestEvent(this.workoutData, FitnessTestReminderUtil.getReminderInfo(), "started");
   }

   @Override
   public void onStopped() {
      // The reminder is updated on every stop, whether or not the test started, and
      // super.onStopped runs last.
      FitnessTestReminderUtil.updateReminder(this.workoutData);
      if(this.started) {
         ResultsTrackingHelper.getInstance().trackFitnessTestEvent(this.workoutData, FitnessTestReminderUtil.getReminderInfo(), "canceled");
      }

      super.onStopped();
   }
}
