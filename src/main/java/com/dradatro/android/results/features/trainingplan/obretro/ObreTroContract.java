/*
 * Defines the two sides of the screen's model-view-presenter pair. The presenter takes user
 * actions and lifecycle calls. It sends the week number, cardio goal state, workout day range and
 * errors back through the view it was given in onViewAttached.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import kotlin.ranges.IntRange;

public interface ObreTroContract {

    interface View {
        void setWeekNumber(int weekNumber);

        void setCardioGoalVisibility(boolean visible);

        void setCardioGoalDuration(int minutes);

        void enableCardioGoal();

        void disableCardioGoal();

        void finishAndStartOverview(int week);

        void showWorkouts(IntRange workoutsRange);

        void showNoWorkoutsSelectedErrorMessage();

    }

    interface Presenter {
        void setTrainingPlanId(String trainingPlanId);

        void onViewAttached(View view);

        void onViewDestroyed();

        void onCardioToggled(boolean enabled);

        void onObbeVikChanged(int newSeekValue);

        /**
         * ObreTroPresenter treats this argument as the planned workout count and rejects zero with
         * the no-workouts error.
         */
        void onStartTrainingWeekClicked(int startWeekNumber);

        void trackWeekStartEvent();

        void finishSetupForWeek(int week);
    }
}
