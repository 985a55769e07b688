/*
 * Builds the analytics parameters sent when a workout finishes, describing its one completed
 * exercise. getParameters fetches the session's completed exercises through the workout content
 * provider manager. It returns null when that list is null or holds anything other than exactly
 * one entry. Otherwise it reports the exercise's targets and actual duration, plus the session
 * title from ResultsCrmUtil.
 */
package com.dradatro.android.results.features.workout.crm.workout;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.crm.ResultsCrmUtil;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmExerciseWorkoutFinishEvent extends CrmEvent {
    public final WorkoutSession.Row session;

    public CrmExerciseWorkoutFinishEvent(WorkoutSession.Row session) {
        this.session = session;
    }

    @Override
    public final String getAction() {
        return "exercise_workout_finish";
    }

    @Override
    public final Map<String, Object> getParameters() {
        WorkoutSessionContentProviderManager manager = WorkoutSessionContentProviderManager.getInstance(DradatroBaseApplication.getInstance());

        List<CompletedExercise.Row> completedExercises = manager.getCompletedExercisesOfWorkout(session.id);

        // only reported for workouts with exactly one completed exercise
        if (completedExercises == null || completedExercises.size() != 1) {
            return null;
        }

        CompletedExercise.Row bean = completedExercises.get(0);

        Map<String, Object> params = new HashMap<String, Object>();

        // Only one of the two target keys gets targetQuantity and the other gets 0. For example, a
        // duration-based exercise with targetQuantity 30 reports target_repetitions 0 and
        // target_duration 30, while a repetition-based one with 12 reports 12 and 0.
        params.put("target_repetitions", (bean.isDurationBased ? 0 : bean.targetQuantity));
        params.put("target_duration", (bean.isDurationBased ? bean.targetQuantity : 0));
        params.put("duration", bean.actualDuration);

        String exerciseName = ResultsCrmUtil.getSessionTitle(session);
        params.put("name", exerciseName);

        return params;
    }
}
