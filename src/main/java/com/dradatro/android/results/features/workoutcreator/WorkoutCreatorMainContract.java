/*
 * Defines the contract for the workout creator screen. The Interactor supplies and stores the
 * data: body part selections, durations, deep link events and workout creator ability. It also
 * checks for missing exercises and builds the workout as RxJava Singles. View lists the UI
 * operations the presenter may call. Presenter binds BasePresenter to this View type.
 */
package com.dradatro.android.results.features.workoutcreator;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData;
import com.dradatro.android.results.features.workoutcreator.events.WorkoutCreatorDeepLinkEvent;

import io.reactivex.Single;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public interface WorkoutCreatorMainContract {
    interface Interactor {
        int getDurationRestrictionMins();

        List<String> getSelectedBodyParts();

        List<String> getUnlockedBodyParts();

        /**
         * The isDirty flag is passed along with the set, so the interactor can tell a selection
         * the user changed from one shown by default.
         */
        void setSelectedBodyParts(boolean isDirty, HashSet<String> actualBodyParts);

        WorkoutCreatorDeepLinkEvent getDeepLinkEvent();

        int getLastWorkoutCreatorDuration();

        String getDefaultBodyParts();

        void setDefaultBodyParts(String defaultBodyParts);

        void setLastWorkoutCreatorTime(int time);

        boolean hasWorkoutCreatorAbility();

        Single<Boolean> hasExercisesMissing(Set<String> bodyParts);

        Single<CreatorWorkoutData> getWorkout(Set<String> selectedBodyParts, int workoutDuration, boolean isDirty);

        void trackWorkoutCreatedEvent();
    }

    interface View extends BaseView {
        /**
         * Subject ids reported by persistent view actions. Because << binds tighter than |,
         * SUBJECT_SELECTED_PARTS is (1 << 1) | 1 = 3, next to 1, 2 and 4.
         */
        int SUBJECT_BUTTON_ENABLED = 1;
        int SUBJECT_UNLOCKED_PARTS = 1 << 1;
        int SUBJECT_SELECTED_PARTS = 1 << 1 | 1;
        int SUBJECT_WORKOUT_MINUTES = 1 << 2;

        void startWorkoutDetail();

        void showUpselling();

        void showEmptyBodyPartsExplanation();

        void setContinueButtonState(boolean enabled);

        void setWorkoutMinutes(int minutes);

        void setUnlockedBodyParts(List<String> bodyParts);

        void unlockAllBodyParts();

        void setSelectedBodyParts(List<String> actualBodyParts);

        void showExerciseMissingAlertDialog();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            // Hands View.class to BasePresenter, naming the view interface this presenter drives.
            super(View.class);
        }
    }
}
