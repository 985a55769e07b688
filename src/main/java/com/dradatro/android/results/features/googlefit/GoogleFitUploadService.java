/*
 * Uploads a single workout to Google Fit as a session with its calories. syncWorkouts uses only
 * the workout field, so an intent carrying a bundle list, which leaves that field null, uploads
 * nothing. It builds a SessionInsertRequest, sends it, and reports any thrown error together with
 * the workout's content values. buildSessionInsertRequest names the session from a base string
 * plus a suffix chosen by workout type, takes its time range from the start plus the duration in
 * ms, and attaches one calorie data point over that same range.
 */
package com.dradatro.android.results.features.googlefit;

import android.os.Bundle;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.results.config.ResultsConfiguration;
import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.domain.workout.BaseWorkout;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;
import com.dradatro.android.results.lite.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import outlined.common.text.util.StringBuilderFactory;
import outlined.fitness.sync.session.insert.callback.InsertSessionResultCallback;

public class GoogleFitUploadService extends GoogleFitService {

    @Override
    public void syncWorkouts(Bundle bundle) {
        WorkoutSession.Row row = this.workout;
        if (row == null) {
            return;
        }
        // Only upload workouts with a positive duration
        if (row.startTimestamp + this.workout.workoutDuration.intValue() > this.workout.startTimestamp) {
            try {
                // The try block also covers building the request, including the blocking
                // repository lookup inside it.
                Fitness.SessionsApi.insertSession(this.apiClient, buildSessionInsertRequest(this.workout)).setResultCallback(InsertSessionResultCallback.INSTANCE);
            } catch (Throwable e) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("workout", this.workout.toContentValues().toString());
                APMUtils.reportError("google_fit_sync_error", e, map);
            }
        }
    }

    public final SessionInsertRequest buildSessionInsertRequest(WorkoutSession.Row row) {
        Session.Builder identifier = new Session.Builder().setIdentifier(row.sampleId);
        String string = getString(R.string.results_bodyweight_training);
        Locator locator = Locator.INSTANCE;
        // blockingGet waits on the repository call; it runs before the switch for every type,
        // although only the default branch uses the result.
        BaseWorkout baseWorkout = locator.getWorkoutLocator().getAllWorkoutRepo().getWorkoutByIdRx(row.genericId).blockingGet();
        switch (row.type) {
            case "training_plan":
                // A training plan name is the base text, a space, the plan label, a space, then
                // the header formatted with the plan week and day.
                string = StringBuilderFactory.builderOf(string, " ").append(getString(R.string.training_plan)).append(" ")
                        .append(String.format(getString(R.string.sharing_image_tp_header), row.trainingPlanWeek, row.trainingPlanDay)).toString();
                break;
            case "single_exercise":
                String exerciseName = locator.getExerciseLocator().getExerciseRepo().getExerciseNameById(row.genericId);
                // A null exercise name still leaves the base text followed by a trailing space.
                string = StringBuilderFactory.concat(string, " ", exerciseName == null ? "" : exerciseName);
                break;
            default:
                if (baseWorkout != null) {
                    // Other types append " #" and the workout's name; if no workout was found, the
                    // base text is used alone.
                    string = StringBuilderFactory.builderOf(string, " #").append(baseWorkout.getName()).toString();
                }
                break;
        }
        // The end time is start plus duration, the same sum checked in syncWorkouts: a start of
        // 1,000,000 with a duration of 60,000 ends at 1,060,000 ms.
        Session build = identifier.setName(string).setStartTime(row.startTimestamp, TimeUnit.MILLISECONDS).setEndTime(row.startTimestamp + ((long) row.workoutDuration.intValue()), TimeUnit.MILLISECONDS).setActivity("strength_training").build();
        // The calorie count is converted from int to float and recorded over the session's
        // interval, from a data source named with the app name.
        return new SessionInsertRequest.Builder().setSession(build).addAggregateDataPoint(DataPoint.create(new DataSource.Builder().setAppPackageName(getApplicationContext()).setDataType(DataType.TYPE_CALORIES_EXPENDED).setName(((ResultsConfiguration) ProjectConfiguration.getInstance()).getAppname(this)).setType(1).build()).setTimeInterval(row.startTimestamp, row.startTimestamp + ((long) row.workoutDuration.intValue()), TimeUnit.MILLISECONDS).setFloatValues((float) row.calories.intValue())).build();
    }
}
