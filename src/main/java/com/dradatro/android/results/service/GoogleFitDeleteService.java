/*
 * Removes Google Fit data for the workouts loaded by GoogleFitService once its client connects.
 * For each workout it reads the sessions inside that workout's time span. For every session found,
 * it asks the History API to delete all data in the same span tied to that session. Both steps run
 * asynchronously through result callbacks, and outcomes are only logged.
 */
package com.dradatro.android.results.service;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;

import java.util.concurrent.TimeUnit;

public class GoogleFitDeleteService extends GoogleFitService {
    @Override
    public final void syncSessions() {
        for (final Workout.Row row : this.workouts) {
            // The callback captures the row, so each read and its deletes use that workout's own
            // start and end in milliseconds.
            Fitness.SessionsApi.readSession(this.apiClient, new SessionReadRequest.Builder().setTimeInterval(row.startTimestamp, row.endTimestamp, TimeUnit.MILLISECONDS).build()).setResultCallback(new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    // If the read finds no sessions, no delete request is sent for that workout.
                    for (Session s : ((SessionReadResult) result).getSessions()) {
                        Fitness.HistoryApi.deleteData(GoogleFitDeleteService.this.apiClient, new DataDeleteRequest.Builder().setTimeInterval(row.startTimestamp, row.endTimestamp, TimeUnit.MILLISECONDS).deleteAllData().addSession(s).build()).setResultCallback(new ResultCallback() {
                            @Override
                            public void onResult(Result result) {
                                // The result is only logged; nothing is retried or reported back
                                // to a caller.
                                if (((Status) result).isSuccess()) {
                                    Logger.d("THRI", "Successfully deleted session");
                                } else {
                                    Logger.d("THRI", "Failed to delete session");
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
