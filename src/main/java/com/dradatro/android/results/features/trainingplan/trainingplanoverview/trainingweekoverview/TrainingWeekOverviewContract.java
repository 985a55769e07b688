/*
 * Links the training week overview view and presenter: the view reports attach, destroy and row
 * taps, and the presenter pushes day items back and asks the view to open screens.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview;

import java.util.List;

public interface TrainingWeekOverviewContract {

    interface View {
        void setWeekOverviewItems(List<WeekOverviewItem> trainingPlanOverviewItems);

        void openHistoryDetail(long workoutId, String workoutTitle);

        void navigateTo(Class cls);
    }

    interface Presenter {
        void onViewAttached(View view);

        void onViewDestroyed();

        void onItemClicked(int index, boolean isStretching);

        void onStretchingClicked(int index);
    }
}
