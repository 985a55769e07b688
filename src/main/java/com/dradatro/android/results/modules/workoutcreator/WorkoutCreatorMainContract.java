/*
 * Declares the workout creator's MVP contract. Interactor covers stored minutes, duration limits,
 * last workout name, body part selection and unlock state, workout creation and a deep-link event.
 * View lists what the screen can be told to show or do. Presenter is an abstract base tied to
 * View.
 */
package com.dradatro.android.results.modules.workoutcreator;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.events.WorkoutCreatorDeepLinkEvent;

import java.util.HashSet;
import java.util.List;

import rx.internal.util.ScalarSynchronousObservable;

public interface WorkoutCreatorMainContract {

    interface Interactor {
        void setWorkoutMinutes(int workoutMinutes);

        int getWorkoutMinutes();

        int getDurationRestriction();

        String getLastWorkoutName();

        ScalarSynchronousObservable createWorkoutObservable(DradatroBaseApplication application,
                                                            HashSet selectedBodyParts, int duration);

        boolean isUnlocked();

        List<String> getUnlockedBodyParts();

        void saveBodyParts(boolean unlocked, HashSet<String> selectedBodyParts);

        List<String> getSelectedBodyParts();

        void addSelectedBodyPart(String bodyPart);

        @Nullable
        WorkoutCreatorDeepLinkEvent getDeepLinkEvent();
    }

    interface View extends BaseView {
        /**
         * Values 1 to 4 match what the proxy's sticky actions return from getSubject; 0, used by
         * its non-sticky actions, has no constant here.
         */
        int SUBJECT_BUTTON_ENABLED = 1;
        int SUBJECT_UNLOCKED_PARTS = 2;
        int SUBJECT_SELECTED_PARTS = 3;
        int SUBJECT_WORKOUT_MINUTES = 4;

        void setUnlockedBodyParts(List<String> bodyParts);

        void showEmptyBodyPartsExplanation();

        void showUpselling();

        void startWorkoutDetail();

        void setWorkoutMinutes(int workoutMinutes);

        void setSelectedBodyParts(List<String> selectedBodyParts);

        void setContinueButtonRes(@DrawableRes int drawableRes);

        void setDurationRestriction(int durationRestriction);

        void disableDurationRestriction();

        void unlockAllBodyParts();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            // Passes the View interface's Class object to BasePresenter, so every concrete
            // presenter is bound to this contract's View type.
            super(View.class);
        }
    }
}
