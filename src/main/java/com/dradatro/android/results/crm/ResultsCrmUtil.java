/*
 * Turns stored workout-session data into short text for CRM use. feelingToKey maps a numeric
 * feeling code to a key string. getSessionTitle builds a title for a session row: for a standalone
 * workout it looks up the workout's name through the locator, and for a single exercise it
 * combines the exercise name with the target quantity of the session's one completed exercise.
 */
package com.dradatro.android.results.crm;

import android.content.Context;

import app.text.StringHelper;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.domain.workout.BaseWorkout;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;

import java.util.List;

public class ResultsCrmUtil {

    /**
     * Codes 1 to 5 map to a key and any other value gives an empty string; the switch unboxes the
     * argument, so a null feeling throws NullPointerException.
     */
    public static String feelingToKey(Integer feeling) {
        String feelingKey = "";
        switch (feeling) {
            case 1:
                feelingKey = "awesome";
                break;
            case 2:
                feelingKey = "so_so";
                break;
            case 3:
                feelingKey = "sluggish";
                break;
            case 4:
                feelingKey = "injured";
                break;
            case 5:
                feelingKey = "good";
                break;
        }
        return feelingKey;
    }


    public static String getSessionTitle(WorkoutSession.Row workoutSessionRow) {
        // Sessions tied to a training plan day get no title from this method.
        if (workoutSessionRow.trainingPlanDay > 0) {
            return "";
        }
        String sessionTitle = "";
        switch (workoutSessionRow.type) {
            case "standalone":
                // blockingGet holds the calling thread until the workout lookup completes.
                BaseWorkout workout = (BaseWorkout) Locator.INSTANCE.getWorkoutLocator().getAllWorkoutRepo()
                        .getWorkoutByIdRx(workoutSessionRow.genericId).blockingGet();
                if (workout == null) {
                    return "";
                } else {
                    return workout.getName();
                }
            case "single_exercise":
                String name = Locator.INSTANCE.getExerciseLocator().getExerciseRepo()
                        .getExerciseNameById(workoutSessionRow.genericId);
                if (name == null) {
                    return "";
                }

                Context context = DradatroBaseApplication.getInstance();
                WorkoutSessionContentProviderManager workoutSessionContentProviderManager = WorkoutSessionContentProviderManager.getInstance(context);
                List<CompletedExercise.Row> completedExerciseOfWorkout = workoutSessionContentProviderManager.getCompletedExercisesOfWorkout(workoutSessionRow.id);
                // A title is built only when the session has exactly one completed exercise; zero
                // or several give an empty string.
                if (completedExerciseOfWorkout == null || completedExerciseOfWorkout.size() != 1) {
                    return "";
                }
                Integer quantity = completedExerciseOfWorkout.get(0).targetQuantity;
                // Example: a target of 30 on a duration-based exercise named Plank gives "30s
                // Plank", a target of 10 repetitions gives "10 Plank", and a target of 0 or less
                // gives just "Plank".
                if (quantity > 0) {
                    sessionTitle = StringHelper.appendInt(sessionTitle, quantity);
                    sessionTitle += completedExerciseOfWorkout.get(0).isDurationBased ? "s " : " ";
                }

                sessionTitle += name;
                return sessionTitle;
            default:
                return "";
        }
    }
}
