/*
 * Backs a settings switch that picks whether downloaded videos are stored on the SD card, and
 * follows the service that moves them. On creation it reads the stored location on the background
 * dispatcher and publishes the first ViewState. changeVideoDownloadLocation starts the service,
 * and observeMigrationProgress turns each service state into a new ViewState, or into an
 * errorEvents item on failure. saveVideosToSdCard is shared by both paths: the switch sets it, and
 * it is read again from the manager when a migration ends.
 */
package com.dradatro.android.results.features.main.moretab.sections.items.videodownloadlocation

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.videoplayer.VideoCacheFolderManager
import com.dradatro.android.results.lite.VideoFolderMigrationService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VideoDownloadLocationChangeViewModel(
    application: RtApplication = RtApplication.getInstance(),
    private val videoCacheFolderManager: VideoCacheFolderManager =
        Locator.instance.videoCacheFolderManager,
    private val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.io
): AndroidViewModel(application) {

    data class ViewState(
        val videoDownloadLocationIsSdCard: Boolean,
        val migrationInProgress: Boolean
    )

    /**
     * Stays null until the startup coroutine has read the setting, so collectors must skip null.
     */
    val viewState = MutableStateFlow<ViewState?>(null)
    /**
     * The single buffer slot lets emit go on while a collector is busy. There is no replay, so an
     * error emitted while nothing collects is lost.
     */
    val errorEvents = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    /**
     * This is the location the switch listener compares against. It is written both by the UI call
     * and by the background collector.
     */
    var saveVideosToSdCard = false
    private var migrationJob: Job? = null

    init {
        viewModelScope.launch(backgroundDispatcher) {
            this@VideoDownloadLocationChangeViewModel.saveVideosToSdCard = videoCacheFolderManager.saveVideosToSdCard.get()
            val migrationInProgress =
                VideoFolderMigrationService.currentState is VideoFolderMigrationService.MigrationState.InProgress
            // As this model starts, progress is observed only when a migration is already running;
            // a migration started from the switch is observed by changeVideoDownloadLocation.
            if (migrationInProgress) {
                observeMigrationProgress()
            }
            viewState.value = ViewState(
                videoDownloadLocationIsSdCard = this@VideoDownloadLocationChangeViewModel.saveVideosToSdCard,
                migrationInProgress = migrationInProgress,
            )
        }
    }

    /**
     * Starts the service that moves the downloaded videos (it reads the "saveToSdCard" extra) and
     * follows its progress. The chosen location is held until the service ends, then re-read.
     */
    fun changeVideoDownloadLocation(saveToSdCard: Boolean) {
        saveVideosToSdCard = saveToSdCard
        val context = getApplication<RtApplication>()
        ContextCompat.startForegroundService(
            context, Intent(context, VideoFolderMigrationService::class.java).putExtra("saveToSdCard", saveToSdCard)
        )
        observeMigrationProgress()
    }

    fun observeMigrationProgress() {
        // Cancelling first keeps a single collector, so repeated switch changes do not stack
        // several jobs writing viewState.
        migrationJob?.cancel()
        migrationJob = viewModelScope.launch(backgroundDispatcher) {
            VideoFolderMigrationService.nonNullStateFlow.collect { state ->
                when (state) {
                    VideoFolderMigrationService.MigrationState.Idle -> {
                        // The stored value is re-read only when the last state showed a migration
                        // running. An Idle seen before any move keeps the value the user just
                        // chose.
                        viewState.value?.let {
                            if (it.migrationInProgress) {
                                saveVideosToSdCard = videoCacheFolderManager.saveVideosToSdCard.get()
                            }
                        }
                        // Example: the user switches to the SD card, so saveVideosToSdCard is true
                        // and InProgress gives ViewState(true, true). Idle then re-reads the
                        // manager, and the switch shows whatever location the manager holds after
                        // the move.
                        viewState.value = ViewState(saveVideosToSdCard, false)
                    }
                    is VideoFolderMigrationService.MigrationState.InProgress -> viewState.value =
                        ViewState(saveVideosToSdCard, true)
                    is VideoFolderMigrationService.MigrationState.Error -> {
                        // An error leaves viewState as it was, so the switch keeps its last
                        // position until another state arrives.
                        errorEvents.emit(state.ex)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
