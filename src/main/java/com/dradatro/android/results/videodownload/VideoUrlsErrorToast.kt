/*
 * Runnable that shows the downloading_video_failed toast through the application context, so it
 * needs no activity.
 */
package com.dradatro.android.results.videodownload

import android.widget.Toast
import com.dradatro.android.results.lite.R

class VideoUrlsErrorToast : Runnable {

    override fun run() {
        val appContext = ExerciseVideoDownloadManager.appContext
        Toast.makeText(appContext, appContext.getString(R.string.downloading_video_failed), Toast.LENGTH_SHORT).show()
    }
}
