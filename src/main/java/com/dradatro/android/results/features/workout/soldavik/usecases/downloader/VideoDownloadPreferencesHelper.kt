/*
 * Stores the id and file name of one video download in a private preferences file, running each
 * read and write on RtDispatchers.io. saveDownload overwrites both keys, hasPendingFile compares
 * against the stored name, and clearAllIds removes both, so only one download is tracked at a
 * time.
 */
package com.dradatro.android.results.features.workout.soldavik.usecases.downloader

import android.content.Context
import android.content.SharedPreferences
import com.dradatro.android.results.co.RtDispatchers
import kotlinx.coroutines.withContext

object VideoDownloadPreferencesHelper {

    suspend fun get(context: Context): SharedPreferences = withContext(RtDispatchers.io) {
        context.getSharedPreferences("videoworkouts.preferences", Context.MODE_PRIVATE)
    }

    /**
     * Falls back to an empty string when the key is absent or getString returns null.
     */
    suspend fun getPendingFile(context: Context): String = withContext(RtDispatchers.io) {
        get(context).getString("videoworkouts.preferences.downloads.pending", "") ?: ""
    }

    /**
     * Records the id of the download that DownloadManager just enqueued, and its file as the
     * pending one.
     */
    suspend fun saveDownload(context: Context, downloadId: Long, fileName: String) = withContext(RtDispatchers.io) {
        get(context).edit().putLong("videoworkouts.preferences.downloads", downloadId)
            .putString("videoworkouts.preferences.downloads.pending", fileName).apply()
    }

    /**
     * True when fileName is the file of the pending download.
     */
    suspend fun hasPendingFile(fileName: String, context: Context): Boolean = getPendingFile(context) == fileName

    /**
     * Both removals go into one editor, so apply saves them together, in the background, without
     * blocking.
     */
    suspend fun clearAllIds(context: Context) = withContext(RtDispatchers.io) {
        val edit = get(context).edit()
        edit.remove("videoworkouts.preferences.downloads")
        edit.remove("videoworkouts.preferences.downloads.pending")
        edit.apply()
    }
}
