/*
 * Runs a video folder migration as a foreground service and reports its progress in an ongoing
 * notification and in shared state kept in the companion object. onCreate resets the state to Idle
 * and builds an IO coroutine scope. onStartCommand starts a migration only when the state is Idle
 * and turns each (progress, max) pair from the use case into a notification update. When the flow
 * ends, it resets the state, removes the notification and stops the service, and onDestroy cancels
 * the scope.
 */
package com.dradatro.android.results.lite

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dradatro.android.common.notification.NotificationChannelCreator
import com.dradatro.android.results.R
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.moretab.ChangeVideoFolderUseCase
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class VideoFolderMigrationService : Service() {

    /**
     * Assigned in onCreate, which runs before onStartCommand and onDestroy use it.
     */
    lateinit var scope: CoroutineScope

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        setState(MigrationState.Idle)

        val job = SupervisorJob()
        scope = CoroutineScope(job + RtDispatchers.io)
    }

    override fun onDestroy() {
        super.onDestroy()

        scope.cancel()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A start command that arrives while the state is not Idle is ignored, so only one
        // migration runs at a time.
        if (currentState == MigrationState.Idle) {
            setState(MigrationState.InProgress)

            // Null progress and max make the first notification take the branch that shows no
            // percentage.
            startForeground(1354, createNotification(null, null))

            // A missing extra means false.
            val saveToSdCard = intent.getBooleanExtra("saveToSdCard", false)

            scope.launch {
                ChangeVideoFolderUseCase().changeVideoFolder(saveToSdCard)
                    .flowOn(RtDispatchers.io)
                    .catch { ex ->
                        setState(MigrationState.Error(ex))
                    }
                    .onCompletion {
                        // onCompletion runs on normal end, on failure and on cancellation. An
                        // Error set by catch is replaced by Idle at once, so the next start
                        // command is accepted.
                        setState(MigrationState.Idle)
                        stopForeground(STOP_FOREGROUND_REMOVE)
                        stopSelf()
                        // Cancels notification 1354 directly as well as through stopForeground.
                        NotificationManagerCompat.from(applicationContext).cancel(null, 1354)
                    }
                    .collect { (progress, max) ->
                        if (currentState != MigrationState.InProgress) {
                            // The state is public and can be changed from outside, so each
                            // progress item sets it back to InProgress.
                            setState(MigrationState.InProgress)
                        }

                        NotificationManagerCompat.from(applicationContext)
                            .notify(1354, createNotification(progress, max))
                    }
            }
        }

        return Service.START_NOT_STICKY
    }

    fun createNotification(progress: Int?, max: Int?): Notification {
        // Falls back to a fixed name when the string resource is empty.
        val channelName = getString(R.string.download_videos_channel_name).takeIf { it.isNotEmpty() } ?: "Video Workout"
        val channelCreator = NotificationChannelCreator(this@VideoFolderMigrationService, channelName).apply {
            channel.enableLights(false)
            channel.enableVibration(false)

            // A channel is created only when none exists with this id.
            if (notificationManager?.getNotificationChannel("download_videos_service") == null) {
                notificationManager?.createNotificationChannel(channel)
            }
        }

        return NotificationCompat.Builder(this@VideoFolderMigrationService, "download_videos_service").apply {
            setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            setOngoing(true)
            setOnlyAlertOnce(true)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setContentTitle(getString(R.string.notification_video_download_location_title))
            setStyle(NotificationCompat.BigTextStyle().bigText(getString(R.string.notification_video_download_location_description)))
            setSmallIcon(R.drawable.ic_adidas)

            // The max > 0 check prevents division by zero. For example, max 200 and progress 50
            // give 100 / 200.0 * 50 = 25.0, shown as "25%".
            if (max != null && max > 0 && progress != null) {
                setContentText((100 / max.toDouble() * progress).roundToInt().toString() + "%")
                setProgress(max, progress, false)
            } else {
                setContentText(null)
                setProgress(0, 100, false)
            }
        }.build()
    }

    companion object {
        /**
         * setState always updates this field and stateFlow together. Because they live in the
         * companion object, the state lasts beyond one service instance.
         */
        var currentState: MigrationState = MigrationState.Idle

        val stateFlow = MutableStateFlow<MigrationState?>(null)

        /**
         * Skips the initial null, so collectors see only states set through setState.
         */
        val nonNullStateFlow = stateFlow.filterNotNull()

        fun setState(state: MigrationState) {
            // The when has only an else branch, so every call assigns the new state.
            when (val prevState = currentState) {
                else -> {
                    currentState = state
                    stateFlow.value = state
                }
            }
        }
    }

    sealed class MigrationState {
        object Idle: MigrationState()

        object InProgress: MigrationState()

        data class Error(val ex: Throwable): MigrationState()
    }
}
