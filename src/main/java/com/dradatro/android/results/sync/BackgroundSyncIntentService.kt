/*
 * Handles queued work by starting a ResultsSyncModule sync of the type carried in the intent,
 * unless a sync is already running.
 */
package com.dradatro.android.results.sync

import android.content.Intent
import androidx.core.app.ResultsJobIntentService

class BackgroundSyncIntentService : ResultsJobIntentService() {
    override fun onHandleWork(intent: Intent) {
        if (!ResultsSyncModule.getInstance().isSyncing) {
            try {
                // An intent without the extra falls back to sync type 10.
                val syncType = intent.getIntExtra(SyncUtils.EXTRA_KEY_SYNC, 10)
                ResultsSyncModule.getInstance().startSync(syncType, applicationContext)
            } catch (e: Exception) {
                // sync failures are ignored, the module is still told the sync finished
            } finally {
                ResultsSyncModule.getInstance().onSyncFinished()
            }
        }
    }
}
