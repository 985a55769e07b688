/*
 * Holds image URLs until training content sync succeeds, then hands them to WorkManager for
 * background download. queueUrl appends to pendingUrls, and the flow started in init pairs each
 * sync success with the prefetch feature flag. It then either enqueues one work request per
 * pending URL or discards them all, clearing the list under the same lock that queueUrl takes.
 */
package com.dradatro.android.results.features.imagedownload

import android.app.Application

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.entitysync.TrainingContentSync
import com.dradatro.android.results.features.featureflags.Features

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.rx2.asFlow

class ImageDownloadManager(private val app: Application) {
    /**
     * Guarded by this instance's monitor: queueUrl fills it and the combine block in init empties
     * it.
     */
    private val pendingUrls = mutableListOf<String>()

    init {
        val contentSync = Locator.instance.contentSync
        contentSync.state
            .filter {
                it == TrainingContentSync.SyncState.Success
            }
            .combine(Features.contentSyncImagePrefetch.observe().asFlow(), { _, featureEnabled ->
                if (featureEnabled) {
                    synchronized(this) {
                        pendingUrls.forEach {
                            WorkManager.getInstance(app).enqueue(buildWorkRequest(it))
                        }
                        pendingUrls.clear()
                    }
                } else {
                    synchronized(this) {
                        pendingUrls.clear()
                    }
                }
            })
            .launchIn(GlobalScope)

    }

    @Synchronized
    fun queueUrl(url: String) {
        pendingUrls.add(url)
    }

    companion object {
        fun buildWorkRequest(url: String): OneTimeWorkRequest {
            return OneTimeWorkRequest
                .Builder(ImageDownloadWorker::class.java)
                .setInputData(
                    workDataOf(ImageDownloadWorker.KEY_INPUT_URL to url)
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(true)
                        .build()
                )
                .build()
        }
    }
}
