/*
 * Base IntentService that works out which workouts to sync from an intent, then connects a
 * GoogleApiClient. Subclasses do the actual Fit work in syncWorkouts, which runs from onConnected.
 * Workouts come either as a serialized list in a bundle extra or as a single id looked up through
 * the content provider manager. The workout field is set only in the id case and stays null when a
 * list is given.
 */
package com.dradatro.android.results.features.googlefit;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleFitService extends IntentService {
    public GoogleApiClient apiClient;
    public WorkoutSession.Row workout;
    public List<WorkoutSession.Row> workouts;

    /**
     * Called from the connection callback with its connection hint bundle, after workout, workouts
     * and apiClient have been set.
     */
    public abstract void syncWorkouts(Bundle bundle);

    public GoogleFitService() {
        super(GoogleFitService.class.getName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Bundle bundleExtra = intent.getBundleExtra("extra_workouts_bundle");
        // Built in locals and stored together below, so an earlier intent's pending onConnected
        // never sees the fields half reset.
        List<WorkoutSession.Row> workouts = null;
        WorkoutSession.Row workout = null;
        if (bundleExtra != null) {
            workouts = (List) bundleExtra.getSerializable("bundle_extra_workouts");
        }
        if (workouts == null) {
            // -1 marks a missing id; with neither a list nor an id, the intent is dropped and no
            // client is built.
            long longExtra = intent.getLongExtra("extra_workout_id", -1);
            if (longExtra == -1) {
                return;
            }
            workout = WorkoutSessionContentProviderManager.getInstance(this).getWorkout(longExtra);
            ArrayList arrayList = new ArrayList();
            workouts = arrayList;
            arrayList.add(workout);
        }
        this.workout = workout;
        this.workouts = workouts;
        // Requests the History, Sessions and Config APIs for the default account with the activity
        // write scope; the callbacks are registered before connect is called.
        this.apiClient = new GoogleApiClient.Builder(this).addApi(Fitness.HISTORY_API).addApi(Fitness.SESSIONS_API).addApi(Fitness.CONFIG_API).useDefaultAccount().addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write")).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                GoogleFitService.this.syncWorkouts(bundle);
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        }).build();
        // connect is asynchronous, so onHandleIntent returns before syncWorkouts runs.
        this.apiClient.connect();
    }
}
