/*
 * Receives the result of a Google Fit data deletion, treats it as a Status and logs whether the
 * session was deleted.
 */
package com.dradatro.android.results.features.googlefit;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class GoogleFitDeleteService$2 implements ResultCallback {

    public GoogleFitDeleteService$2(GoogleFitDeleteService googleFitDeleteService) {
    }

    @Override
    public void onResult(Result result) {
        // The cast relies on this callback only being attached to HistoryApi.deleteData, whose
        // pending result is a Status.
        if (((Status) result).isSuccess()) {
            Log.d("THRI", "Successfully deleted session");
        } else {
            Log.d("THRI", "Failed to delete session");
        }
    }
}
