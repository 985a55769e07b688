/*
 * For each workout loaded by GoogleFitService, reads the Google Fit sessions in the workout's
 * start-to-end range. For every session found, it then issues a delete of all data in that same
 * range, bound to that session. Both steps are asynchronous: all reads are started in the loop,
 * each delete is sent from its read's callback, and each outcome is logged by
 * GoogleFitDeleteService$2.
 */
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

public class GoogleFitDeleteService extends GoogleFitService {

    @Override
    public void syncWorkouts(Bundle bundle) {
        for (WorkoutSession.Row row : this.workouts) {
            // Sessions are read and deleted in milliseconds.
            Fitness.SessionsApi.readSession(this.apiClient,
                    new SessionReadRequest.Builder().setTimeInterval(row.startTimestamp, row.endTimestamp, TimeUnit.MILLISECONDS).build())
                    .setResultCallback(new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    // Delete all data of every session found in the workout's time range
                    for (Session session : ((SessionReadResult) result).getSessions()) {
                        // Uses the same interval as the read, so only data of this session inside
                        // the workout's time range is removed.
                        DataDeleteRequest request = new DataDeleteRequest.Builder()
                                .setTimeInterval(row.startTimestamp, row.endTimestamp, TimeUnit.MILLISECONDS).deleteAllData()
                                .addSession(session).build();
                        // Each delete gets its own logging callback; a failure is only logged and
                        // nothing is retried.
                        Fitness.HistoryApi.deleteData(GoogleFitDeleteService.this.apiClient, request)
                                .setResultCallback(new GoogleFitDeleteService$2(GoogleFitDeleteService.this));
                    }
                }
            });
        }
    }

}
