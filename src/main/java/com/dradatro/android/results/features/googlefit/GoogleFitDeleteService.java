package com.dradatro.android.results.features.googlefit;

import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;

import java.util.concurrent.TimeUnit;

/**
 * Removes Google Fit data for every workout in the list, matched by each workout's time range.
 */
public class GoogleFitDeleteService extends GoogleFitService {

    @Override
    public void syncWorkouts(Bundle bundle) {
        for (WorkoutSession.Row row : this.workouts) {
            // Sessions are read in milliseconds, but the delete request below uses seconds.
            Fitness.SessionsApi.readSession(this.apiClient,
                    new SessionReadRequest.Builder().setTimeInterval(row.startTimestamp, row.endTimestamp, TimeUnit.MILLISECONDS).build())
                    .setResultCallback(new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    // Delete all data of every session found in the workout's time range
                    for (Session session : ((SessionReadResult) result).getSessions()) {
                        // Integer division drops sub-second parts, e.g. 1234567 ms becomes 1234 s.
                        DataDeleteRequest request = new DataDeleteRequest.Builder()
                                .setTimeInterval(row.startTimestamp / 1000L, row.endTimestamp / 1000L, TimeUnit.SECONDS).deleteAllData()
                                .addSession(session).build();
                        // Each found session gets its own delete call. The outcome is only logged.
                        Fitness.HistoryApi.deleteData(GoogleFitDeleteService.this.apiClient, request)
                                .setResultCallback(new GoogleFitDeleteService$2(GoogleFitDeleteService.this));
                    }
                }
            });
        }
    }

}
