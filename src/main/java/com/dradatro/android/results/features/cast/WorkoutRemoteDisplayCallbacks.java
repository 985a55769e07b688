/*
 * Receives the lifecycle events of the remote display service that WorkoutMediaRouteHelper starts
 * when a cast route is selected; a new instance is made for each start and holds the helper that
 * started it. Each method first checks that the helper is not null, throwing NullPointerException
 * from inside the callback if the instance was built with null, and only then logs.
 */
package com.dradatro.android.results.features.cast;

import com.dradatro.android.common.util.debug.Log;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Every callback only hands a message tagged "WorkoutMediaRouteHelper" to
 * Log.i. No session end or error changes the helper's state or stops the
 * service.
 */
public class WorkoutRemoteDisplayCallbacks implements CastRemoteDisplayLocalService.Callbacks {
    /**
     * Read only by those null checks; no method calls into it.
     */
    public final WorkoutMediaRouteHelper helper;

    public WorkoutRemoteDisplayCallbacks(WorkoutMediaRouteHelper workoutMediaRouteHelper) {
        this.helper = workoutMediaRouteHelper;
    }

    public void onRemoteDisplaySessionEnded(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        Objects.requireNonNull(this.helper);
        Log.i("WorkoutMediaRouteHelper", "onRemoteDisplaySessionEnded");
    }

    public void onRemoteDisplaySessionError(Status errorReason) {
        Objects.requireNonNull(this.helper);
        // Only the numeric status code is logged, not the status message.
        Log.i("WorkoutMediaRouteHelper", "onRemoteDisplaySessionError: " + errorReason.getStatusCode());
    }

    public void onRemoteDisplaySessionStarted(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        Objects.requireNonNull(this.helper);
        Log.i("WorkoutMediaRouteHelper", "onRemoteDisplaySessionStarted");
    }

    public void onRemoteDisplayMuteStateChanged(boolean isMuted) {
        Objects.requireNonNull(this.helper);
        Log.i("WorkoutMediaRouteHelper", "onRemoteDisplayMuteStateChanged: " + isMuted);
    }

    public void onServiceCreated(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        Objects.requireNonNull(this.helper);
        Log.i("WorkoutMediaRouteHelper", "onServiceCreated");
    }
}
