/*
 * Drives the workout creator screen. loadViewState fills the view from the interactor and applies
 * a pending deep link once. onContinueClicked builds a workout off the main thread, and
 * onWorkoutSelected opens the detail screen and posts the data as a sticky
 * CreatorWorkoutSelectedEvent. The package-private fields selectedBodyParts, workoutMinutes and
 * hasRestriction are read when the workout is built and sent, while workoutStarted decides whether
 * detaching tracks a screen-close event.
 */
package com.dradatro.android.results.modules.workoutcreator;

import com.dradatro.android.common.R;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.data.CreatorWorkoutData;
import com.dradatro.android.results.events.CreatorWorkoutSelectedEvent;
import com.dradatro.android.results.events.WorkoutCreatorDeepLinkEvent;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.DradatroResultsTracker;

import java.util.ArrayList;
import java.util.HashSet;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkoutCreatorMainPresenter extends WorkoutCreatorMainContract.Presenter
{
    // key for the string cipher
    private static long cipherKey = -2549197270393272903L;
    private static int opaqueCounter = 0;
    private static int opaqueSeed = 1;
    /**
     * Goes into the selected event and, when true, gives the continue button the accent background
     * even with nothing selected.
     */
    boolean hasRestriction;
    WorkoutCreatorMainContract.Interactor interactor;
    HashSet<String> selectedBodyParts;
    private boolean workoutStarted;
    int workoutMinutes;
    
    @Inject
    public WorkoutCreatorMainPresenter(final WorkoutCreatorMainContract.Interactor interactor) {
        this.selectedBodyParts = new HashSet<String>();
        this.workoutStarted = false;
        this.interactor = interactor;
    }
    
    public final void loadViewState() {
        // Locked users get a limited body-part list and, only when it is positive, a duration cap;
        // unlocked users get every body part and no cap.
        if (!this.interactor.isUnlocked()) {
            this.getView().setUnlockedBodyParts(this.interactor.getUnlockedBodyParts());
            final int durationRestriction = this.interactor.getDurationRestriction();
            if (durationRestriction > 0) {
                this.getView().setDurationRestriction(durationRestriction);
            }
        }
        else {
            this.getView().unlockAllBodyParts();
            this.getView().disableDurationRestriction();
        }
        this.getView().setSelectedBodyParts(this.interactor.getSelectedBodyParts());
        this.updateContinueButton();
        final int workoutMinutes = this.interactor.getWorkoutMinutes();
        // Stored here so that onContinueClicked builds the workout with these minutes.
        this.workoutMinutes = workoutMinutes;
        this.getView().setWorkoutMinutes(workoutMinutes);
        final WorkoutCreatorDeepLinkEvent deepLinkEvent = this.interactor.getDeepLinkEvent();
        if (deepLinkEvent != null) {
            // show the deep link's selection, then restore the stored settings
            final String lastWorkoutName = this.interactor.getLastWorkoutName();
            final int workoutMinutes2 = this.interactor.getWorkoutMinutes();
            this.getView().setWorkoutMinutes(deepLinkEvent.workoutMinutes);
            this.getView().setSelectedBodyParts(new ArrayList<String>(deepLinkEvent.bodyParts));
            // Removing the sticky event makes the deep link apply only once.
            EventBus.getDefault().removeStickyEvent(deepLinkEvent);
            // The values read before the view was updated are written back, so the deep link
            // changes the screen but not the stored settings.
            this.interactor.addSelectedBodyPart(lastWorkoutName);
            this.interactor.setWorkoutMinutes(workoutMinutes2);
        }
    }
    
    public final void onUpsellRequested() {
        DradatroResultsTracker.track(decode(new char[] {}).intern());
        this.getView().showUpselling();
    }
    
    public final void onContinueClicked() {
        // An empty selection never starts a build and only shows the explanation.
        if (this.selectedBodyParts.size() > 0) {
            // Only a success handler is subscribed; the result comes back on the main thread
            // before the view is touched.
            this.interactor.createWorkoutObservable(ResultsApplication.getInstance(), this.selectedBodyParts, this.workoutMinutes)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onWorkoutSelected);
            return;
        }
        this.getView().showEmptyBodyPartsExplanation();
    }
    
    final void onWorkoutSelected(final CreatorWorkoutData creatorWorkoutData) {
        final CreatorWorkoutSelectedEvent creatorWorkoutSelectedEvent = new CreatorWorkoutSelectedEvent();
        creatorWorkoutSelectedEvent.setWorkoutData(creatorWorkoutData);
        // Shares the presenter's set instead of copying it.
        creatorWorkoutSelectedEvent.bodyParts = this.selectedBodyParts;
        creatorWorkoutSelectedEvent.workoutMinutes = this.workoutMinutes;
        creatorWorkoutSelectedEvent.hasRestriction = this.hasRestriction;
        this.getView().startWorkoutDetail();
        // Set before posting so that onDetach skips the close tracking once a workout has started.
        this.workoutStarted = true;
        EventBus.getDefault().postSticky(creatorWorkoutSelectedEvent);
    }
    
    final void updateContinueButton() {
        int n;
        // Only an empty selection without a restriction gets the first background; every other
        // case gets the accent background.
        if (this.selectedBodyParts.size() == 0 && !this.hasRestriction) {
            n = 2130837602;
        }
        else {
            n = R.drawable.background_button_accent;
        }
        this.view.setContinueButtonRes(n);
    }
    
    @Override
    public final void onDetach() {
        this.viewProxy.onViewDetached();
        // Closing the screen counts as a close event only if no workout was started.
        if (!this.workoutStarted) {
            ResultsApptimizeUtil.trackEvent("workout_creator_screen_close");
        }
    }
    
    // decodes an obfuscated string constant
    private static String decode(final char[] array) {
        final char seed = array[0];
        final char[] decoded = new char[31];
        // Reads chars 1 to 31 and XORs each with its index times the first char and with the low
        // 16 bits of the key.
        for (int i = 1; i < 32; ++i) {
            final int next = opaqueSeed + 5;
            opaqueCounter = next % 128;
            decoded[i - 1] = (char) (array[i] ^ i * seed ^ cipherKey);
            opaqueSeed = (opaqueCounter + 13) % 128;
        }
        return new String(decoded);
    }
}
