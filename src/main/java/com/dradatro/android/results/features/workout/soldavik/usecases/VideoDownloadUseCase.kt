/*
 * Manages local video files for workouts and starts their downloads. File names get
 * `fileExtension` appended before the repository is asked for a file's URI or availability.
 * `downloadSoldaVik` runs on the IO dispatcher. It ensures the video directory exists, checks free
 * space and hands the download to `downloader`. Expected failures are reported as `ResultFetch`
 * values rather than thrown.
 */
package com.dradatro.android.results.features.workout.soldavik.usecases

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.storage.StorageManager
import com.dradatro.android.results.features.videoplayback.VideoRepo
import com.dradatro.android.results.features.workout.soldavik.usecases.downloader.IVideoDownloader
import com.dradatro.android.results.features.workout.soldavik.usecases.downloader.VideoDownloader

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VideoDownloadUseCase(
    private val downloader: IVideoDownloader = VideoDownloader(RtApplication.getInstance()),
    private val storageManager: StorageManager = StorageManager(),
    private val videoRepo: VideoRepo = VideoRepo(storageManager),
    private val fileExtension: String = ".mp4",
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
) {

    suspend fun getVideoFileUri(fileName: String): String {
        // For example, "abc" with the default extension becomes "abc.mp4".
        val filePath = "$fileName$fileExtension"
        return videoRepo.getVideoUri(filePath).toString()
    }

    suspend fun isVideoDownloaded(fileName: String): Boolean {
        val filePath = "$fileName$fileExtension"
        return videoRepo.isFileAvailable(filePath)
    }

    suspend fun downloadSoldaVik(
        videoDownloadUrl: String,
        requiredSpace: Long,
        workoutData: StandaloneWorkoutData
    ): ResultFetch = withContext(dispatcher) {
        try {
            // The directory is created before its free space is measured, so that the query refers
            // to an existing path.
            videoRepo.getVideoDirectory().mkdirs()
            val freeSpace = storageManager.getFreeDiskSpace(videoRepo.getVideoDirectory())

            // Free space must be strictly greater than the required amount. With 500 bytes free
            // and 500 required, the result is `NotEnoughSpace`.
            if (freeSpace <= requiredSpace) {
                ResultFetch.NotEnoughSpace
            } else {
                val workoutId = workoutData.workoutId
                // The workout id names both the download and its destination file, and the workout
                // name is also passed to the downloader.
                downloader.download(
                    videoDownloadUrl,
                    workoutId,
                    getVideoFilePath(workoutId),
                    workoutData.workoutName,
                    ""
                )
                // `InProgress` means only that the download was handed to the downloader;
                // completion is not tracked here.
                ResultFetch.InProgress
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultFetch.Error(e)
        }
    }

    /**
     * The possible outcomes of `downloadSoldaVik`.
     */
    sealed class ResultFetch {
        object InProgress : ResultFetch()
        data class Error(
            val error: Throwable
        ) : ResultFetch()

        object NotEnoughSpace : ResultFetch()
    }

    /**
     * Builds `BASE_PATH` + "/" + the repository-resolved name of `name` + extension at the current
     * storage location.
     */
    private fun getVideoFilePath(name: String): String {
        val fileName = "$name$fileExtension"
        return "${VideoRepo.BASE_PATH}/${videoRepo.getFileName(fileName, videoRepo.getStorageLocation())}"
    }
}
