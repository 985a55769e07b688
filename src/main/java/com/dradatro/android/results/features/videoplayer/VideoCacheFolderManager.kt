/*
 * Decides where the video caches live on disk and exposes the setting that chooses the SD card or
 * internal storage. That setting sits in the companion, defaults to false and is shared by every
 * instance. Each directory is a fixed-named subfolder of the storage manager's removable or
 * internal cache dir. The SD variant is null when no removable dir exists.
 */
package com.dradatro.android.results.features.videoplayer

import android.annotation.SuppressLint
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.results.features.storage.IStorageManager
import com.dradatro.android.results.features.storage.StorageManager
import com.dradatro.android.util.ComputationUtil
import java.io.File

class VideoCacheFolderManager(private val storageManager: IStorageManager) {

    companion object {

        /**
         * The folder names come from fixed labels, so they stay the same across runs. Changing a
         * label would point the caches at new folders and leave the data already stored out of
         * reach.
         */
        val videoCacheDirName = ComputationUtil.sha1Hex("video_cache")
        val howToVideoDirName = ComputationUtil.sha1Hex("how_to_video")
        val guidedVideoDirName = ComputationUtil.sha1Hex("guided_video")
        val videoDirName = ComputationUtil.sha1Hex("video")

        @SuppressLint("StaticFieldLeak")
        val saveVideosToSdCardSetting = SettingObservable<Boolean>(Boolean::class.javaObjectType, "KEY_VIDEO_DOWNLOAD_LOCATION", false, null)
    }

    constructor() : this(StorageManager(RtApplication.getInstance()))

    val saveVideosToSdCard = saveVideosToSdCardSetting

    fun getSdCardVideoDir(): File? =
        (storageManager.getRemovableCacheDir()?.let { File(it, videoCacheDirName) })

    fun getInternalVideoDir(): File = File(storageManager.getInternalCacheDir(), videoCacheDirName)
}
