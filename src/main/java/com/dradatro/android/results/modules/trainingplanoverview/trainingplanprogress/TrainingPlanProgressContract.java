/*
 * Declares the calls that drive the progress view: avatar loading, the week number shown, and the
 * week's date range.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingplanprogress;

public interface TrainingPlanProgressContract {

    interface View {
        void loadUserAvatar();

        void setWeek(int currentWeek, boolean isWorkoutOfSameWeek);

        void setWeekStartDay(long startDate, boolean isDeadlineExceeded);
    }
}
