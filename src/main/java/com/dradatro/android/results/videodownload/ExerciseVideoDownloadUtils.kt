/*
 * Turns the server's list of exercise videos into download requests for one pending bundle, then
 * starts them, asks the user first, or reports failure. ExerciseVideoDownloadManager holds the
 * shared state: a queue of pending bundle start times, bundles keyed by those times, and sets of
 * pending full-video and repetition-video exercise ids that the callback drains as it builds
 * requests. Every path of the callback polls at most one bundle id, so responses are paired with
 * bundles in queue order. Progress and outcomes go out as sticky EventBus events carrying a bundle
 * start time, an exercise id or "all", and a state code. The foreground download service's
 * progress notification is also built and removed here.
 */
package com.dradatro.android.results.videodownload

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Log
import android.widget.Toast

import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat


import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.pushwoosh.internal.network.NetworkException
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.network.assets.data.videos.Video
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset
import com.dradatro.android.results.videodownload.events.VideoDownloadEvent
import com.dradatro.android.results.videodownload.events.VideoDownloadSizeCalculatedEvent

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ExerciseVideoDownloadUtils {

    /**
     * Positive-button handler of the no-Wi-Fi dialog: hands the already-built tasks to the manager
     * for this bundle over the current connection; the dialog and button index are not used.
     */
    @JvmStatic
    fun onWifiDownloadConfirmed(@NonNull bundle: DownloadTaskBundle,
                                @NonNull tasks: ArrayList<ExerciseVideoDownloadRequest>,
                                dialogInterface: DialogInterface, i: Int) {
        val downloadManager = ExerciseVideoDownloadManager
        downloadManager.startDownload(tasks, bundle)
    }

    @JvmStatic
    fun onWifiDownloadDeclined(@NonNull tasks: ArrayList<ExerciseVideoDownloadRequest>,
                               @NonNull bundle: DownloadTaskBundle, dialogInterface: DialogInterface, i: Int) {
        // A single task reports its own name as the exercise id, anything else reports "all"; for
        // example, three tasks give "all".
        val exerciseId = if (tasks.size == 1) tasks[0].name.toString() else "all"

        // Posts state 5, then cancels every download the manager holds, not only this bundle's
        // tasks.
        postVideoDownloadEvent(bundle.startTime, exerciseId, 5)
        ExerciseVideoDownloadManager.cancelAll()
    }

    /**
     * Only posts state 4; nothing is started or cancelled when the storage dialog is acknowledged.
     */
    @JvmStatic
    fun onStorageDialogConfirmed(startTime: Long, exerciseId: String, dialogInterface: DialogInterface,
                                 i: Int) {
        postVideoDownloadEvent(startTime, exerciseId, 4)
    }

    @JvmStatic
    fun postVideoDownloadEvent(startTime: Long, exerciseId: String, state: Int) {
        val event = VideoDownloadEvent(startTime, exerciseId, state)
        // Sticky posting keeps the last event so subscribers that register later still receive it.
        EventBus.getDefault().postSticky(event)
    }

    /**
     * Callback for the video URL request; it does not know its bundle and takes the oldest pending
     * bundle id instead.
     */
    @JvmField
    val videoUrlsCallback: retrofit2.Callback<List<Video>> = object : retrofit2.Callback<List<Video>> {

        override fun onResponse(call: Call<List<Video>>, response: Response<List<Video>>) {
            if (response.isSuccessful && response.errorBody() == null) {
                val downloadManager = ExerciseVideoDownloadManager
                val videos = response.body()
                // The id is removed from the queue even when no bundle matches it, in which case
                // this response is dropped with no event.
                val startTime = downloadManager.pendingBundleIds.poll()
                val currentBundle = startTime?.let { downloadManager.bundles[it] }
                if (startTime != null && currentBundle != null) {
                    Log.d("ExerciseVideoDownloadMa", "pending Bundles: " +
                            ExerciseVideoDownloadManager.pendingBundleIds.joinToString())
                    if (!videos.isNullOrEmpty()) {
                        // Sized to the sum of both pending sets, since each exercise yields at
                        // most one full and one repetition request.
                        var tasks = ArrayList<ExerciseVideoDownloadRequest>(
                                downloadManager.pendingExerciseIds.size + downloadManager.pendingRepetitionIds.size)
                        var index = 0L
                        var totalMemoryNeeded = 0L
                        var totalShortMemoryNeeded = 0L
                        // The index is a Long, so it is narrowed with toInt for list access.
                        while (index < videos.size) {
                            val video = videos[index.toInt()]
                            index++
                            if (video == null) {
                                continue
                            }
                            // Videos without a numeric exercise id, or whose exercise is unknown
                            // to the manager, are skipped without any event.
                            val localExerciseNumericId = video.numericExerciseId
                            if (localExerciseNumericId != null) {
                                val exercise = downloadManager.exercisesByNumericId[localExerciseNumericId]
                                if (exercise != null) {
                                    val fullVideoUrlValid = !video.fullVideoUrl.isNullOrEmpty()
                                    val shortVideoUrlValid = !video.shortVideoUrl.isNullOrEmpty()
                                    // A video missing either URL is rejected even if only one kind
                                    // was pending: it posts state 6 for that exercise, drops the
                                    // id from both pending sets so it is not requested again, and
                                    // shows a toast on the UI thread for foreground bundles.
                                    if (!(fullVideoUrlValid && shortVideoUrlValid)) {
                                        postVideoDownloadEvent(currentBundle.startTime, exercise.id, 6)
                                        downloadManager.pendingExerciseIds.remove(exercise.id)
                                        downloadManager.pendingRepetitionIds.remove(exercise.id)

                                        if (currentBundle.downloadInForeground) {
                                            downloadManager.activityRef?.get()?.let { activity ->
                                                activity.runOnUiThread {
                                                    Toast.makeText(activity,
                                                            activity.getString(R.string.downloading_video_failed), Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                        }
                                        continue
                                    }

                                    // Full videos use the exercise's numeric id as file name, and
                                    // a missing fileSizeInBytes counts as 0 toward the total.
                                    if (downloadManager.pendingExerciseIds.contains(exercise.id)) {
                                        val fileKey = downloadManager.getFileKey(exercise.id, false)
                                        val fileName = exercise.numericId
                                        val videoDownloadRequest = ExerciseVideoDownloadRequest(
                                                exercise.id, fileKey, fileName, video.fullVideoUrl,
                                                null, currentBundle.downloadInForeground)
                                        tasks.add(videoDownloadRequest)
                                        downloadManager.pendingExerciseIds.remove(exercise.id)
                                        totalMemoryNeeded += video.fileSizeInBytes ?: 0L
                                    }

                                    // Repetition videos use -1 as file name and the short URL; a
                                    // missing shortVideoSize counts as 0.
                                    if (downloadManager.pendingRepetitionIds.contains(exercise.id)) {
                                        val fileKey = downloadManager.getFileKey(exercise.id, true)
                                        val videoDownloadRequest = ExerciseVideoDownloadRequest(
                                                exercise.id, fileKey, -1, video.shortVideoUrl,
                                                null, currentBundle.downloadInForeground)
                                        tasks.add(videoDownloadRequest)
                                        downloadManager.pendingRepetitionIds.remove(exercise.id)
                                        totalShortMemoryNeeded += video.shortVideoSize ?: 0L
                                    }
                                }
                            }
                        }

                        // The combined size is posted before the free-space check, so it goes out
                        // whether or not the download proceeds.
                        val storageCheckEvent = VideoDownloadSizeCalculatedEvent(
                                totalMemoryNeeded + totalShortMemoryNeeded, currentBundle.startTime)
                        EventBus.getDefault().postSticky(storageCheckEvent)

                        var exerciseName = "all"
                        // Either the short or the full videos do not fit into the free space of their folders
                        if (totalShortMemoryNeeded >= StatFs(
                                        downloadManager.videoRepo.getOneRepVideoDir().absolutePath).availableBytes ||
                                totalMemoryNeeded >= StatFs(
                                        downloadManager.videoRepo.getFullVideoDir().absolutePath).availableBytes) {
                            if (tasks.size == 1) {
                                exerciseName = tasks[0].name.toString()
                            }
                            // Background bundles get neither dialog nor event here, and their
                            // tasks are not started.
                            if (currentBundle.downloadInForeground) {
                                downloadManager.activityRef?.get()?.let { activity ->
                                    val dialog = AlertDialog.Builder(
                                            activity)
                                            .setMessage(activity.getString(R.string.not_enough_free_space_to_download_video))
                                            .setPositiveButton(activity.getString(R.string.ok), { dialogInterface: DialogInterface, i: Int ->
                                                onStorageDialogConfirmed(currentBundle.startTime, exerciseName, dialogInterface, i)
                                            })
                                            .setCancelable(false).create()
                                    dialog.show()
                                }
                            }
                        } else if (!SevenDayTrialRuleset.isWifiConnected(downloadManager.appContext)
                                && currentBundle.downloadInForeground) {
                            downloadManager.activityRef?.get()?.let { activity ->
                                if (activity.isFinishing) {
                                    if (tasks.size == 1) {
                                        exerciseName = tasks[0].name.toString()
                                    }

                                    postVideoDownloadEvent(currentBundle.startTime, exerciseName, 2)
                                } else {
                                    // Both buttons capture the same task list and bundle, so the
                                    // choice acts on exactly the requests built above.
                                    val dialog = AlertDialog.Builder(activity)
                                            .setMessage(activity.getString(R.string.training_plan_not_connected_to_wifi_download_anyway_dialog_text))
                                            .setPositiveButton(activity.getString(R.string.yes), { dialogInterface: DialogInterface, which: Int ->
                                                onWifiDownloadConfirmed(currentBundle, tasks, dialogInterface, which)
                                            })
                                            .setNegativeButton(activity.getString(R.string.no), { dialogInterface: DialogInterface, which: Int ->
                                                onWifiDownloadDeclined(tasks, currentBundle, dialogInterface, which)
                                            })
                                            .setCancelable(false).create()
                                    dialog.show()
                                }

                            }
                        } else {
                            // Enough space, and either Wi-Fi or a background bundle: the tasks
                            // start at once.
                            downloadManager.startDownload(tasks, currentBundle)
                        }
                    } else {
                        // An empty or null body posts state 6 and clears both shared pending sets
                        // completely, not only this bundle's ids.
                        postVideoDownloadEvent(currentBundle.startTime, "all", 6)
                        downloadManager.pendingExerciseIds.clear()
                        downloadManager.pendingRepetitionIds.clear()
                        if (currentBundle.downloadInForeground) {
                            downloadManager.activityRef?.get()?.let { activity ->
                                activity.runOnUiThread {
                                    Toast.makeText(activity,
                                            activity.getString(R.string.downloading_video_failed), Toast.LENGTH_SHORT).show()
                                }
                            }

                        }
                    }
                }

            } else {
                // Non-2xx responses or ones with an error body go through the same path as
                // transport failures, wrapped with the response message.
                val error = "response was not successful:" + response.message()
                handleVideoUrlsError(NetworkException(error))
            }
        }


        override fun onFailure(call: Call<List<Video>>, t: Throwable) {
            handleVideoUrlsError(t)
        }

        // Posts state 6 with start time -1 before any bundle is known, then polls one bundle,
        // toasts if it ran in the foreground, cancels it, and records a failed metric and the
        // error.
        private fun handleVideoUrlsError(t: Throwable) {
            postVideoDownloadEvent(-1, "all", 6)
            val downloadManager = ExerciseVideoDownloadManager
            val currentBundle = downloadManager.pendingBundleIds.poll()?.let { downloadManager.bundles[it] }
            if (currentBundle != null) {
                if (currentBundle.downloadInForeground) {
                    // A Toast needs a looper thread, so it is shown directly on the main thread or
                    // posted there through a Handler.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        val app = downloadManager.appContext
                        Toast.makeText(app, app.getString(R.string.downloading_video_failed),
                                Toast.LENGTH_SHORT).show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            val app = downloadManager.appContext
                            Toast.makeText(app, app.getString(R.string.downloading_video_failed),
                                    Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                downloadManager.cancelBundle(currentBundle.startTime)
            }
            APMUtils.recordMetric("download_video", "VideoDownload", false)
            APMUtils.logErrorOnce("video_download_error", t, false)
        }
    }

    /**
     * Keeps the download service in the foreground while any foreground bundle still has tasks;
     * otherwise stops it and removes notification 354, the id used by startForeground in
     * ForegroundServiceConnectListener.
     */
    @JvmStatic
    fun stopForegroundIfIdle(bundles: Collection<DownloadTaskBundle>) {
        var foregroundRequired = false
        for (bundle in bundles) {
            if (bundle.downloadInForeground && !bundle.hasNoTasks()) {
                foregroundRequired = true
                break
            }
        }
        if (!foregroundRequired) {
            // The true argument also removes the foreground notification.
            FileDownloader.getImpl().stopForeground(true)
            NotificationManagerCompat.from(DradatroBaseApplication.getInstance()).cancel(354)
        }
    }

    @JvmStatic
    @SuppressLint("NewApi")
    fun createProgressNotification(progress: Float): Notification {
        val cancelIntent = Intent(DradatroBaseApplication.getInstance(), VideoDownloadCancelService::class.java)
        // A fixed request code with FLAG_UPDATE_CURRENT makes each progress update resolve to the
        // same cancel PendingIntent rather than a new one.
        val pendingCancelAction = PendingIntent.getService(DradatroBaseApplication.getInstance(),
                236, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Notification channels exist only from API 26; the channel is created only if no channel
        // with this id exists yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // get notification Manager
            val manager = DradatroBaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

            // create channel
            var channelName = FileDownloadHelper.getAppContext().getString(R.string.download_videos_channel_name)
            if (channelName.isEmpty()) {
                channelName = "Video Workout"
            }
            val channel = NotificationChannel(
                    "download_videos_service", channelName, NotificationManager.IMPORTANCE_MAX)
            channel.enableVibration(false)
            if (manager != null && manager.getNotificationChannel("download_videos_service") == null) {
                manager.createNotificationChannel(channel)
            }
        }

        val builder = NotificationCompat.Builder(
                FileDownloadHelper.getAppContext(),
                "download_videos_service")
        // For example, progress 0.374 gives 37; progress -1, as passed on service connect, gives
        // -100, which is below 1, so the bar is indeterminate and no percentage text is set.
        val percent = (progress * 100).toInt()
        builder.setDefaults(Notification.DEFAULT_LIGHTS)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentTitle(DradatroBaseApplication.getInstance().getString(R.string.downloading_videos))
                .addAction(R.drawable.ic_action_close,
                        DradatroBaseApplication.getInstance().getString(R.string.cancel),
                        pendingCancelAction)
                .setProgress(100, percent, percent < 1)
                .setColor(ContextCompat.getColor(FileDownloadHelper.getAppContext(), R.color.primary))
                .setSmallIcon(R.drawable.ic_adidas)
        if (percent > 0) {
            // The percentage goes into the sub text from API 24 and into the content info before
            // that, only once it is above 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setSubText("$percent%")
            } else {
                builder.setContentInfo("$percent%")
            }
        }

        Log.d("ExerciseVideoDownloadMa", "percent: $percent")

        return builder.build()
    }
}
