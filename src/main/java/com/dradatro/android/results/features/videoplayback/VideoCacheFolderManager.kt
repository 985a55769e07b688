/*
 * Builds the File locations of the video cache folder on internal storage and, when available, on
 * removable storage, using an IStorageManager passed in or created from the application instance.
 * The folder names are resolved once, when the companion object is first loaded, through
 * ResultsUtils with the application instance. The download location is a shared setting observable
 * in the companion.
 */
package com.dradatro.android.results.features.videoplayback

import android.annotation.SuppressLint
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.results.features.storage.IStorageManager
import com.dradatro.android.results.features.storage.StorageManager
import com.dradatro.android.results.util.ResultsUtils
import java.io.File

class VideoCacheFolderManager {

    val storageManager: IStorageManager

    /**
     * Each instance starts out pointing at the single companion observable, so every instance
     * shares it unless this property is reassigned.
     */
    var downloadLocation = downloadLocationSetting

    constructor() {
        storageManager = StorageManager(RtApplication.getInstance())
    }

    constructor(storageManager: IStorageManager) {
        this.storageManager = storageManager
    }

    /**
     * Returns null when the storage manager reports no removable cache dir. The folder is only
     * described here, not created on disk.
     */
    fun getSdCardCacheFolder(): File? =
        storageManager.getRemovableCacheDir()?.let {
            File(it, videoCacheDirName)
        }

    fun getInternalCacheFolder(): File =
        File(storageManager.getInternalCacheDir(), videoCacheDirName)

    companion object {
        @JvmField
        val videoCacheDirName: String =
            resolveFolderName("video_cache")
        @JvmField
        val howToVideoDirName: String =
            resolveFolderName("how_to_video")
        @JvmField
        val oneRepVideoDirName: String =
            resolveFolderName("one_rep_video")
        @JvmField
        val guidedVideoDirName: String =
            resolveFolderName("guided_video")

        // Boolean setting stored under KEY_VIDEO_DOWNLOAD_LOCATION that defaults to false.
        @SuppressLint("StaticFieldLeak")
        @JvmField
        val downloadLocationSetting = SettingObservable(Boolean::class.javaObjectType, "KEY_VIDEO_DOWNLOAD_LOCATION", false, null)

        private fun resolveFolderName(s: String) = ResultsUtils.getStringByName(RtApplication.getInstance(), s)
    }
}
