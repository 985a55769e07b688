/*
 * Turns resolved requests into FileDownloader tasks for one bundle and starts them together,
 * reporting to the manager's shared listener. Each task gets the tags that the listener reads.
 * Each task is also recorded in the bundle and in the downloading or pending map.
 */
package com.dradatro.android.results.videodownload

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader

suspend fun startDownloadRequests(requests: List<ExerciseVideoDownloadRequest>, bundle: DownloadTaskBundle) {

    val tasks = ArrayList<BaseDownloadTask>(requests.size)
    requests.forEach { request ->
        val isOneRep = request.url.contains("/onerep/")

        val uri = ExerciseVideoDownloadManager.videoRepo.getVideoUri(request.exerciseId, isOneRep.not())

        val task = FileDownloader.getImpl().create(request.url)
            .setPath(uri.path)
        // These tag keys must match the ones downloadListener casts in completed and error.
        task.setTag(1, request.fileKey)
        task.setTag(3, request.numericId)
        task.setTag(2, isOneRep)
        task.setTag(4, bundle.startTime)
        bundle.tasks[request.fileKey] = task.id
        // Tasks not started now stay in pendingTaskIds until moveToBundle moves them to
        // downloadingTaskIds.
        if (request.downloadNow) {
            ExerciseVideoDownloadManager.downloadingTaskIds[request.fileKey] = task.id
        } else {
            ExerciseVideoDownloadManager.pendingTaskIds[request.fileKey] = task.id
        }
        tasks.add(task)
    }
    // Overwrites totalCount with this call's task count; an empty request list sets it to 0.
    bundle.totalCount = tasks.size
    // Runs the tasks in parallel, retrying each once, with progress callbacks turned off.
    FileDownloadQueueSet(ExerciseVideoDownloadManager.downloadListener).apply {
        setAutoRetryTimes(1)
        downloadTogether(tasks)
        disableCallbackProgressTimes()
        start()
    }
}
