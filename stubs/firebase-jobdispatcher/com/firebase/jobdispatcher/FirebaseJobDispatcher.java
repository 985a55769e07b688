// Replacement of Firebase JobDispatcher (com.firebase.jobdispatcher), written for this project from
// its callers: a scheduled job is run at once by starting its JobService with the job's tag and extras.
package com.firebase.jobdispatcher;

import androidx.annotation.NonNull;

public final class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(@NonNull GooglePlayDriver driver) {
        this.driver = driver;
    }

    @NonNull
    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(@NonNull Job job) {
        return driver.schedule(job);
    }
}
