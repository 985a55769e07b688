package com.dradatro.android.entitysync

import com.dradatro.android.entitysync.service.ServiceProcessor
import com.dradatro.android.entitysync.service.SyncError

/**
 * An interface describing the callback used with [EntitySync], that can notify users, that the sync process
 * started, finished, or paused.
 *
 * It can be also used to report errors occurred during download or upload steps, or check if the process was
 * cancelled from outside.
 *
 * In addition, an [isCancelled] function can be used to check if the sync process was cancelled.
 *
 */
interface SyncCallback {

    /**
     * Passed to onFinished, where null means the caller did not distinguish a completed sync from
     * a cancelled one.
     */
    enum class FinishedType {
        COMPLETED,
        CANCELLED;
    }

    /**
     * Sent with each onError so the receiver can tell in which phase the error arose, since every
     * phase uses the same SyncError type.
     */
    enum class ErrorOccurrence {
        DOWNLOAD,
        UPLOAD,
        SKIPPED
    }

    /**
     * A callback notifying the user that the sync process started.
     */
    fun onSyncStarted(serviceProcessor: ServiceProcessor)

    /**
     * A callback notifying the user that a sync step completed.
     */
    fun onSyncProgress()

    /**
     * A callback notifying the user that the sync process finished.
     * A finished type parameter can be passed if required to distinguish between completed/cancelled case.
     */
    fun onFinished(finishedType: FinishedType)

    /**
     * Called when a processor has uploaded all its pending entities.
     */
    fun onUploadFinished(serviceProcessor: ServiceProcessor) {}

    /**
     * A callback notifying the user that the sync process paused.
     */
    fun onSyncPaused(serviceProcessor: ServiceProcessor)

    /**
     * A callback notifying the user that an error occurred during the sync process.
     * Should be implemented only for case of critical errors!
     * Errors that can be handled internally or with direct support of internal mapping logic shouldn't be set here.
     */
    fun onError(serviceProcessor: ServiceProcessor,
                error: SyncError,
                occurrence: ErrorOccurrence)

    /**
     * Returns true if the sync process was cancelled.
     */
    fun isCancelled(): Boolean

    /**
     * Returns extra headers for the network request.
     */
    fun getHeaders(serviceProcessor: ServiceProcessor, url: String): Map<String, String>

}
