/*
 * Builds the analytics event for finishing a standalone or featured workout, using only fields of
 * the session row. The featured flag changes only the action name. getParameters always puts name,
 * duration and workout_id, and adds feedback, location and feeling only when the session holds
 * non-null values for them.
 */
package com.dradatro.android.results.features.workout.crm.workout;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.crm.ResultsCrmUtil;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;

import java.util.HashMap;
import java.util.Map;

public class CrmStandaloneWorkoutFinishEvent extends CrmEvent {
    public final WorkoutSession.Row session;
    public final boolean featured;

    public CrmStandaloneWorkoutFinishEvent(WorkoutSession.Row session, boolean featured) {
        this.session = session;
        this.featured = featured;
    }

    @Override
    public final String getAction() {
        // Both variants send the same parameter set, so a receiver can tell them apart only by
        // this action string.
        return (featured ? "featured_workout_finish" : "standalone_workout_finish");
    }

    @Override
    public final Map<String, Object> getParameters() {

        Map<String, Object> params = new HashMap<String, Object>();

        String workoutName = ResultsCrmUtil.getSessionTitle(session);
        params.put("name", workoutName);

        params.put("duration", session.workoutDuration);

        String workoutId = session.genericId;
        params.put("workout_id", workoutId);

        String feedback = session.subjectiveIntensity;
        if(feedback != null){
            params.put("feedback", feedback);
        }

        String location = session.locationContext;
        if(location != null){
            params.put("location", location);
        }

        // The session stores feeling as a number, and feelingToKey converts it into the value that
        // is reported.
        Integer feeling = session.subjectiveFeeling;
        if(feeling != null){
            params.put("feeling", ResultsCrmUtil.feelingToKey(feeling));
        }

        return params;
    }
}
