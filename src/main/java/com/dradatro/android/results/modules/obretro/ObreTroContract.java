/*
 * Declares the callbacks a view implements to show the week number and the cardio goal's state,
 * duration and icon, enable starting, and finish or report an empty workout selection.
 */
package com.dradatro.android.results.modules.obretro;

import android.support.annotation.DrawableRes;

public interface ObreTroContract
{

    interface View
    {
        void setWeekNumber(int number);

        void disableCardioGoal();

        void enableCardioGoal();

        void setCardioGoalDuration(int durationMinutes);

        void setCardioIcon(@DrawableRes int icon);

        void enableStartButton();

        void finishAndStartOverview();

        void showNoWorkoutsSelectedErrorMessage();
    }
}
