package com.dradatro.android.results.modules.workout;

import android.content.Intent;

import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.presenter.BasePresenter;

import java.util.List;

/**
 * The workout screen's MVP contract: the view (the workout activity, the wear sender and their
 * proxy), its presenter, and the interactor that runs the workout's state machine.
 */
public interface WorkoutContract {

    interface View {
        void close(Intent intent);

        void showPauseDialog();

        void setupRoundInfoRecyclerView(boolean workoutStarted, int headerStringResId);

        void setPreWorkoutItem(boolean preWorkoutItem);

        void setPagerPosition(int position);

        void setupPagerIndicator(List<Integer> exerciseVideos);

        void hideSkipWarmupUi();

        void setCurrentItem(int position);

        void enablePagerWindow(int offScreenPages, int infiniteData);

        void initPagerAdapter(List<WorkoutItem> workoutItems);

        void setRoundInfoProgress(int exerciseProgress, int exercisesToDo);

        void setCurrentWorkoutProgress(int currentRound, int roundIndex, int totalRounds);

        void resetAutoProgressHandler();

        void initWear(String workout);

        boolean isInitialized();

        void playVoiceFeedbackOnFragment(int currentPosition, boolean online);

        void setPagerLocked(boolean pagerLocked);

        void startVideoPlaybackForNextExercise(String videoUrl, Integer playerPosition, boolean playWhenReady);

        void showDragHint();

        void showOrHideCastingInfo(boolean show, boolean connected);

        void showQuitDialog(int exercisesAlreadyDone);

        void setWorkoutUi(boolean hasPassed, int defaultButtonStringResId, int repetitions);

        void updateWorkoutItemTimerText(int passedSeconds, int countdownRemaining, boolean noCountdown);

        void setWarmupUi(int warmupResId, boolean infiniteTimer);

        void updateOverallTimerText(int passedSeconds);

        void updateAutoProgressTimes(int nextProgressScheduledInSeconds, int currentRound);

        void resetWorkoutAt(int index);

        void fadeOutSkipWarmupButton();

        void showFinishedState(boolean visible);

        void updateVoiceCoachIcon(boolean online);
    }

    interface Presenter extends BasePresenter<View> {
        String getCastDeviceName();

        List<Integer> getExerciseCountList();

        List<WorkoutItem> getListItems();

        float getPageTranslationY(String tag, float positionOffset, int position, float pageHeight);

        int getRoundCount();

        void initData(View view);

        boolean isCastConnected();

        boolean isVoiceCoachEnabled();

        void onBackPressed();

        void onPaddingBottomClicked();

        void onPageSelected(int position);

        void onQuitDialogNegativeActionClicked();

        void onQuitDialogPositiveActionClicked();

        void onResumePausedWorkoutActionClicked();

        void onSkipWarmupClicked();

        void onVoiceCoachIconClicked();

        void onWearWorkoutCancelled();

        void onWorkoutViewPause();

        void onWorkoutViewResume();
    }

    interface Interactor {
        void cancelWorkout();

        int getActualWorkoutDuration();

        String getConnectedWearNode();

        int getCurrentPagerPosition();

        List<Integer> getExerciseCountList();

        int getFirstRoundHeaderResId();

        float getPageTranslationY(String name, float fixedTranslation, int parallaxCorrection, float position);

        int getPagerWindowLowerBound();

        int getPagerWindowUpperBound();

        int getPositionInRound();

        int getRound();

        int getRoundCount();

        WorkoutData getWarmupData();

        int getWarmupDurationMs();

        int getWarmupOffset();

        int getWorkoutCaptionResId();

        WorkoutData getWorkoutData();

        int getWorkoutDurationMs();

        List<WorkoutItem> getWorkoutItems();

        WorkoutState getWorkoutState();

        boolean hasWarmupAndEnabled();

        void initializeWorkout();

        boolean isAfterWorkoutState();

        boolean isAutoWorkout();

        boolean isDuringWarmup();

        boolean isDuringWorkout();

        boolean isInWarmUpState();

        boolean isInitialized();

        boolean isPagerItemSwipeable();

        boolean isPreWorkoutState();

        boolean isSingleExerciseWorkout();

        boolean isWearSupportedAndAvailable();

        void onBackPressed();

        void onPageSelected(int position);

        void pauseWorkout();

        void restoreUnfinishedWorkout();

        void resumePausedWorkout();

        void resumeUnfinishedWorkout();

        void setVideoViewActive(boolean active);

        void setViewAttached(boolean attached);

        void skipWarmup();

        void tearDown();

        void trackCoreActivity();

        boolean wasWarmupSkipped();

        boolean wasWarmupStarted();
    }

    interface FitnessTestInteractor extends Interactor {
        int getCurrentlyShownFragmentSeconds();
    }
}
