/*
 * Drives exercise video downloads through one process-wide object. enqueueDownload filters the
 * requested rows and creates a DownloadTaskBundle keyed by its startTime. It then sends one URL
 * request for the numeric ids that remain. startDownloadRequests creates FileDownloader tasks
 * whose tags carry the file key, one-rep flag, numeric id and bundle id. downloadListener reads
 * those tags when a task completes or fails. It then updates the shared id maps, reports to the
 * listener registered under the bundle id, and drops bundles that run out of tasks. The cancel
 * methods and moveToBundle edit the same maps and bundles.
 */
package com.dradatro.android.results.videodownload

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.ConditionVariable
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import com.dradatro.android.common.util.debug.Log
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadList
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.network.assets.AssetsCommunication
import com.dradatro.android.network.assets.AssetsEndpoint
import com.dradatro.android.network.assets.RtNetworkAssetsInternal
import com.dradatro.android.network.assets.data.videos.Video
import com.dradatro.android.network.assets.data.videos.SoldaVikFilter
import com.dradatro.android.network.base.RtNetworkManager
import com.dradatro.android.network.base.data.QueryMap
import com.dradatro.android.network.base.util.WrappedCall
import com.dradatro.android.results.features.exercises.db.tables.Exercise
import com.dradatro.android.results.features.storage.StorageManager
import com.dradatro.android.results.features.videoplayback.VideoRepo
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.VideoFolderMigrationService
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset
import com.dradatro.android.results.videodownload.events.VideoBulkDownloadCompletedEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.Callback
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale
import java.util.Queue

/**
 * The object holds only the application context strongly; the activity is kept through activityRef
 * as a weak reference.
 */
@SuppressLint("StaticFieldLeak")
object ExerciseVideoDownloadManager {

    val appContext: Context = RtApplication.getInstance()
    val storageManager = StorageManager(appContext)
    val videoRepo: VideoRepo = VideoRepo(storageManager)
    /**
     * Overwritten on every enqueueDownload that gets past the network and migration checks, and
     * may wrap null.
     */
    var activityRef: WeakReference<Activity>? = null
    /**
     * Hold raw row ids, not file keys. enqueueDownload adds to them and skips ids already here,
     * cancelDownload removes one id, and cancelAll and cancelBundle clear them.
     */
    val pendingExerciseIds = HashSet<String>()
    val pendingRepetitionIds = HashSet<String>()

    /**
     * exercises of pending downloads, by numeric id.
     */
    val exercisesByNumericId = SparseArray<Exercise.Row>()

    /**
     * contains a mapping between the [DownloadTaskBundle.startTime]
     * and the actual bundle.
     */
    val bundles: HashMap<Long, DownloadTaskBundle> = HashMap()

    /**
     * maps the pojo ids of downloading tasks to the download id.
     */
    val downloadingTaskIds = HashMap<String, Int>()

    /**
     * maps the pojo ids of pending tasks to the download id.
     */
    val pendingTaskIds = HashMap<String, Int>()

    /**
     * Bundle ids in the order their URL requests were sent. The shared callback object is the same
     * for every request, so no bundle id is handed to it here.
     */
    val pendingBundleIds: Queue<Long> = LinkedList<Long>()

    /**
     * contains callbacks for the [DownloadTaskBundle.startTime]
     * of the bundle.
     */
    val progressListeners = HashMap<Long, ProgressListener>()

    /**
     * Computed once when the object is first used and holds a single label chosen by the smaller
     * screen side. For example, 1080x2340 gives "1080p", 720x1280 gives "720p" and 480x800 gives
     * "480p".
     */
    val videoQualities: List<String> = run {
        val systemService = appContext.getSystemService(Context.WINDOW_SERVICE)

        val windowManager = systemService as WindowManager

        val size = Point()
        windowManager.defaultDisplay.getSize(size)

        val width = size.x
        val height = size.y

        ArrayList<String>().apply {
            if (width >= 1080 && height >= 1080) {
                add("1080p")
            } else if (width >= 720 && height >= 720) {
                add("720p")
            } else {
                add("480p")
            }
        }
    }

    /**
     * Always empty; passed as the second list of SoldaVikFilter.
     */
    val filterList: List<String> = emptyList()

    /**
     * Shared by every queue set built in startDownloadRequests. It relies on the tags set there: 1
     * is the file key String, 2 the one-rep Boolean, 3 the numeric id Int and 4 the bundle id
     * Long. A task missing one of them fails the casts below.
     */
    val downloadListener: FileDownloadListener = object : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            Log.d("ExerciseVideoDownloadMa", "pending: " + task.filename)
        }

        override fun connected(task: BaseDownloadTask, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            Log.d("ExerciseVideoDownloadMa", "$soFarBytes/$totalBytes")
        }

        override fun blockComplete(task: BaseDownloadTask) {
        }

        // Does nothing here; the retry count itself is set to 1 in startDownloadRequests.
        override fun retry(task: BaseDownloadTask, ex: Throwable, retryingTimes: Int, soFarBytes: Int) {
        }

        override fun completed(task: BaseDownloadTask) {
            val pojoId = task.getTag(1) as String
            val startPosition = task.getTag(3) as Int
            val bundleId = task.getTag(4) as Long
            val isOneRep = task.getTag(2) as Boolean
            // one-rep videos are not reported

            if (!isOneRep) {
                // Only tasks tracked as downloading post the code-1 event. A task still in
                // pendingTaskIds completes without one.
                if (downloadingTaskIds.containsKey(pojoId)) {
                    ExerciseVideoDownloadUtils.postVideoDownloadEvent(bundleId, pojoId, 1)
                }
                exercisesByNumericId.remove(startPosition)
                APMUtils.recordMetric("download_video", "VideoDownload", true)
            }
            // Reports after every completed task of the bundle. Foreground bundles notify with id
            // 354, the same id used for the foreground notification, so each update replaces the
            // previous one.
            val bundle = bundles[bundleId]
            if (bundle != null) {
                val currentProgress = bundle.progress
                progressListeners[bundleId]?.onDownloadProgress(currentProgress)
                if (bundle.downloadInForeground) {
                    val notificationManager = NotificationManagerCompat.from(DradatroBaseApplication.getInstance())
                    notificationManager.notify(354, ExerciseVideoDownloadUtils.createProgressNotification(currentProgress))
                }
            }

            downloadingTaskIds.remove(pojoId)
            pendingTaskIds.remove(pojoId)

            // clean up internal structures
            val tmpBundle = bundles[bundleId]
            // When the last task leaves the bundle, a bulk download posts a sticky event with 1
            // for foreground or 2 for background, and the bundle is dropped. Sticky means a
            // subscriber that registers later still receives it.
            tmpBundle?.apply {
                tasks.remove(pojoId)
                if (hasNoTasks()) {
                    if (bulkDownload) {
                        EventBus.getDefault().postSticky(VideoBulkDownloadCompletedEvent(startTime,
                            if (downloadInForeground) 1 else 2))
                    }
                    bundles.remove(startTime)
                }
            }
            // Runs after the bundle removal so the helper sees the updated bundle set.
            ExerciseVideoDownloadUtils.stopForegroundIfIdle(bundles.values)
            Log.d("ExerciseVideoDownloadMa", "completed: " + task.filename)
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        }

        // Unlike completed, this posts the code-2 event whatever map the task was in.
        // removeFromBundles only empties the task entry, so an emptied bundle stays in bundles
        // here.
        override fun error(task: BaseDownloadTask, e: Throwable) {
            val pojoId = task.getTag(1) as String
            val startPosition = task.getTag(3) as Int
            val bundleId = task.getTag(4) as Long
            ExerciseVideoDownloadUtils.postVideoDownloadEvent(bundleId, pojoId, 2)

            progressListeners[bundleId]?.onDownloadError()
            downloadingTaskIds.remove(pojoId)
            pendingTaskIds.remove(pojoId)
            removeFromBundles(pojoId)
            ExerciseVideoDownloadUtils.stopForegroundIfIdle(bundles.values)
            // Running out of space cancels every tracked download and clears all bundles and
            // pending ids.
            if (e is FileDownloadOutOfSpaceException) {
                cancelAll()
            }
            APMUtils.recordMetric("download_video", "VideoDownload", false)
            APMUtils.logErrorOnce("video_download_error", e, false)
            Log.e("ExerciseVideoDownloadMa", "error: " + task.filename + " - " + task.url + " - " + e.message, e)
        }

        override fun warn(task: BaseDownloadTask) {
        }
    }

    /**
     * Returns the new bundle id, which callers use as the key for progressListeners. It returns
     * 0L, without creating a bundle, when there is no network or a video folder migration is in
     * progress.
     */
    fun enqueueDownload(
        activity: Activity?,
        exercises: Set<Exercise.Row>?,
        repetitions: Set<Exercise.Row>?,
        foreground: Boolean,
        bulkDownload: Boolean,
        context: Context = RtApplication.getInstance()
    ): Long {
        if (!SevenDayTrialRuleset.isNetworkAvailable(context)) {
            ExerciseVideoDownloadUtils.postVideoDownloadEvent(-1L, "all", 3)
            if (foreground) {
                Toast.makeText(DradatroBaseApplication.getInstance(),
                        DradatroBaseApplication.getInstance().getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT).show()
            }
            return 0L
        }
        if (VideoFolderMigrationService.currentState is VideoFolderMigrationService.MigrationState.InProgress) {
            ExerciseVideoDownloadUtils.postVideoDownloadEvent(-1L, "all", 2)
            // A Toast needs a Looper thread, so a call from a background thread posts it to the
            // main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(appContext, appContext.getString(R.string.video_download_location_video_download_error), Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(appContext, appContext.getString(R.string.video_download_location_video_download_error), Toast.LENGTH_SHORT).show()
                }
            }
            return 0L
        }
        // Creates both target folders before any task path into them is used.
        videoRepo.getFullVideoDir().mkdirs()
        videoRepo.getOneRepVideoDir().mkdirs()
        activityRef = WeakReference<Activity>(activity)
        val bundle = DownloadTaskBundle(foreground, bulkDownload)
        bundles[bundle.startTime] = bundle
        val bundleId = bundle.startTime

        // Keyed by numeric id, so a row that appears in both sets, as with downloadExerciseVideos,
        // is listed once in the request.
        val toDownload = HashMap<Int, Exercise.Row>()

        exercises?.forEach { pojo ->
            val fileKey = getFileKey(pojo.id, false)
            if (!pojo.isFullVideoDownloaded(appContext) &&
                pojo.id != "pause" &&
                !pendingExerciseIds.contains(pojo.id) &&
                !downloadingTaskIds.containsKey(fileKey)
            ) {
                // A task already created but still pending joins this bundle through moveToBundle
                // instead of being requested a second time.
                if (pendingTaskIds.containsKey(fileKey)) {
                    moveToBundle(fileKey, bundleId)
                } else {
                    toDownload[pojo.numericId] = pojo
                    pendingExerciseIds.add(pojo.id)
                }
            }
        }

        repetitions?.forEach { pojo ->
            val fileKey = getFileKey(pojo.id, true)
            // Only repetition-based rows qualify. The blocking check passes false, the same flag
            // getOneRepVideoUriIfDownloaded uses for the one-rep file.
            if (pojo.isRepetitionBased() &&
                !videoRepo.isFileDownloadedBlocking(pojo.id, false) &&
                pojo.id != "pause" &&
                !pendingRepetitionIds.contains(pojo.id) &&
                !downloadingTaskIds.containsKey(fileKey)) {

                if (pendingTaskIds.containsKey(fileKey)) {
                    moveToBundle(fileKey, bundleId)
                } else {
                    toDownload[pojo.numericId] = pojo
                    pendingRepetitionIds.add(pojo.id)
                }
            }
        }

        if (toDownload.size > 0) {
            if (foreground) {
                // When the downloader service is not bound yet, it is bound and a connect listener
                // is added. Otherwise foreground mode starts at once with the notification built
                // for -1.0f.
                if (FileDownloader.getImpl().isServiceConnected.not()) {
                    FileDownloader.getImpl().bindService()
                    FileDownloader.getImpl().addServiceConnectListener(ForegroundServiceConnectListener())
                } else {
                    FileDownloader.getImpl().startForeground(354, ExerciseVideoDownloadUtils.createProgressNotification(-1.0f))
                }
            }

            toDownload.values.forEach { pojo ->
                exercisesByNumericId.put(pojo.numericId, pojo)
            }
            pendingBundleIds.add(bundle.startTime)
            Log.d("ExerciseVideoDownloadMa", "pending Bundles: " + pendingBundleIds.joinToString(", "))
            // request video URLs
            val callback: Callback<List<Video>> = ExerciseVideoDownloadUtils.videoUrlsCallback
            ConditionVariable(false)
            SevenDayTrialRuleset.ensureNetworkInitialized()
            val filter: QueryMap = SoldaVikFilter(listOf("body_transformation"), filterList,
                    listOf(getLanguageCode()), null, ArrayList(toDownload.keys), videoQualities)
            val network = RtNetworkManager.getNetwork(RtNetworkAssetsInternal::class.java)
            val endpoint = (network.getCommunication() as AssetsCommunication).communicationInterface as AssetsEndpoint
            // The identity lambda passes the response list through unchanged to the shared
            // callback.
            val call = WrappedCall(endpoint.getResultsExerciseVideosV3(filter.toMap())) { it }
            call.enqueue(callback)
        } else {
            // Nothing new is requested, though moveToBundle may have added tasks, so only the
            // foreground helper runs.
            ExerciseVideoDownloadUtils.stopForegroundIfIdle(bundles.values)
        }
        return bundleId
    }

    /**
     * Takes a raw exercise id rather than a file key and derives both keys; for example "squat"
     * gives "squat" and "squat_short". Each key is paused and removed in both the downloading and
     * pending maps.
     */
    fun cancelDownload(fileKey: String, removeBundle: Boolean) {
        val fullVideoFileKey = getFileKey(fileKey, false)
        val repetitionFileKey = getFileKey(fileKey, true)
        cancelTask(fullVideoFileKey, downloadingTaskIds)
        cancelTask(repetitionFileKey, downloadingTaskIds)
        cancelTask(fullVideoFileKey, pendingTaskIds)
        cancelTask(repetitionFileKey, pendingTaskIds)

        pendingExerciseIds.remove(fileKey)
        pendingRepetitionIds.remove(fileKey)

        // Callers that loop over many ids pass false and tidy bundles themselves afterwards.
        if (removeBundle) {
            removeFinishedBundles()
            ExerciseVideoDownloadUtils.stopForegroundIfIdle(bundles.values)
        }
    }

    fun cancelAll() {
        // Copies the keys because cancelDownload removes entries from both maps while the loop
        // runs.
        val taskIds: HashSet<String> = HashSet(downloadingTaskIds.keys)
        taskIds.addAll(pendingTaskIds.keys)
        taskIds.forEach { id ->
            // we can just forward here, because we will not pass short ids
            cancelDownload(id.removeSuffix("_short"), false)
        }
        // Clears every bundle and pending id after the loop; the helper then receives an empty
        // bundle set.
        bundles.clear()
        pendingBundleIds.clear()
        pendingExerciseIds.clear()
        pendingRepetitionIds.clear()
        ExerciseVideoDownloadUtils.stopForegroundIfIdle(bundles.values)
    }

    /**
     * An unknown bundle id does nothing.
     */
    fun cancelBundle(bundleId: Long) {
        val bundleToCancel = bundles[bundleId]

        bundleToCancel?.apply {
            // Copied because cancelTask, through removeFromBundles, removes entries from this same
            // tasks map.
            val taskIds: HashSet<String> = HashSet(tasks.keys)
            taskIds.forEach { id ->
                // we can just forward here, because we will not pass short ids
                cancelDownload(id.removeSuffix("_short"), false)
            }
            removeFinishedBundles()
            // Clears the pending id sets entirely, not only the ids of this bundle.
            pendingExerciseIds.clear()
            pendingRepetitionIds.clear()
            ExerciseVideoDownloadUtils.stopForegroundIfIdle(bundles.values)
        }
    }

    fun downloadVideos(activity: Activity?, exercises: Set<Exercise.Row>?, repetitions: Set<Exercise.Row>?,
                       foreground: Boolean, bulkDownload: Boolean): Long =
            enqueueDownload(activity, exercises, repetitions, foreground, bulkDownload)

    fun downloadExerciseVideos(activity: Activity?, exercises: Set<Exercise.Row>?, foreground: Boolean, bulkDownload: Boolean): Long =
            enqueueDownload(activity, exercises, exercises, foreground, bulkDownload)

    fun getDownloadingIds(): HashSet<String> {
        // Merges full and one-rep keys of one exercise; for example "squat" and "squat_short" give
        // the single entry "squat".
        return HashSet(downloadingTaskIds.keys.map { it.replace("_short", "") })
    }

    /**
     * The file key uses the id after Exercise.stripSideSuffix; one-rep videos add "_short", so one
     * exercise can have two keys in the maps.
     */
    fun getFileKey(pojoId: String, repetition: Boolean) = if (repetition) {
        Exercise.stripSideSuffix(pojoId) + "_short"
    } else {
        Exercise.stripSideSuffix(pojoId)
    }

    // cuts the locale string before the "#" script part
    fun getLanguageCode() = Locale.getDefault().toString().run {
        // For "sr_RS_#Latn", "#" sits at 6 and substring(0, 5) gives "sr_RS", which also drops the
        // "_" before it. Without "#", or with "#" at index 0, the whole string such as "en_US" is
        // returned.
        val index = indexOf("#")
        if (index > 0) {
            substring(0, index - 1)
        } else {
            this
        }
    }

    /**
     * Returns null until the file checked with flag false exists.
     */
    suspend fun getOneRepVideoUriIfDownloaded(exerciseId: String): Uri? = if (videoRepo.isFileDownloaded(exerciseId, false).not()) {
        null
    } else {
        videoRepo.getVideoUri(exerciseId, false)
    }

    fun isDownloading(pojoId: String): Boolean {
        return downloadingTaskIds.containsKey(getFileKey(pojoId, true)) || downloadingTaskIds.containsKey(getFileKey(pojoId, false))
    }

    /**
     * Move the task to the given bundle.
     *
     * @param fileKey File key of the task.
     * @param bundleId ID of the bundle to move to.
     */
    fun moveToBundle(fileKey: String, bundleId: Long) {
        // Each lookup returns early, leaving all state unchanged, when the key is not pending or
        // the downloader no longer knows the task.
        val taskId = pendingTaskIds[fileKey] ?: return
        val task = FileDownloadList.getImpl().get(taskId) ?: return
        val downloadTask = task.origin ?: return
        val currentBundle = downloadTask.getTag(4) as Long
        // Retagging makes the listener report this task to the new bundle.
        downloadTask.setTag(4, bundleId)
        Log.d("ExerciseVideoDownloadMa", "move bundleId: $bundleId for: $fileKey")

        downloadingTaskIds[fileKey] = taskId

        pendingTaskIds.remove(fileKey)
        // The old bundle loses the task and one from totalCount. The new bundle only gains the
        // tasks entry.
        bundles[currentBundle]?.apply {
            tasks.remove(fileKey)
            totalCount--
        }
        bundles[bundleId]?.apply {
            tasks[fileKey] = taskId
        }
    }

    /**
     * Pauses the download task and removes it from the tracking collections if contained.
     *
     * @param fileKey File key of the task.
     * @param idMap Map to remove the task from.
     */
    fun cancelTask(fileKey: String, idMap: HashMap<String, Int>) {
        if (idMap.containsKey(fileKey)) {
            // Pausing stops the running task; removeFromBundles then detaches its key. The map
            // entry is removed even when it was absent.
            FileDownloader.getImpl().pause(idMap[fileKey]!!)
            removeFromBundles(fileKey)
        }
        idMap.remove(fileKey)
    }

    fun removeFinishedBundles() {
        // filter and map build new lists before any removal, so bundles is not changed while its
        // values are being iterated.
        bundles.values.filter(DownloadTaskBundle::hasNoTasks)
                .map(DownloadTaskBundle::startTime)
                .forEach { bundles.remove(it) }
    }

    /**
     * The cast lets a null key be passed when no entry matches, in which case nothing is removed.
     * Only the first entry holding this listener is removed.
     */
    @Suppress("UNCHECKED_CAST")
    fun removeProgressListener(progressListener: ProgressListener?) {
        (progressListeners as MutableMap<Any?, ProgressListener>).remove(progressListeners.entries.firstOrNull { it.value == progressListener }?.key)
    }

    /**
     * Removes a filekey from all bundles.
     *
     * @param fileKey File key to remove from all bundles.
     */
    fun removeFromBundles(fileKey: String) {
        // Empties the key from every bundle but leaves emptied bundles in place;
        // removeFinishedBundles drops those.
        bundles.values.forEach(fun(bundle: DownloadTaskBundle) {
            bundle.tasks.remove(fileKey)
        })
    }

    /**
     * onDownloadProgress fires after each completed task of the bundle, and onDownloadError after
     * each failed task.
     */
    interface ProgressListener {
        fun onDownloadProgress(progress: Float)
        fun onDownloadError()
    }
}
