/*
 * Base for the Google Fit services. onHandleIntent collects the workouts to process, stores them
 * in fields, then builds and connects a GoogleApiClient. The client's onConnected callback calls
 * the subclass's syncSessions. Subclasses therefore read workouts, currentWorkout and apiClient
 * inside syncSessions, after these fields have been set.
 */
package com.dradatro.android.results.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.util.GoogleFitHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleFitService extends IntentService {
    protected GoogleApiClient apiClient;
    protected Workout.Row currentWorkout;
    protected List<Workout.Row> workouts;

    public GoogleFitService() {
        super(GoogleFitService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A serialized list in the bundle takes priority; a single workout id is read only when no
        // list is present.
        Bundle extras = intent.getBundleExtra("extra_workouts_bundle");
        List<Workout.Row> workouts = null;
        Workout.Row currentWorkout = null;
        if (extras != null) {
            workouts = (List) extras.getSerializable("bundle_extra_workouts");
        }
        if (workouts == null) {
            // -1 marks a missing id; with neither a list nor an id the method returns before any
            // client is built, so syncSessions never runs.
            long workoutId = intent.getLongExtra("extra_workout_id", -1);
            if (workoutId != -1) {
                currentWorkout = WorkoutContentProviderManager.getInstance(this).getWorkout(workoutId);
                workouts = new ArrayList<>();
                workouts.add(currentWorkout);
            } else {
                return;
            }
        }
        // currentWorkout stays null when the list came from the bundle; it is set only on the
        // single-id path.
        this.currentWorkout = currentWorkout;
        this.workouts = workouts;
        this.apiClient = GoogleFitHelper.Companion.createClientBuilder(this).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                GoogleFitService.this.syncSessions();
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        }).build();
        // connect() does not wait, and syncSessions runs later from onConnected; a suspended
        // connection triggers nothing.
        this.apiClient.connect();
    }

    protected abstract void syncSessions();
}
