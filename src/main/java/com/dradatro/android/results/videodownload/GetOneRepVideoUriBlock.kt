/*
 * Suspends until an exercise's one-rep video exists locally and returns its URI. When the file is
 * already present it returns at once. Otherwise it starts a background one-rep download for that
 * exercise and waits for that bundle's first progress or error callback. It then reads the URI
 * again.
 */
package com.dradatro.android.results.videodownload

import android.net.Uri
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun getOneRepVideoUriBlock(exerciseId: String): Uri? {
    val uri = ExerciseVideoDownloadManager.getOneRepVideoUriIfDownloaded(exerciseId)
    uri?.let {
        return it
    }
    val exercise = ExerciseContentProviderManager.getInstance(RtApplication.getInstance()).getExerciseById(exerciseId)
    // onDownloadError cancels the continuation, so the call throws CancellationException and the
    // cancellation handler below also runs.
    suspendCancellableCoroutine<Unit> { continuation ->
        val listener = object : ExerciseVideoDownloadManager.ProgressListener {
            override fun onDownloadProgress(progress: Float) {
                ExerciseVideoDownloadManager.removeProgressListener(this)
                continuation.resume(Unit)
            }

            override fun onDownloadError() {
                ExerciseVideoDownloadManager.removeProgressListener(this)
                continuation.cancel()
            }
        }
        // Passes only repetitions, so only the one-rep video is requested.
        val bundleId = ExerciseVideoDownloadManager.downloadVideos(null, null, setOf(exercise), false, false)
        ExerciseVideoDownloadManager.progressListeners[bundleId] = listener
        // Cancellation removes the listener and cancels the download by the raw exercise id.
        continuation.invokeOnCancellation {
            ExerciseVideoDownloadManager.removeProgressListener(listener)
            ExerciseVideoDownloadManager.cancelDownload(exercise.id, true)
        }
    }
    return ExerciseVideoDownloadManager.getOneRepVideoUriIfDownloaded(exerciseId)
}
