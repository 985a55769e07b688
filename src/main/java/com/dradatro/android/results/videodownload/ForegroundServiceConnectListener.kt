/*
 * Puts the download service into the foreground with notification id 354 and an indeterminate
 * progress notification as soon as it connects, then unregisters itself so this happens once.
 */
package com.dradatro.android.results.videodownload

import com.liulishuo.filedownloader.FileDownloadConnectListener
import com.liulishuo.filedownloader.FileDownloader

class ForegroundServiceConnectListener : FileDownloadConnectListener() {
    override fun connected() {
        // call startForeground asap when it is started.
        FileDownloader.getImpl().startForeground(
                354,
                ExerciseVideoDownloadUtils.createProgressNotification(-1f))
        FileDownloader.getImpl().removeServiceConnectListener(this)
    }

    override fun disconnected() {
    }
}
