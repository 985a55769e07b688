/*
 * Holds the state and decisions behind the training plan overview screen. Stream handlers fill in
 * trainingPlanStatus, weekCount, currentWeek and workoutData. The public methods read these to
 * show or hide cards and to choose where finishing a week leads. finishWeek expects currentWeek
 * and trainingPlanStatus to be set before it runs.
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import android.app.Application;

import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.fragments.TrainingPlanFinishedActivity;
import com.dradatro.android.results.settings.ResultsSettings;

import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import cipher.CharDecryptor;

import rx.subscriptions.CompositeSubscription;

public class TrainingPlanOverviewPresenter {
    private static long cipherKey = 5611232779518613015L;
    private static int cipherCounter = 0;
    private static int cipherSeed = 1;
    @Inject
    Application application;
    /**
     * Total weeks in the current plan, refreshed whenever a status row arrives.
     */
    int weekCount;
    final TrainingPlanOverviewInteractor interactor;
    List<WorkoutData> workoutData;
    boolean renewScreenDismissed;
    CompositeSubscription subscriptions;
    TrainingPlanOverviewContract.View view;
    TrainingWeek.Row currentWeek;
    TrainingPlanStatus.Row trainingPlanStatus;
    boolean premium;

    @Inject
    public TrainingPlanOverviewPresenter(TrainingPlanOverviewInteractor interactor) {
        this.interactor = interactor;
    }

    /**
     * The last week is reached when the week number plus the plan's week offset equals weekCount.
     * For example, week 6 with offset 2 in an 8-week plan opens the finished screen, and any other
     * sum goes to week feedback.
     */
    private void navigateToNextStep() {
        if (this.currentWeek.week.intValue() + this.trainingPlanStatus.trainingWeekOffset.intValue() == this.weekCount) {
            this.view.navigateToActivity(TrainingPlanFinishedActivity.class);
        } else {
            this.view.navigateToWeekFeedback();
        }
    }

    /**
     * The list is stored first so that dismissMotivationCard can reuse it. With auto-advance on,
     * or without premium, the card is hidden. Otherwise the exercise set goes to the view, and the
     * card is hidden when the set is empty and shown only when no workout is pending, so it does
     * not replace the motivation card.
     */
    final void updateVideoDownloadCard(List<WorkoutData> list) {
        this.workoutData = list;
        if (!TrainingPlanOverviewInteractor.isAutoAdvanceEnabled() && this.premium) {
            HashSet<Exercise.Row> set = TrainingPlanOverviewInteractor.getDownloadedExercises(list);
            this.view.setDownloadCardItems(set);
            if (set.isEmpty()) {
                this.view.hideVideoDownloadCard();
                return;
            }
            if (!this.interactor.hasPendingWorkout) {
                this.view.showVideoDownloadCard();
            }
            return;
        }
        this.view.hideVideoDownloadCard();
    }

    public final void finishWeek() {
        // a week can be finished five days after it started
        long weekEndTimestamp = this.currentWeek.startTimestamp + 432000000L;
        long currentTimeMillis = System.currentTimeMillis();
        // When the finishWeekAnytime setting is on, the five-day check is skipped entirely.
        if (ResultsSettings.getInstance().finishWeekAnytime.get().booleanValue()) {
            navigateToNextStep();
        } else if (currentTimeMillis >= weekEndTimestamp) {
            navigateToNextStep();
        } else {
            // Whole days elapsed are floored from milliseconds at 8.64E7 per day, and the dialog
            // gets them along with the days still left. For example, 2.7 days after the start
            // gives 2 and 3.
            int floor = (int) Math.floor(((double) (currentTimeMillis - this.currentWeek.startTimestamp)) / 8.64E7d);
            this.view.showCanNotFinishTrainingPlanWeekDialog(floor, 5 - floor);
        }
    }

    /**
     * Hides the motivation card, then shows the download card only if the stored workout list
     * yields exercises. Unlike updateVideoDownloadCard, this path does not check premium or
     * auto-advance.
     */
    public final void dismissMotivationCard() {
        this.view.hideMotivationCard();
        if (TrainingPlanOverviewInteractor.getDownloadedExercises(this.workoutData).isEmpty()) {
            this.view.hideVideoDownloadCard();
        } else {
            this.view.showVideoDownloadCard();
        }
    }

    // Decodes an obfuscated string literal; the first four decoded chars form the xor block
    static String decryptString(char[] data) {
        char[] decrypted = CharDecryptor.decrypt(cipherKey, data);
        // Each char after the first four is xored with decrypted[i % 4] and with (i - 4) *
        // cipherKey, keeping only the low 16 bits when it is cast back to char.
        for (int i = 4; i < decrypted.length; i++) {
            decrypted[i] = (char) (int) (((long) (decrypted[i] ^ decrypted[i % 4])) ^ ((long) (i - 4)) * cipherKey);
            cipherCounter = (cipherSeed + 37) % 128;
        }
        // The four leading chars are left out of the result. Fewer than four decrypted chars make
        // this String constructor throw.
        return new String(decrypted, 4, decrypted.length - 4);
    }
}
