/*
 * Groups the weekly-feedback pieces: the View calls a presenter can make, an abstract Presenter
 * tied to that View type, and the Interactor that reads training weeks, finishes a week and tracks
 * the event.
 */
package com.dradatro.android.results.features.trainingplan.feedback;

import androidx.annotation.CheckResult;

import com.gojuno.koptional.Optional;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface WeeklyFeedbackContract {

    public interface View extends BaseView {

        void setupWeek();

        void setWeekTitle(int resId);

        void completeFeedback();
    }

    public abstract class Presenter extends BasePresenter<WeeklyFeedbackContract.View> {

        public Presenter() {
            // Passes the View interface's class up to BasePresenter, so each subclass is typed to
            // WeeklyFeedbackContract.View.
            super(WeeklyFeedbackContract.View.class);
        }

        /**
         * The only abstract step that subclasses must implement, given the feedback text.
         */
        public abstract void finishFeedback(String feedback);
    }

    interface Interactor {

        int getTrainingWeeksCount();

        @CheckResult
        Single<Optional<TrainingWeek.Row>> getCurrentTrainingPlanWeek();

        /**
         * As with the week lookup, the Completable must be subscribed for the finishing work to
         * take part.
         */
        @CheckResult
        Completable finishTrainingPlanWeek(TrainingWeek.Row row, String message);

        void trackWorkoutFinishedEvent(String trainingPlanTitle);

        int getTrainingWeekOffset(long trainingPlanId);
    }
}
