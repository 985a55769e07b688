/*
 * Builds the analytics event for finishing a workout made in the workout creator. It reports
 * duration, location, feeling and a fixed workout_id of "workout_creator". It also adds the
 * session's body part selections when a matching row is found through the workout session content
 * provider manager by session id.
 */
package com.dradatro.android.results.features.workout.crm.workout;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.crm.ResultsCrmUtil;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.WorkoutCreatorBodyPart;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;

import java.util.HashMap;
import java.util.Map;

public class CrmWorkoutCreatorWorkoutFinishEvent extends CrmEvent {
    public final WorkoutSession.Row session;

    public CrmWorkoutCreatorWorkoutFinishEvent(WorkoutSession.Row session) {
        this.session = session;
    }

    @Override
    public final String getAction() {
        return "workout_creator_workout_finish";
    }

    @Override
    public final Map<String, Object> getParameters() {
        Map<String, Object> params = new HashMap<>();

        params.put("duration", session.workoutDuration);

        // Unlike the standalone and training plan events, location goes in without a null check,
        // so the map can hold a null location. Feeling is passed to feelingToKey whatever value
        // the session holds.
        params.put("location", session.locationContext);

        String feeling = ResultsCrmUtil.feelingToKey(session.subjectiveFeeling);
        params.put("feeling", feeling);

        params.put("workout_id", "workout_creator");

        WorkoutSessionContentProviderManager manager = WorkoutSessionContentProviderManager.getInstance(DradatroBaseApplication.getInstance());
        WorkoutCreatorBodyPart.Row workoutCreatorBodyParts = manager.getWorkoutCreatorBodyParts(session.id);

        // When no body part row exists for the session, none of the five body part keys are put.
        if (workoutCreatorBodyParts != null) {
            params.put("upper_body", workoutCreatorBodyParts.upperBody);
            params.put("arms", workoutCreatorBodyParts.arms);
            params.put("butt", workoutCreatorBodyParts.butt);
            params.put("abs", workoutCreatorBodyParts.absCore);
            params.put("legs", workoutCreatorBodyParts.legs);
        }

        return params;
    }
}
