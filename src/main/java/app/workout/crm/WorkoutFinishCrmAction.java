/*
 * RxJava Action that sends one CRM workout-finish event chosen by the workout session's type
 * string. The training plan id and the standalone flag are captured at construction, but each
 * reaches only the event type that uses it.
 */
package app.workout.crm;

import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.results.features.workout.crm.workout.CrmExerciseWorkoutFinishEvent;
import com.dradatro.android.results.features.workout.crm.workout.CrmStandaloneWorkoutFinishEvent;
import com.dradatro.android.results.features.workout.crm.workout.CrmTrainingPlanWorkoutFinishEvent;
import com.dradatro.android.results.features.workout.crm.workout.CrmWorkoutCreatorWorkoutFinishEvent;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;

import io.reactivex.functions.Action;

public final class WorkoutFinishCrmAction implements Action {
    public final long trainingPlanId;
    public final WorkoutSession.Row workoutRow;
    public final boolean standaloneFlag;

    public WorkoutFinishCrmAction(long trainingPlanId, WorkoutSession.Row row, boolean standaloneFlag) {
        this.workoutRow = row;
        this.standaloneFlag = standaloneFlag;
        this.trainingPlanId = trainingPlanId;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        WorkoutSession.Row row = this.workoutRow;
        // Switching on a String throws NullPointerException if type is null. A type not listed
        // below, for example an empty string, falls to default and sends nothing.
        switch (row.type) {
            case "standalone":
                // The standalone flag is read only for standalone sessions and ignored for every
                // other type.
                CrmManager.INSTANCE.sendEvent(new CrmStandaloneWorkoutFinishEvent(row, this.standaloneFlag));
                break;
            case "training_plan":
                // Only training plan sessions carry the plan id; a single_exercise row, for
                // example, sends an event built from the row alone, whatever id was passed in.
                CrmManager.INSTANCE.sendEvent(new CrmTrainingPlanWorkoutFinishEvent(row, this.trainingPlanId));
                break;
            case "single_exercise":
                CrmManager.INSTANCE.sendEvent(new CrmExerciseWorkoutFinishEvent(row));
                break;
            case "workout_creator":
                CrmManager.INSTANCE.sendEvent(new CrmWorkoutCreatorWorkoutFinishEvent(row));
                break;
            default:
                break;
        }
    }
}
