/*
 * Runnable that shows the downloading_video_failed text as a short toast in the given activity,
 * built the same way as ResponseErrorToast.
 */
package com.dradatro.android.results.videodownload

import android.app.Activity
import android.widget.Toast
import com.dradatro.android.results.lite.R

class SingleVideoResponseErrorToast(private val activity: Activity) : Runnable {

    override fun run() {
        Toast.makeText(activity, ExerciseVideoDownloadManager.appContext.getString(R.string.downloading_video_failed), Toast.LENGTH_SHORT).show()
    }
}
