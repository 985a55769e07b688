/*
 * Reports video stream failures to APM, sending at most one report per consecutive workout ID and
 * skipping ExoPlayer error codes in the 2xxx range.
 */
package com.dradatro.android.results.features.videoplayer

import com.google.android.exoplayer2.ExoPlaybackException
import com.dradatro.android.apm.APMUtils

class VideoStreamApmTracker {
    var lastReportedWorkoutId: String? = null

    fun reportStreamError(workoutType: String?, workoutId: String?, e: Throwable?) {
        if (lastReportedWorkoutId == workoutId) {
            return
        }
        // For example, errorCode 2001 / 1000 = 2, so it is skipped without updating
        // lastReportedWorkoutId, while 4003 gives 4 and is reported.
        if (e is ExoPlaybackException && e.errorCode / 1000 == 2) {
            return // ignore IO errors (error codes 2xxx)
        }
        lastReportedWorkoutId = workoutId
        APMUtils.recordMetric(workoutType, "VideoStream", false)
        APMUtils.logError("video_stream", e, mapOf("workoutType" to workoutType, "workoutId" to workoutId))
    }
}
