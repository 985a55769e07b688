/*
 * Finish item for created workouts that adds nothing and passes showProgress and bottomCaption
 * straight to FinishItem.
 */
package com.dradatro.android.results.modules.workout.workoutcreatoritem;

import com.dradatro.android.results.modules.workout.workoutitem.FinishItem;

public class WorkoutCreatorFinishItem extends FinishItem {

    public WorkoutCreatorFinishItem(boolean showProgress, String bottomCaption) {
        super(showProgress, bottomCaption);
    }

}
