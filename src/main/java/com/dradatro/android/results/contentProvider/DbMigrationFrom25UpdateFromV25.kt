/*
 * Deletes guided-video files left in older storage locations.
 */
package com.dradatro.android.results.contentProvider

import com.dradatro.android.results.features.videoplayback.VideoRepo
import java.io.File

fun VideoRepo.updateFromV25Files() {
    // Null sdCardCacheDir means nothing to delete there.
    val oldGuidedVideoCacheDir = storageManager.sdCardCacheDir?.let { File(it, VideoRepo.guidedVideoFileName) }
    oldGuidedVideoCacheDir?.deleteRecursively()
    internalGuidedVideoDir.deleteRecursively()
}
