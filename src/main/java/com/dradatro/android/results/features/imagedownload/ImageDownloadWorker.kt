/*
 * WorkManager job that downloads one image through RtImageLoader, taking the URL from its input
 * data under KEY_INPUT_URL.
 */
package com.dradatro.android.results.features.imagedownload

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader

class ImageDownloadWorker(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    companion object {
        const val KEY_INPUT_URL = "KEY_INPUT_URL"
    }

    override fun doWork(): Result {
        // A request without the URL key fails at once instead of attempting a download.
        val url = inputData.getString(KEY_INPUT_URL) ?: return Result.failure()
        try {
            // getFilePath() blocks this background worker until the download finishes.
            RtImageLoader.download2(ImageBuilder.create(applicationContext).apply {
                this.url = url
                placeholderResId = 0
            }).getFilePath()
        } catch (t: Throwable) {
            return Result.failure()
        }
        return Result.success()
    }
}
