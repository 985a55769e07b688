/*
 * Stands in for WorkoutCreatorMainContract.View. Each view call is turned into a small ViewAction
 * object and handed to the inherited dispatch method, instead of touching a real view. Each action
 * later replays its call on a concrete view through execute. It also reports, through
 * isPersistent, whether it describes lasting state. Through getSubject it reports which piece of
 * state it covers. One-shot actions (navigation, upselling, snackbar, dialog) are not persistent
 * and use subject 0. Setters of button, minutes, unlocked parts and selected parts are persistent
 * and carry the SUBJECT_* constants from the View interface.
 */
package com.dradatro.android.results.features.workoutcreator;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.List;

public class WorkoutCreatorMainContract$ViewViewProxy extends ViewProxy<WorkoutCreatorMainContract.View> implements WorkoutCreatorMainContract.View {

    /**
     * Returns the proxy itself, so whoever asks for the view gets the proxy and every call is
     * routed through dispatch.
     */
    @Override
    public WorkoutCreatorMainContract.View getView() {
        return this;
    }

    @Override
    public void startWorkoutDetail() {
        dispatch(new StartWorkoutDetail());
    }

    @Override
    public void showUpselling() {
        dispatch(new ShowUpselling());
    }

    @Override
    public void showEmptyBodyPartsExplanation() {
        dispatch(new ShowEmptyBodyPartsExplanation());
    }

    @Override
    public void setContinueButtonState(boolean enabled) {
        dispatch(new SetContinueButtonState(enabled));
    }

    @Override
    public void setWorkoutMinutes(int minutes) {
        dispatch(new SetWorkoutMinutes(minutes));
    }

    @Override
    public void setUnlockedBodyParts(List<String> bodyParts) {
        dispatch(new SetUnlockedBodyParts(bodyParts));
    }

    @Override
    public void unlockAllBodyParts() {
        dispatch(new UnlockAllBodyParts());
    }

    @Override
    public void setSelectedBodyParts(List<String> bodyParts) {
        dispatch(new SetSelectedBodyParts(bodyParts));
    }

    @Override
    public void showExerciseMissingAlertDialog() {
        dispatch(new ShowExerciseMissingAlertDialog());
    }

    /**
     * A one-shot action, so it is not persistent and uses subject 0.
     */
    public static class ShowExerciseMissingAlertDialog implements ViewAction<WorkoutCreatorMainContract.View> {
        @Override
        public void execute(WorkoutCreatorMainContract.View view) {
            view.showExerciseMissingAlertDialog();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public int getSubject() {
            return 0;
        }
    }

    public static class StartWorkoutDetail implements ViewAction<WorkoutCreatorMainContract.View> {
        @Override
        public void execute(WorkoutCreatorMainContract.View view) {
            view.startWorkoutDetail();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public int getSubject() {
            return 0;
        }
    }

    public static class ShowUpselling implements ViewAction<WorkoutCreatorMainContract.View> {
        @Override
        public void execute(WorkoutCreatorMainContract.View view) {
            view.showUpselling();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public int getSubject() {
            return 0;
        }
    }

    public static class ShowEmptyBodyPartsExplanation implements ViewAction<WorkoutCreatorMainContract.View> {
        @Override
        public void execute(WorkoutCreatorMainContract.View view) {
            view.showEmptyBodyPartsExplanation();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public int getSubject() {
            return 0;
        }
    }

    /**
     * Persistent under SUBJECT_BUTTON_ENABLED (1). The captured flag is replayed as given.
     */
    public static class SetContinueButtonState implements ViewAction <WorkoutCreatorMainContract.View> {
        public final boolean enabled;

        public SetContinueButtonState(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void execute(WorkoutCreatorMainContract.View view) {
            view.setContinueButtonState(enabled);
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        @Override
        public int getSubject() {
            return SUBJECT_BUTTON_ENABLED;
        }
    }

    /**
     * Persistent under SUBJECT_WORKOUT_MINUTES (4). It carries the minute count as an int captured
     * at dispatch time.
     */
    public static class SetWorkoutMinutes implements ViewAction <WorkoutCreatorMainContract.View> {
        public final int minutes;

        public SetWorkoutMinutes(int minutes) {
            this.minutes = minutes;
        }

        @Override
        public void execute(WorkoutCreatorMainContract.View view) {
            view.setWorkoutMinutes(minutes);
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        @Override
        public int getSubject() {
            return SUBJECT_WORKOUT_MINUTES;
        }
    }

    /**
     * Persistent under SUBJECT_UNLOCKED_PARTS (2). It keeps the list reference it was given, not a
     * copy made here.
     */
    public static class SetUnlockedBodyParts implements ViewAction <WorkoutCreatorMainContract.View> {
        public final List<String> bodyParts;

        public SetUnlockedBodyParts(List<String> bodyParts) {
            this.bodyParts = bodyParts;
        }

        @Override
        public void execute(WorkoutCreatorMainContract.View view) {
            view.setUnlockedBodyParts(bodyParts);
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        @Override
        public int getSubject() {
            return SUBJECT_UNLOCKED_PARTS;
        }
    }

    /**
     * Shares SUBJECT_UNLOCKED_PARTS (2) with SetUnlockedBodyParts, so both report the same subject
     * for the locked or unlocked state of the body parts.
     */
    public static class UnlockAllBodyParts implements ViewAction <WorkoutCreatorMainContract.View> {
        @Override
        public void execute(WorkoutCreatorMainContract.View view) {
            view.unlockAllBodyParts();
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        @Override
        public int getSubject() {
            return SUBJECT_UNLOCKED_PARTS;
        }
    }

    /**
     * Persistent under SUBJECT_SELECTED_PARTS, which evaluates to 3. It keeps the given list
     * reference.
     */
    public static class SetSelectedBodyParts implements ViewAction <WorkoutCreatorMainContract.View> {
        public final List<String> bodyParts;

        public SetSelectedBodyParts(List<String> bodyParts) {
            this.bodyParts = bodyParts;
        }

        @Override
        public void execute(WorkoutCreatorMainContract.View view) {
            view.setSelectedBodyParts(bodyParts);
        }

        @Override
        public boolean isPersistent() {
            return true;
        }

        @Override
        public int getSubject() {
            return SUBJECT_SELECTED_PARTS;
        }
    }
}
