// Replacement of Firebase JobDispatcher (com.firebase.jobdispatcher), written for this project from
// its callers: a scheduled job is run at once by starting its JobService with the job's tag and extras.
package com.firebase.jobdispatcher;

/** When a job may run: in a window of seconds from now. */
public final class JobTrigger {

    final int windowStart;
    final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
