/*
 * Moves cached videos between the internal and SD-card video folders and reports progress as a
 * flow of (copied, total) file counts. Collecting the flow releases the video cache, counts the
 * source files and copies the source tree into the destination. Only after the copy does it switch
 * the saveVideosToSdCard setting and delete the source. An error or cancellation reaches
 * onCompletion, which restores the previous setting, deletes the destination and reports to APM;
 * normal completion logs an analytics event.
 */
package com.dradatro.android.results.features.main.moretab

import android.content.Context
import android.os.Bundle
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.videoplayer.VideoCacheFolderManager
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.tracking.CommonTracker
import java.io.File
import kotlin.io.NoSuchFileException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion

class ChangeVideoFolderUseCase(
    private val videoCacheFolderManager: VideoCacheFolderManager = Locator.videoCacheFolderManager,
    private val tracker: CommonTracker = ResultsTrackingHelper.getTracker(),
    context: Context = RtApplication.getInstance(),
    private val apmTracker: (Throwable) -> Unit = { error ->
        APMUtils.logErrorOnce("video_download_folder_change_error", error, false)
    }
) {
    private val appContext: Context = context.applicationContext

    @OptIn(ExperimentalCoroutinesApi::class)
    fun changeVideoFolder(moveToSDCard: Boolean): Flow<Pair<Int, Int>> {
        val currentVideoFolder = videoCacheFolderManager.getInternalVideoDir()
        // Without an SD-card folder there is nothing to move, so an empty flow completes at once
        // with no setting change and no tracking event.
        val newVideoFolder = videoCacheFolderManager.getSdCardVideoDir() ?: return flowOf()
        val (sourceFolder, destinationFolder) = if (moveToSDCard) {
            Pair(currentVideoFolder, newVideoFolder)
        } else {
            Pair(newVideoFolder, currentVideoFolder)
        }
        return channelFlow {
            Locator.videoCache.releaseCache()
            requireNotNull(sourceFolder)
            requireNotNull(destinationFolder)
            var progress = 0
            // Only regular files are counted; for example, 2 folders holding 5 videos give
            // totalFiles 5 and progress (1,5) through (5,5).
            val totalFiles = sourceFolder.walkTopDown().count { it.isFile }
            // With no files, copying is skipped, but the setting is still switched and the source
            // deleted below.
            if (totalFiles > 0) {
                if (!sourceFolder.exists()) {
                    throw NoSuchFileException(sourceFolder, reason = "The source file doesn't exist.")
                }
                try {
                    run {
                        sourceFolder.walkTopDown().forEach {
                            // A vanished entry ends the whole walk through return@run, not just
                            // this item, and execution goes on to the commit below.
                            if (!it.exists()) return@run
                            val relativePath = it.toRelativeString(sourceFolder)
                            val target = File(destinationFolder, relativePath)
                            // An existing directory is reused when the source entry is also a
                            // directory; any other existing target must be deleted first, and if
                            // that delete fails the entry is skipped.
                            if (!target.exists() || target.isDirectory && it.isDirectory || if (target.isDirectory) target.deleteRecursively() else target.delete()) {
                                if (it.isDirectory) {
                                    target.mkdirs()
                                } else {
                                    // copyTo does not overwrite, so a target that still exists
                                    // throws and ends the flow with an error.
                                    it.copyTo(target)
                                    // trySend never suspends, so a slow collector may miss some
                                    // updates while progress still counts every file.
                                    if (isActive) {
                                        progress++
                                        trySend(Pair(progress, totalFiles))
                                    } else {
                                        // collector is gone: roll back the folder setting and the partial copy
                                        videoCacheFolderManager.saveVideosToSdCard.set(!moveToSDCard)
                                        try {
                                            destinationFolder.deleteRecursively()
                                        } catch (e: Exception) {
                                            // ignore
                                        }
                                        coroutineContext.cancel()
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // copying stops at the first failure
                    throw e
                }
            }
            // Last cancellation check: past it, the new setting is saved and the source removed.
            ensureActive()
            videoCacheFolderManager.saveVideosToSdCard.set(moveToSDCard)
            sourceFolder.deleteRecursively()
            close()
        }.onCompletion {
            // A cancellation arrives here as a non-null cause too, so it is rolled back and
            // reported like an error.
            if (it != null) {
                videoCacheFolderManager.saveVideosToSdCard.set(!moveToSDCard)
                try {
                    destinationFolder?.deleteRecursively()
                } catch (e: Exception) {
                    // ignore
                }
                apmTracker(it)
            } else {
                val extras = Bundle().apply {
                    putString("action", if (moveToSDCard) "sd_card" else "internal_memory")
                }
                tracker.trackFirebaseEvent(extras, "video_location_changed")
            }
        }
    }

}
