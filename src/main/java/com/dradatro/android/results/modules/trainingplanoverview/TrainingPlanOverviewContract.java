/*
 * Declares the view side of the training plan overview screen. These are the calls a presenter
 * makes to show or hide cards, buttons, dialogs and the renew screen, to start downloads and to
 * navigate. The view performs them without deciding when.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;

import java.util.HashSet;

public interface TrainingPlanOverviewContract {
    public interface View {
        void hideMotivationCard();
        void hideRenewScreen();
        void hideVideoDownloadCard();
        /**
         * Lets the caller check whether the renew screen exists before acting on it.
         */
        boolean isRenewScreenInflated();
        void navigateToActivity(Class activityClass);
        void navigateToWeekFeedback();
        void setDownloadCardItems(HashSet<Exercise.Row> exercises);
        /**
         * Receives both counts so the dialog can state progress, such as 2 of 3 workouts done.
         */
        void showCanNotFinishTrainingPlanWeekDialog(int completedWorkouts, int totalWorkouts);
        void showCardioContainer(boolean show);
        void showFinishInAdvanceDialog(int remainingWorkouts);
        void showFinishWeekButton(boolean show);
        void showFinishWeekInAdvanceButton(boolean show);
        void showMotivationCard(boolean show);
        void showNutritionTeaser(boolean show);
        void showRenewBlocker();
        void showRenewScreen();
        void showVideoDownloadCard();
        void startExerciseVideoDownloadHelper();
        /**
         * Position and key are passed through unchanged to open the matching nutrition entry.
         */
        void startNutritionDetail(int position, String key);
    }
}
