/*
 * Resolves where exercise videos are stored and builds, checks and deletes their file URIs. Full
 * and guided videos go to the removable cache directory while the shared download-location setting
 * is on; one-rep videos always go under the files directory. Each file name and directory name is
 * a string passed through SevenDayTrialRuleset.sha1Hex. Suspend methods run on the IO dispatcher,
 * and the blocking variants wrap them in runBlocking.
 */
package com.dradatro.android.results.features.videoplayback

import android.annotation.SuppressLint
import android.net.Uri
import androidx.core.net.toFile
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.exercises.db.tables.Exercise
import com.dradatro.android.results.features.storage.IStorageManager
import com.dradatro.android.results.features.storage.StorageManager
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset
import java.io.File
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class VideoRepo(
    private val storageManager: IStorageManager = StorageManager(RtApplication.getInstance()),
) {

    /**
     * Points at the companion setting, so every instance reads it, and the directory getters can
     * write false into it.
     */
    private var sdCardDownloadSetting: SettingObservable<Boolean> = downloadLocationSetting

    /**
     * Returns delete()'s result, which is false when no file exists. Note the argument order for
     * getVideoUri differs from this method's own.
     */
    suspend fun deleteVideo(exerciseName: String, language: String, isFull: Boolean) =
        withContext(RtDispatchers.io) { getVideoUri(exerciseName, isFull, language).toFile().delete() }

    /**
     * withContext returns its last expression, so the result reflects only the guided directory's
     * deletion.
     */
    suspend fun deleteAllVideos() =
        withContext(RtDispatchers.io) {
            getFullVideoDir().deleteRecursively()
            getOneRepVideoDir().deleteRecursively()
            getGuidedVideoDir().deleteRecursively()
        }

    fun deleteAllVideosBlocking() =
        runBlocking { deleteAllVideos() }

    /**
     * If the setting is on but no removable directory is returned, the setting is turned off and
     * the internal directory is used.
     */
    fun getFullVideoDir() =
        if (sdCardDownloadSetting.get())
            storageManager.getRemovableCacheDir()?.let { File(it, fullVideoFileName) }
                ?: run { sdCardDownloadSetting.set(false); getInternalFullVideoDir() }
        else getInternalFullVideoDir()

    fun getGuidedVideoDir() =
        if (sdCardDownloadSetting.get())
            storageManager.getRemovableCacheDir()?.let { File(it, guidedVideoFileName) }
                ?: run { sdCardDownloadSetting.set(false); getInternalGuidedVideoDir() }
        else getInternalGuidedVideoDir()

    private fun getInternalFullVideoDir() = File(storageManager.getInternalCacheDir(), fullVideoFileName)
    private fun getInternalGuidedVideoDir() = File(storageManager.getInternalCacheDir(), guidedVideoFileName)

    // For Chinese the locale string is used instead, cut before the separator that precedes "#"
    fun getDeviceLanguage() =
        Locale.getDefault().run {
            // For example, "zh_CN_#Hans" has "#" at index 6, and substring(0, 5) gives "zh_CN". An
            // index of 0 keeps the whole string.
            if (isO3Language == "zho") "$this".let {
                val index = it.indexOf("#")
                if (index > 0) it.substring(0, index - 1) else it
            } else isO3Language
        }

    /**
     * This ignores the download-location setting.
     */
    internal fun getOneRepVideoDir() = File(storageManager.getFilesDir(null), oneRepVideoFileName)

    suspend fun getGuidedVideoUri(exerciseName: String, language: String = getDeviceLanguage()) =
        withContext(RtDispatchers.io) {
            Uri.fromFile(File(getGuidedVideoDir(), exerciseName.buildVideoFileName(true, language)))
        }

    suspend fun getVideoUri(exerciseName: String, isFullVideo: Boolean, language: String = getDeviceLanguage()) =
        withContext(RtDispatchers.io) {
            // isFullVideo selects both the directory and the "one_rep" part of the file name.
            Uri.fromFile(File((if (isFullVideo) getFullVideoDir() else getOneRepVideoDir()), exerciseName.buildVideoFileName(isFullVideo, language)))
        }

    fun getVideoUriBlocking(exerciseName: String, isFullVideo: Boolean, language: String = getDeviceLanguage()) =
        runBlocking { getVideoUri(exerciseName, isFullVideo, language) }

    /**
     * This checks only the device language's file.
     */
    suspend fun isFileDownloaded(exerciseName: String, isFullVideo: Boolean) =
        getVideoUri(exerciseName, isFullVideo, getDeviceLanguage()).toFile().exists()

    fun isFileDownloadedBlocking(exerciseName: String, isFullVideo: Boolean) =
        runBlocking { isFileDownloaded(exerciseName, isFullVideo) }

    /**
     * For language "eng" and exercise "Squat", the string before hashing is "eng_one_rep_Squat"
     * for one-rep videos and "eng__Squat" for full videos. Guided URIs pass true, so they share
     * the full video's name in another directory.
     */
    private fun String.buildVideoFileName(isFullVideo: Boolean, language: String) =
        SevenDayTrialRuleset.sha1Hex(
            String.format("%s_%s_%s", language, if (isFullVideo) "" else "one_rep", Exercise.stripSideSuffix(this))
        )

    companion object {
        internal val fullVideoFileName = SevenDayTrialRuleset.sha1Hex("full_video")
        internal val oneRepVideoFileName = SevenDayTrialRuleset.sha1Hex("one_rep_video")
        internal val guidedVideoFileName = SevenDayTrialRuleset.sha1Hex("guided_video")

        // Its default of false means internal storage is used.
        @SuppressLint("StaticFieldLeak")
        val downloadLocationSetting = SettingObservable(
            Boolean::class.javaObjectType,
            "KEY_VIDEO_DOWNLOAD_LOCATION",
            false,
            null
        )
    }
}
