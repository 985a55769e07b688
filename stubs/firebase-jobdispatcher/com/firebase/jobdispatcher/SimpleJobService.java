// Replacement of Firebase JobDispatcher (com.firebase.jobdispatcher), written for this project from
// its callers: a scheduled job is run at once by starting its JobService with the job's tag and extras.
package com.firebase.jobdispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A JobService whose onRunJob runs on a background thread and answers one of the RESULT_ codes. */
public abstract class SimpleJobService extends JobService {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @WorkerThread
    public abstract int onRunJob(JobParameters job);

    @Override
    public boolean onStartJob(@NonNull final JobParameters job) {
        executor.execute(() -> jobFinished(job, onRunJob(job) == RESULT_FAIL_RETRY));
        return true;
    }

    @Override
    public boolean onStopJob(@NonNull JobParameters job) {
        return false;
    }
}
