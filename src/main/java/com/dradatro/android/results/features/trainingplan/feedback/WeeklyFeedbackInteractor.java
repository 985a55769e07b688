/*
 * Carries out the weekly-feedback Interactor by reaching application-wide singletons. The training
 * plan model from ResultsApplication reads and finishes weeks, TrainingPlanContentProviderManager
 * supplies week numbers and counts, and CrmManager records the finish event. The user repo is the
 * only state held here, and it supplies the user id for tracking.
 */
package com.dradatro.android.results.features.trainingplan.feedback;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.WorkerThread;

import bolts.AppLinks;

import com.gojuno.koptional.Optional;
import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.features.trainingplan.crm.trainingplan.CrmTrainingPlanWeekFinishEvent;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class WeeklyFeedbackInteractor implements WeeklyFeedbackContract.Interactor {

    public final UserRepo userRepo;

    public WeeklyFeedbackInteractor(UserRepo userRepo, int i) {
        // Bit 1 of i picks the source of the repo. For example, i = 1 ignores the argument and
        // uses UserServiceLocator's repo, while i = 0 keeps the argument.
        userRepo = (i & 1) != 0 ? UserServiceLocator.getUserRepo() : userRepo;
        this.userRepo = userRepo;
    }

    public final Context getAppContext() {
        // Assumes the running application is a ResultsApplication. Any other type throws
        // ClassCastException.
        return ((ResultsApplication) RtApplication.getInstance()).getApplicationContext();
    }

    @Override // com.dradatro.android.results.features.trainingplan.feedback.WeeklyFeedbackContract.Interactor
    @CheckResult
    public Completable finishTrainingPlanWeek(TrainingWeek.Row trainingWeek, String trainingPlanTitle) {
        // The Completable comes straight from the training plan model, so its timing and errors
        // are the model's.
        return ResultsApplication.Companion.getInstance().getTrainingPlanComponent().getTrainingPlanModel().finishTrainingWeek(trainingWeek, trainingPlanTitle);
    }

    @Override // com.dradatro.android.results.features.trainingplan.feedback.WeeklyFeedbackContract.Interactor
    @CheckResult
    public Single<Optional<TrainingWeek.Row>> getCurrentTrainingPlanWeek() {
        // firstOrError keeps only the first emission of the observed stream. If the stream
        // completes without emitting, the Single fails with NoSuchElementException.
        return ResultsApplication.Companion.getInstance().getTrainingPlanComponent().getTrainingPlanModel().observeCurrentTrainingWeek().firstOrError();
    }

    @Override // com.dradatro.android.results.features.trainingplan.feedback.WeeklyFeedbackContract.Interactor
    public void trackWorkoutFinishedEvent(String trainingPlanTitle) {
        // The id provider's result is cast to Number and narrowed to a long for the event. A value
        // of any other type throws ClassCastException.
        CrmManager.INSTANCE.track(new CrmTrainingPlanWeekFinishEvent(trainingPlanTitle, ((Number) this.userRepo.id.invoke()).longValue()));
    }

    @Override // com.dradatro.android.results.features.trainingplan.feedback.WeeklyFeedbackContract.Interactor
    public int getTrainingWeekOffset(long trainingPlanId) {
        // Each call fetches the manager again through getInstance with the application context.
        TrainingWeek.Row currentTrainingWeek = TrainingPlanContentProviderManager.getInstance(getAppContext()).getCurrentTrainingWeek(trainingPlanId);
        int i = 0;
        TrainingPlanStatus.Row latestTrainingPlanStatus = TrainingPlanContentProviderManager.getInstance(getAppContext()).getLatestTrainingPlanStatus(trainingPlanId);
        // A plan without a status row adds no offset, so the week number is returned as it is.
        if (latestTrainingPlanStatus != null) {
            i = latestTrainingPlanStatus.weekOffset;
        }
        // Example: a status weekOffset of 2 and a current weekNumber of 3 give 5.
        return i + currentTrainingWeek.weekNumber;
    }

    @Override // com.dradatro.android.results.features.trainingplan.feedback.WeeklyFeedbackContract.Interactor
    @WorkerThread
    public int getTrainingWeeksCount() {
        // @WorkerThread marks this count as a blocking lookup that must stay off the main thread.
        // The id argument is read from AppLinks.d0().userId.
        return TrainingPlanContentProviderManager.getInstance(getAppContext()).getTrainingPlanWeekCount(AppLinks.d0().userId.get());
    }
}
