/*
 * Presenter and view pair for weekly plan progress: the view shows the current week out of the
 * total, the week's start day and the user's avatar.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress;

public interface TrainingPlanProgressContract {

    public interface Presenter {
        void onViewAttached(View view);

        void onViewDestroyed();
    }

    public interface View {
        void loadUserAvatar();

        void setWeek(int week, int totalWeeks);

        void setWeekStartDay(long startDay, boolean flag);
    }
}
