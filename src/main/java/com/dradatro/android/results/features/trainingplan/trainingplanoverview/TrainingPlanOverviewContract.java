/*
 * Ties the training-plan overview screen together as model, presenter and view interfaces. The
 * Interactor supplies plan data, mostly as RxJava Single or Completable results that arrive
 * asynchronously. The Presenter takes view lifecycle and user events. The View renders plan names,
 * lists, cards and renew screens and starts navigation.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview;

import com.dradatro.android.results.features.main.plantab.model.PlanData;
import com.dradatro.android.user2.UserRepo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface TrainingPlanOverviewContract {

    public interface Interactor {
        Completable finishWeek();

        /**
         * Returns the name directly rather than through Rx, so an implementation must answer
         * synchronously.
         */
        String getActiveTrainingPlanName(String planId, int week);

        String getCurrentTrainingPlanId();

        List<PlanData> getInactivePlansList(List<PlanData> list);

        Single<Boolean> hasSeenTrainingPlanFeedbackCard();

        Single<Boolean> isCardioGoalVisible(String planId);

        Single<Boolean> isLastTrainingWeekOrLater();

        Single<Boolean> isPlanLocked(String planId, UserRepo userRepo);
    }

    public interface Presenter {
        void handleFinishWeekDeepLink();

        void hideTrainingPlanFeedbackCard();

        void onFinishWeekClicked();

        void onNutritionTeaserClicked();

        void onReturnFromEditTrainingDays();

        void onViewAttached(View view);

        void onViewDestroyed();
    }

    public interface View {
        void hideRenewScreen();

        /**
         * Takes a raw Class, so the caller chooses which screen opens.
         */
        void navigateToActivity(Class cls);

        void navigateToObreTro();

        void setupOtherPlansList(List<PlanData> list);

        void showActiveTrainingPlanName(String name);

        void showCardioContainer(boolean visible);

        void showNutritionTeaser(boolean visible);

        void showRenewBlocker();

        void showRenewScreen();

        void showTrainingPlanFeedbackCard();

        void startNutritionDetail(int index, String id);
    }
}
