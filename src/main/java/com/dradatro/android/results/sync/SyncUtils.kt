/*
 * Builds an intent carrying the sync type and enqueues it for BackgroundSyncIntentService through
 * JobIntentService, and the service reads the type back under EXTRA_KEY_SYNC.
 */
package com.dradatro.android.results.sync

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

open class SyncUtils {
    companion object {
        const val EXTRA_KEY_SYNC = "intent_extra_sync_type"
        /**
         * Every sync request goes through this single job id for the service.
         */
        private const val RESULTS_JOB_ID = 1000

        /** The same as [startSync], in the (context, type) order the fitness test and older callers use. */
        @JvmStatic
        fun requestSync(context: Context, syncType: Int) = startSync(syncType, context)

        @JvmStatic
        fun startSync(syncType: Int, context: Context) {
            val intent = Intent(context, BackgroundSyncIntentService::class.java)
                .putExtra(EXTRA_KEY_SYNC, syncType)

            JobIntentService.enqueueWork(
                context,
                BackgroundSyncIntentService::class.java,
                RESULTS_JOB_ID,
                intent,
            )
        }
    }
}
