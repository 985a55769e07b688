/*
 * Coordinates a workout screen (the View), a workout engine (the Interactor) and a cast presenter
 * that mirrors UI updates to a remote screen. Each full constructor picks one of three interactor
 * implementations, passes itself in as the callback target and subscribes to the global EventBus;
 * onDestroyed undoes that subscription and its sticky events. onViewAttached runs the one-time
 * setup: it initializes the workout, restores and resumes unfinished state, fills the pager and
 * indicator, and syncs the cast presenter from the last sticky status event. Most UI changes go to
 * both view and castPresenter. The interactor drives time, warmup and finish changes back through
 * the callback methods.
 */
package com.dradatro.android.results.features.workout.mvp;

import android.content.Intent;

import androidx.annotation.VisibleForTesting;

import com.dradatro.android.results.features.cast.chromecast.ShowWorkoutPresentationEvent;
import com.dradatro.android.results.features.cast.events.WorkoutPresentationStatusChangedEvent;
import com.dradatro.android.results.features.workout.autoworkout.AutoWorkoutInteractor;
import com.dradatro.android.results.features.workout.cast.CastWorkoutPresenter;
import com.dradatro.android.results.features.workout.cast.DummyCastWorkoutPresenter;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.events.FinishItemFragmentShown;
import com.dradatro.android.results.features.workoutcreator.cast.WorkoutCreatorCastNotSupported;
import com.dradatro.android.results.features.workoutcreator.workout.WorkoutCreatorInteractor;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This is the main workout presenter. It contains all the common methods that can be reused by all the
 * extended {@link WorkoutContract.Interactor} types.
 *
 * It handles all the workout modules input, output and has delegates for the workout controller as well as the
 * workout itself.
 */
public class WorkoutPresenter implements WorkoutContract.Presenter, WorkoutInteractor.WorkoutInteractorCallbacks {

    /**
     * Defines distinct workout types.
     */
    public enum WorkoutType {
        STANDARD,
        AUTO_PROGRESS,
        WORKOUT_CREATOR
    }

    /**
     * Set in onViewAttached and cleared in onViewDetached. The timer, warmup and voice callbacks
     * check it for null, but the dialog, pager and finish methods dereference it directly and so
     * need an attached view.
     */
    public WorkoutContract.View view;
    public WorkoutContract.Interactor interactor;
    /**
     * Starts as a DummyCastWorkoutPresenter and is reset to a new one when setCastPresenter
     * receives null, so the calls made on it here are never guarded by a null check.
     */
    public CastWorkoutPresenter castPresenter = new DummyCastWorkoutPresenter();
    /**
     * Read twice in onViewAttached, once to restore and once to resume, then cleared so later
     * attaches do neither.
     */
    public boolean resumeUnfinished;
    /**
     * Guards interactor.initializeWorkout so it runs on the first attach only.
     */
    public boolean workoutInitialized;
    /**
     * Kept so that onWorkoutViewResume can apply the last lock state again to a view that has been
     * rebuilt.
     */
    public boolean pagerLocked;

    /**
     * Leaves interactor null and does not register on the EventBus. The public fields must
     * therefore be assigned before onViewAttached, which dereferences interactor on its first
     * line.
     */
    public WorkoutPresenter() {

    }

    /**
     * Creates a new presenter for a standard Workout.
     * @param workout  The planned workout data.
     * @param warmup The planned warmup data (optional).
     * @param ttsFallbackLanguage The fallback tts language
     * @param trainingName The training name.
     * @param subscriptionSlotId The subscription slot id.
     * @param resume whether a unfinished workout has to be loaded and resumed.
     */
    public WorkoutPresenter(WorkoutData workout, WorkoutData warmup, int ttsFallbackLanguage, String trainingName, String subscriptionSlotId, boolean resume) {
        resumeUnfinished = resume;
        // Passing this lets the interactor report warmup, workout and timer changes back to the
        // callback methods below.
        interactor = new WorkoutInteractor(workout, warmup, ttsFallbackLanguage, trainingName, subscriptionSlotId, this);
        // Runs after interactor is assigned because registerForEvents checks the interactor's
        // type.
        registerForEvents();
    }

    /**
     * Creates a new presenter for an auto-progress Workout.
     * @param workout The planned workout data.
     * @param warmup The planned warmup data (optional).
     * @param trainingName The training name.
     * @param subscriptionSlotId The subscription slot id.
     * @param resume whether a unfinished workout has to be loaded and resumed.
     */
    public WorkoutPresenter(WorkoutData workout, WorkoutData warmup, String trainingName, String subscriptionSlotId, boolean resume) {
        resumeUnfinished = resume;
        interactor = new AutoWorkoutInteractor(workout, warmup, trainingName, subscriptionSlotId, this);
        registerForEvents();
    }

    /**
     * Creates a new presenter for a custom Workout.
     * @param workout  The planned workout data.
     * @param warmup The planned warmup data (optional).
     * @param resume whether a unfinished workout has to be loaded and resumed.
     * @param selectedExercises A set of exercises selected by the user.
     * @param warmupSelected whether the user selected the warmup page or not.
     * @param workoutId The workout duration ID.
     */
    public WorkoutPresenter(WorkoutData workout, WorkoutData warmup, boolean resume, HashSet<String> selectedExercises, boolean warmupSelected, int workoutId) {
        resumeUnfinished = resume;
        interactor = new WorkoutCreatorInteractor(workout, warmup, selectedExercises, warmupSelected, workoutId, this);
        registerForEvents();
    }

    /**
     * Posts sticky events, so a subscriber that registers later still receives the latest value.
     * onDestroyed removes the WorkoutCreatorCastNotSupported event and posts
     * ShowWorkoutPresentationEvent(false) to override the true posted here.
     */
    public final void registerForEvents() {
        EventBus.getDefault().register(this);
        if (interactor instanceof WorkoutCreatorInteractor) {
            // Posted only for the workout-creator interactor.
            EventBus.getDefault().postSticky(new WorkoutCreatorCastNotSupported());
        }
        EventBus.getDefault().postSticky(new ShowWorkoutPresentationEvent(true));
    }

    /**
     * Return wanted workout length for autoProgress-workout
     */
    public final int getAutoWorkoutDurationMs() {
        // An auto workout with several exercises returns its planned duration. A single-exercise
        // auto workout, or any non-auto workout, returns 0, and the callers pass that 0 on to
        // setWorkoutUi.
        return interactor.isAutoWorkout() && !interactor.isSingleExerciseWorkout() ? interactor.getWorkoutDurationMs() : 0;
    }

    public final void updateCastProgress(int pagerPosition) {
        if (interactor.isDuringWarmup()) {
            // During warmup the round index is fixed at 0 and the position is shifted down by one,
            // so pager position 3 becomes round 0, position 2.
            castPresenter.setRoundInfoProgress(0, pagerPosition - 1);
        } else if (interactor.isDuringWorkout()) {
            int roundPosition = interactor.getRound();
            // Shifts the round row past any warmup rows in the round-info list. For example, round
            // 2 with a warmup offset of 1 selects row 3, while setCurrentWorkoutProgress keeps the
            // unshifted round 2.
            int roundPositionWithOffset = roundPosition + interactor.getWarmupOffset();
            int positionInRound = interactor.getPositionInRound();

            castPresenter.setCurrentWorkoutProgress(roundPosition, positionInRound);
            castPresenter.setRoundInfoProgress(roundPositionWithOffset, positionInRound);
        }
    }

    /**
     * With a non-null presenter it is adopted, and if it is connected, not yet initialized and the
     * interactor is ready, it receives the full workout state and the current progress. With null,
     * the current presenter is destroyed and replaced by a dummy. In both cases the attached
     * view's casting info is refreshed afterwards.
     */
    public final void setCastPresenter(CastWorkoutPresenter newPresenter) {
        if (newPresenter != null) {
            castPresenter = newPresenter;

            if (castPresenter.isCastConnected() && !castPresenter.isInitialized() && interactor.isInitialized()) {
                //we are interested in singleShowing workout header, so we have only 1  round, without warmup
                boolean singleShowingRoundHeader = interactor.getRoundCount() == 1 && interactor.getWarmupData() == null;
                // The first round header id, together with the single-header flag computed above,
                // decides which header the cast screen shows.
                int firstRoundHeaderResId = interactor.getFirstRoundHeaderResId();
                castPresenter.initialize(singleShowingRoundHeader, firstRoundHeaderResId, interactor.getWarmupData(),
                        interactor.getWorkoutData(), interactor.getCurrentPagerPosition(),
                        getListItems(), getExerciseCountList(), interactor.isDuringWarmup(), interactor.getWarmupDurationMs(), interactor.isInWarmUpState());
                //set current state
                updateCastProgress(interactor.getCurrentPagerPosition());

            }
        } else {
            if (castPresenter != null) {
                castPresenter.onDestroy();
                castPresenter = new DummyCastWorkoutPresenter();
            }
        }

        // Can be null here because this method is also reached from EventBus events while no view
        // is attached.
        if (view != null) {
            view.showOrHideCastingInfo(interactor.isDuringWarmup(), isCastConnected());
        }
    }

    @Override
    public void onViewAttached(final WorkoutContract.View theView) {
        view = theView;

        interactor.setViewAttached(true);

        //Do nothing if all is initialized
        if (view.isInitialized()) {
            // Returning here also skips clearing resumeUnfinished and the cast resync.
            return;
        }

        if (interactor.isWearSupportedAndAvailable()) {
            view.initWear(interactor.getConnectedWearNode());
        }

        if (!workoutInitialized) {
            workoutInitialized = true;
            interactor.initializeWorkout();
        }

        if (resumeUnfinished) {
            // The restore happens before initData builds the pager. The resume step further down
            // runs only after the cast presenter has been synced.
            interactor.restoreUnfinishedWorkout();
        }

        initData(theView);

        // Uses the same rule as setCastPresenter: a single header is used only for exactly one
        // round with no warmup data.
        boolean isSingleRound = interactor.getRoundCount() == 1 && interactor.getWarmupData() == null;
        int firstRoundHeaderResId = interactor.getFirstRoundHeaderResId();
        view.setupRoundInfoRecyclerView(isSingleRound, firstRoundHeaderResId);

        //initial sync
        WorkoutPresentationStatusChangedEvent stickyEvent = EventBus.getDefault().getStickyEvent(WorkoutPresentationStatusChangedEvent.class);
        setCastPresenter(stickyEvent != null ? stickyEvent.a : null);

        if (resumeUnfinished) {
            interactor.resumeUnfinishedWorkout();
        }

        resumeUnfinished = false; // resume should only be executed once
        view.updateVoiceCoachIcon(isVoiceCoachEnabled());

        // Calls setCastPresenter again with the current presenter. Because that value is never
        // null, it is kept, and the initialize check and casting-info refresh run against the
        // state after the resume.
        setCastPresenter(castPresenter);
    }

    @Override
    public void onViewDetached() {
        // After this, callbacks that check view for null stop updating both the view and the cast
        // screen.
        view = null;
        interactor.setViewAttached(false);
    }

    /**
     * Delivered on the main thread for each new status. The sticky copy is read separately in
     * onViewAttached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEventMainThread(WorkoutPresentationStatusChangedEvent event) {
        setCastPresenter(event.a);
    }

    @Override
    public void onBackPressed() {
        interactor.onBackPressed();
    }

    @Override
    public void onDestroyed() {
        // Reverses registerForEvents, then lets the interactor release its resources.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(WorkoutCreatorCastNotSupported.class);
        EventBus.getDefault().postSticky(new ShowWorkoutPresentationEvent(false));
        interactor.tearDown();
    }

    @Override
    public int getRoundCount() {
        return interactor.getRoundCount();
    }

    @Override
    public void onQuitDialogPositiveActionClicked() {
        interactor.cancelWorkout();
        // Closes the screen with a null result intent after cancelling.
        finish(null);
    }

    @Override
    public void onQuitDialogNegativeActionClicked() {
        interactor.resumePausedWorkout();
        view.resumePauseState();
    }

    @Override
    public void onPausedDialogResumeActionClicked() {
        interactor.resumePausedWorkout();
        view.resumePauseState();
    }

    /**
     * Follows the same round arithmetic as updateCastProgress, but also updates the view, which
     * must be attached. The view's workout progress additionally receives the interactor's current
     * pager position.
     */
    public final void updateProgress(int pagerPosition) {
        if (interactor.isDuringWarmup()) {
            view.setRoundInfoProgress(0, pagerPosition - 1);
            castPresenter.setRoundInfoProgress(0, pagerPosition - 1);

        } else if (interactor.isDuringWorkout()) {
            int roundPosition = interactor.getRound();
            int roundPositionWithOffset = roundPosition + interactor.getWarmupOffset();
            int positionInRound = interactor.getPositionInRound();

            view.setCurrentWorkoutProgress(roundPosition, positionInRound, interactor.getCurrentPagerPosition());
            castPresenter.setCurrentWorkoutProgress(roundPosition, positionInRound);

            view.setRoundInfoProgress(roundPositionWithOffset, positionInRound);
            castPresenter.setRoundInfoProgress(roundPositionWithOffset, positionInRound);
        }
    }

    @Override
    public void onWorkoutDone(boolean isFinished) {
        view.showFinishedState(isFinished);
        view.showOrHideCastingInfo(false, false);
        view.showCloseAction();
    }

    @Override
    public void onWorkoutStarted(boolean isCasting) {
        // Since && binds tighter than ||, tracking happens when there is no enabled warmup, or
        // when the warmup was skipped without ever starting. Otherwise onWarmupStarted has already
        // tracked it.
        if (!interactor.hasWarmupAndEnabled() || interactor.wasWarmupSkipped() && !interactor.wasWarmupStarted()) {
            interactor.trackCoreActivity();
        }

        // The finish description is shown only when the workout is not being cast.
        boolean roundCaptionFinishDescription = !isCasting;

        int workoutTime = getAutoWorkoutDurationMs();
        view.setWorkoutUi(roundCaptionFinishDescription, 0, workoutTime);
        castPresenter.setWorkoutUi(roundCaptionFinishDescription, 0, workoutTime);

        view.showOrHideCastingInfo(false, isCastConnected());
        view.showPauseAction();

    }

    @Override
    public List<WorkoutItem> getListItems() {
        return interactor.getWorkoutItems();
    }

    @Override
    public List<Integer> getExerciseCountList() {
        return interactor.getExerciseCountList();
    }

    @Override
    public float getPageTranslationY(final String name, final float positionOffset, final int pagePosition, float parallaxMultiplier) {
        return interactor.getPageTranslationY(name, positionOffset, pagePosition, parallaxMultiplier);
    }

    @Override
    public void onPaddingBottomClicked() {
        // The drag hint appears only when the interactor reports the pager item as swipeable.
        if (interactor.isPagerItemSwipeable()) {
            view.showDragHint();
        }
    }

    @Override
    public void initData(final WorkoutContract.View view) {
        List<WorkoutItem> items = interactor.getWorkoutItems();
        view.initPagerAdapter(items);
        castPresenter.initListItems(items);

        List<Integer> exerciseCountList = interactor.getExerciseCountList();
        view.setupPagerIndicator(exerciseCountList);
        castPresenter.setupPagerIndicator(exerciseCountList);
    }

    @Override
    public void onPageSelected(final int pagerPosition) {
        // The interactor is updated first so that the warmup flag, round and position read
        // afterwards refer to the newly selected page.
        interactor.onPageSelected(pagerPosition);

        castPresenter.onPageSelected(pagerPosition, interactor.isDuringWarmup());
        updateProgress(pagerPosition);
    }

    @Override
    public boolean isVoiceCoachEnabled() {
        return interactor.isVoiceCoachEnabled();
    }

    @Override
    public void onPauseWorkoutActionClicked() {
        // Pauses the workout and shows the pause state, then drops any voice feedback still
        // queued.
        showPauseWorkoutDialog();
        interactor.clearPendingVoiceFeedbackCommands();
    }

    @Override
    public void onPauseDialogQuitActionClicked() {
        view.showQuitDialog(R.string.alert_discard_workout);
    }

    @Override
    public void onVoiceCoachIconClicked() {
        // toggleVoiceCoach returns the new state, and the icon is set from that value.
        boolean isEnabled = interactor.toggleVoiceCoach();
        view.updateVoiceCoachIcon(isEnabled);
    }

    @Override
    public void onSkipWarmupClicked() {
        interactor.skipWarmup();

        view.hideSkipWarmupUi();
        view.setPreWorkoutItem(true);
        castPresenter.setPreWorkoutItem(true);
    }

    @Override
    public void onWearWorkoutCancelled() {
        interactor.cancelWorkout();
        view.close(null);
    }

    @Override
    public boolean isCastConnected() {
        return castPresenter.isCastConnected();
    }

    @Override
    public String getCastDeviceName() {
        return castPresenter.getDeviceName();
    }

    @Override
    public void onWorkoutTimeChanged(int workoutTime, int workState, boolean isCasting) {
        // Timer ticks can arrive while detached; they are dropped for the cast screen as well, not
        // just for the view.
        if (view == null) {
            return;
        }
        view.updateWorkoutItemTimerText(workoutTime, workState, isCasting);
        castPresenter.updateWorkoutItemTimerText(workoutTime, workState, isCasting);
    }

    @Override
    public void onAutoProgressTimeChanged(int workoutTime, int workoutPosition) {
        if (view == null) {
            return;
        }

        castPresenter.updateTimerText(workoutTime, workoutPosition);
        view.updateAutoProgressTimes(workoutTime, workoutPosition);
    }

    @Override
    public void enablePagerWindow(int pagerWindowLowerBound, int pagerWindowUpperBound) {
        if(view != null) {
            view.enablePagerWindow(pagerWindowLowerBound, pagerWindowUpperBound);
        }
    }

    @Override
    @VisibleForTesting
    public void pauseWorkout() {
        interactor.pauseWorkout();
    }

    @Override
    public void showQuitDialog(int titleResId) {
        view.showQuitDialog(titleResId);
    }

    @Override
    public void finish(Intent resultIntent) {
        view.close(resultIntent);
    }

    @Override
    public void onWarmupStarted() {
        if (view == null) {
            return;
        }
        interactor.trackCoreActivity();
        view.showPauseAction();
    }

    @Override
    public void onWarmupDone(boolean warmupSkipped) {
        if (view == null) {
            return;
        }

        // Resets the view's auto-progress handler before the workout UI takes over from the
        // warmup.
        view.resetAutoProgressHandler();

        // The description is shown after a warmup that completed, but not after one that was
        // skipped.
        boolean showDescription = !warmupSkipped;
        int workoutTime = getAutoWorkoutDurationMs();
        view.setWorkoutUi(showDescription, 0, workoutTime);
        castPresenter.setWorkoutUi(showDescription, 0, workoutTime);
        view.showOrHideCastingInfo(false, isCastConnected());

        view.setPreWorkoutItem(false);
        castPresenter.setPreWorkoutItem(false);
        view.showCloseAction();
    }

    @Override
    public void onWorkoutViewPause() {
        // Pause passes true and onWorkoutViewResume passes false.
        interactor.setVideoViewActive(true);
    }

    @Override
    public void playVoiceFeedbackOnFragment(final int position, final boolean nextItemTextToSpeech) {
        if(view == null){
            return;
        }
        view.playVoiceFeedbackOnFragment(position, nextItemTextToSpeech);
    }

    @Override
    public void onWorkoutViewResume() {
        interactor.setVideoViewActive(false);

        if (interactor.isWearSupportedAndAvailable()) {
            view.addWearReceiver();
        }

        // An upper bound of 0 or less skips restoring the pager window.
        if(interactor.getPagerWindowUpperBound() > 0) {
            view.enablePagerWindow(interactor.getPagerWindowLowerBound(), interactor.getPagerWindowUpperBound());
        }

        view.setCurrentItem(interactor.getCurrentPagerPosition());
        view.setPagerLocked(pagerLocked);

        // Restores the pre-workout item whenever the warmup is enabled and the workout has not
        // started, using whether the warmup was skipped.
        if (interactor.hasWarmupAndEnabled() && interactor.isPreWorkoutState()) {
            boolean isWarmupSkipped = interactor.wasWarmupSkipped();
            view.setPreWorkoutItem(isWarmupSkipped);
            castPresenter.setPreWorkoutItem(isWarmupSkipped);
        }

        if (interactor.hasWarmupAndEnabled() && interactor.isInWarmUpState()) {
            int workoutTime = interactor.getWarmupDurationMs();
            boolean activate = interactor.isDuringWarmup();
            view.setWarmupUi(workoutTime, activate);
            castPresenter.setWarmupUi(workoutTime, activate);
            view.showOrHideCastingInfo(activate, isCastConnected());
        } else if (interactor.isAfterWorkoutState()) {
            view.updateOverallTimerText(interactor.getActualWorkoutDuration());
            view.showFinishedState(false);
            //update post workout item in casting screen
            EventBus.getDefault().postSticky(new FinishItemFragmentShown());

        } else {
            // Workout-creator workouts are always true. Otherwise a single-exercise workout or an
            // auto workout gives false, and every other workout gives true.
            boolean isRoundCaptionFinish = (interactor instanceof WorkoutCreatorInteractor)
                    || !(interactor.isSingleExerciseWorkout() // don't show Finish if only one round
                            || interactor.isAutoWorkout());
            int workoutName = interactor.getWorkoutCaptionResId();
            int workoutTime = getAutoWorkoutDurationMs();
            view.setWorkoutUi(isRoundCaptionFinish, workoutName, workoutTime);
            castPresenter.setWorkoutUi(isRoundCaptionFinish, workoutName, workoutTime);
            view.showOrHideCastingInfo(false, isCastConnected());
        }
        
        updateProgress(interactor.getCurrentPagerPosition());
        updateCastProgress(interactor.getCurrentPagerPosition());
    }

    @Override
    public void resetWorkoutAt(int pagerPosition) {
        view.resetWorkoutAt(pagerPosition);
    }

    @Override
    public void setPagerPosition(int pagerPosition) {
        view.setPagerPosition(pagerPosition);
    }

    @Override
    public void setPagerLocked(boolean locked) {
        // Stores the value so onWorkoutViewResume can reapply it, then applies it to the view,
        // which must be attached.
        pagerLocked = locked;
        view.setPagerLocked(locked);
    }

    @Override
    public void showPauseWorkoutDialog() {
        // The interactor is paused before the view shows its pause state.
        interactor.pauseWorkout();
        view.showPauseState();
    }
}
