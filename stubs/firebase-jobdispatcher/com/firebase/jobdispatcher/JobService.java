// Replacement of Firebase JobDispatcher (com.firebase.jobdispatcher), written for this project from
// its callers: a scheduled job is run at once by starting its JobService with the job's tag and extras.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * A service that runs jobs: onStartJob gets each one (on the main thread) and answers whether work
 * goes on in the background; such work ends with jobFinished. The service stops when no job runs.
 */
public abstract class JobService extends Service {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL_RETRY = 1;
    public static final int RESULT_FAIL_NORETRY = 2;

    private final Map<JobParameters, Integer> runningJobs = new HashMap<>();

    @MainThread
    public abstract boolean onStartJob(@NonNull JobParameters job);

    @MainThread
    public abstract boolean onStopJob(@NonNull JobParameters job);

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra(GooglePlayDriver.EXTRA_TAG) == null) {
            stopIfIdle(startId);
            return START_NOT_STICKY;
        }
        final String tag = intent.getStringExtra(GooglePlayDriver.EXTRA_TAG);
        final Bundle extras = intent.getBundleExtra(GooglePlayDriver.EXTRA_EXTRAS);
        JobParameters job = new JobParameters() {
            @NonNull
            @Override
            public String getTag() {
                return tag;
            }

            @Nullable
            @Override
            public Bundle getExtras() {
                return extras;
            }
        };
        synchronized (runningJobs) {
            runningJobs.put(job, startId);
        }
        if (!onStartJob(job)) {
            jobFinished(job, false);
        }
        return START_NOT_STICKY;
    }

    /** Ends a job that went on in the background. A job that asks to be rescheduled is not run again here. */
    public final void jobFinished(@NonNull JobParameters job, boolean needsReschedule) {
        Integer startId;
        synchronized (runningJobs) {
            startId = runningJobs.remove(job);
        }
        if (startId != null) {
            stopIfIdle(startId);
        }
    }

    private void stopIfIdle(int startId) {
        synchronized (runningJobs) {
            if (runningJobs.isEmpty()) {
                stopSelf(startId);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
