/*
 * Enqueues a video download with the Android DownloadManager on the IO dispatcher and records its
 * id against a workout through VideoDownloadPreferencesHelper, so progress checks and cancellation
 * can use the stored record. The downloadId field holds the id from this instance's last enqueue.
 * cancelDownload prefers that id, falls back to the stored one, then clears all stored ids.
 */
package com.dradatro.android.results.features.workout.soldavik.usecases.downloader

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import kotlinx.coroutines.withContext

class VideoDownloader(val context: Context) : IVideoDownloader {

    /**
     * The no-argument constructor takes its context from RtApplication.getInstance().
     */
    constructor() : this(RtApplication.getInstance())

    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * A value of -1 means this instance has no enqueued download; cancelDownload resets it to -1
     * after clearing.
     */
    private var downloadId: Long = -1

    override suspend fun download(
        fileUrl: String,
        workoutId: String,
        fileName: String,
        fileTitle: String,
        fileDescription: String
    ) {
        return withContext(RtDispatchers.io) {
            val uri = Uri.parse(fileUrl)
            val request = DownloadManager.Request(uri).apply {
                setTitle(fileTitle)
                setDescription(fileDescription)
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                // A null type places the file at the root of the app-specific external files
                // directory, named fileName.
                setDestinationInExternalFilesDir(context, null, fileName)
                setMimeType("video/mp4")
            }
            downloadId = downloadManager.enqueue(request)
            // An id of -1 is not saved, so no pending record exists for that workout.
            if(downloadId != -1L) {
                VideoDownloadPreferencesHelper.saveDownload(context, downloadId, workoutId)
            }
        }
    }

    override suspend fun isDownloadInProgress(fileName: String) : Boolean =
        VideoDownloadPreferencesHelper.hasPendingFile(fileName, context)

    override suspend fun cancelDownload(fileName: String) {
        try {
            // Stored ids are cleared even when this instance holds no id, so every pending record
            // is dropped.
            // A new instance, or one after a process restart, holds no id; the stored one is used.
            val id = if (downloadId > 0) downloadId
                else VideoDownloadPreferencesHelper.get(context).getLong("videoworkouts.preferences.downloads", -1L)
            if(id > 0) {
                downloadManager.remove(id)
            }
            VideoDownloadPreferencesHelper.clearAllIds(context)
            downloadId = -1
        } catch (e: Exception) {
            // errors while cancelling are ignored
        }
    }

}
