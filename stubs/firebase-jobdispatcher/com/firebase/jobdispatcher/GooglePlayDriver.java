// Replacement of Firebase JobDispatcher (com.firebase.jobdispatcher), written for this project from
// its callers: a scheduled job is run at once by starting its JobService with the job's tag and extras.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Runs a scheduled job by starting its JobService with the job's tag and extras. Jobs are run at
 * once: the callers only ask for "as soon as possible" (a window starting now).
 */
public final class GooglePlayDriver {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";
    static final String EXTRA_EXTRAS = "com.firebase.jobdispatcher.extras";

    private final Context context;

    public GooglePlayDriver(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public int schedule(@NonNull Job job) {
        Intent intent = new Intent(context, job.service)
                .putExtra(EXTRA_TAG, job.getTag())
                .putExtra(EXTRA_EXTRAS, job.getExtras());
        context.startService(intent);
        return SCHEDULE_RESULT_SUCCESS;
    }
}
