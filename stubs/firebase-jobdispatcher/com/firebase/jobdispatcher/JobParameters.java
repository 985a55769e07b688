// Replacement of Firebase JobDispatcher (com.firebase.jobdispatcher), written for this project from
// its callers: a scheduled job is run at once by starting its JobService with the job's tag and extras.
package com.firebase.jobdispatcher;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** What a JobService is given about the job it runs. */
public interface JobParameters {

    @NonNull
    String getTag();

    @Nullable
    Bundle getExtras();
}
