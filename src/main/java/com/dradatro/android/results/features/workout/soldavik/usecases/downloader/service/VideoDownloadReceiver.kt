/*
 * Handles a download-complete broadcast by copying the finished file from the system
 * DownloadManager into the guided-video directory on a background coroutine. onReceive resolves
 * the download id to a content URI and passes it to saveVideoFile. If there is no URI, it clears
 * the stored ids and emits an error and then NotStarted. saveVideoFile names the target after the
 * pending file stored in preferences, copies the bytes and removes the download. It then emits
 * Successful or Error, followed by NotStarted.
 */
package com.dradatro.android.results.features.workout.soldavik.usecases.downloader.service

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.videoplayback.VideoRepo
import com.dradatro.android.results.features.workout.soldavik.usecases.downloader.VideoDownloadPreferencesHelper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class VideoDownloadReceiver : BroadcastReceiver() {

    /**
     * Holds this instance's running copy, so a later broadcast to the same instance cancels it
     * first.
     */
    var downloadJob: Job? = null

    override fun onReceive(context: Context, intent: Intent) {
        downloadJob?.cancel()
        downloadJob = GlobalScope.launch(RtDispatchers.io) {
            // If the extra is missing, the id defaults to 0.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
            val downloadManager = context.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // DownloadManager returns null here when it has no successfully downloaded file for
            // the id.
            downloadManager.getUriForDownloadedFile(downloadId)?.apply {
                saveVideoFile(context.applicationContext, this, downloadManager, downloadId)
            }
                    ?: run {
                        // no downloaded file for this id: reset the stored ids and report a cancellation
                        VideoDownloadPreferencesHelper.clearAllIds(context)
                        ResultState.Error(CancellationException()).apply {
                            publishState(this)
                            stateChannel.tryEmit(this)
                        }
                        ResultState.NotStarted.apply {
                            publishState(this)
                            stateChannel.tryEmit(this)
                        }
                    }
        }
    }

    /**
     * Each outcome clears the stored ids and then emits its result on stateChannel.
     */
    suspend fun saveVideoFile(context: Context, contentUri: Uri, downloadManager: DownloadManager, downloadId: Long) {
        context.contentResolver.openInputStream(contentUri)?.let { inputStream ->
            with(VideoRepo()) {
                getGuidedVideoDir().mkdirs()
                // A stored pending name of "abc" becomes "abc.mp4".
                val sourceFileName = VideoDownloadPreferencesHelper.getPendingFile(context) + ".mp4"
                val videoUri = getGuidedVideoUri(sourceFileName)
                try {
                    with(FileOutputStream(File(videoUri.path))) { use { inputStream.use {
                        val buf = ByteArray(1024)
                        var len: Int = inputStream.read(buf)
                        // The copy stops once read returns -1 at end of stream.
                        while (len > 0) {
                            write(buf, 0, len)
                            len = inputStream.read(buf)
                        }
                        close()
                        inputStream.close()
                        // The download is removed only after the full copy has been written.
                        downloadManager.remove(downloadId)
                    } } }
                    VideoDownloadPreferencesHelper.clearAllIds(context)
                    stateChannel.tryEmit(ResultState.Successful)
                } catch (e: Exception) {
                    VideoDownloadPreferencesHelper.clearAllIds(context)
                    stateChannel.tryEmit(ResultState.Error(e))
                }
            }
        } ?: run {
            // A null stream means the content URI could not be opened.
            stateChannel.tryEmit(ResultState.Error(Exception("EMPTY_FILE")))
        }
        // Because replay holds one value and drops the oldest, a subscriber that has not yet taken
        // the result may see only this NotStarted.
        stateChannel.tryEmit(ResultState.NotStarted)
    }


    sealed class ResultState {
        object Successful : ResultState()

        /**
         * The exception is nullable, and both places that build an Error here pass an instance.
         */
        data class Error(val ex: Exception?) : ResultState()
        object NotStarted : ResultState()
    }

    companion object {
        /**
         * Conflated, so only the latest state is kept and each new subscriber gets that one at
         * once; tryEmit never suspends.
         */
        val stateChannel = MutableSharedFlow<ResultState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        fun publishState(resultState: ResultState) {

        }
    }

}
