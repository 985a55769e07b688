/*
 * Declares the plan detail screen's three roles. View is the set of commands the screen accepts,
 * Presenter binds BasePresenter to that View type, and Interactor supplies data. The Interactor's
 * asynchronous answers come as RxJava Single results, each delivering one value or an error.
 */
package com.dradatro.android.results.features.main.plantab.detail;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.features.main.plantab.model.PlanData;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData;

import io.reactivex.Single;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PlanDetailContract {

    interface View extends BaseView {

        void setupDetailView(PlanData plan, boolean planLocked, List<TrainingPlanWorkoutData> trainingPlanWorkoutDataList, Function0<Unit> primaryButtonClick);

        void close();

        void showPaywall();

        void startQuestionnaire(PlanData planData);

        void triggerResetOfTrainingPlan();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Passing View.class gives the base presenter the interface type at runtime, which the
         * generic parameter alone cannot supply because of type erasure.
         */
        public Presenter() {
            super(View.class);
        }
    }

    interface Interactor {
        /**
         * Unlike the other two methods, this answers synchronously with a plain boolean.
         */
        boolean isPlanLocked(PlanData planData);

        Single<List<TrainingPlanWorkoutData>> getWorkouts(String planId);

        Single<Boolean> hasUserAnActiveTrainingPlan();
    }
}
