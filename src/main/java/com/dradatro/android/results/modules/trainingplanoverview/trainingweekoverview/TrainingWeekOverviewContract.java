/*
 * Contract between the week overview presenter and its view, through which the presenter pushes
 * row items and asks for navigation.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingweekoverview;

import java.util.List;

public interface TrainingWeekOverviewContract {

    interface View {
        void navigateTo(Class clazz);

        void setWeekOverviewItems(List<WeekOverviewItem> weekItems);
    }
}
