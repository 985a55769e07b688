package com.dradatro.android.results.features.entitysync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocaleChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_LOCALE_CHANGED) return

        // goAsync keeps the broadcast open after onReceive returns; the pending result is passed
        // on so it can be finished once the work is done.
        val pendingResult = goAsync()
        GlobalScope.launch(RtDispatchers.main) {
            handleLocaleChanged(pendingResult)
        }
    }

    /**
     * The training content is localized: after the device language changed it is cleaned and synced
     * again in the new language.
     */
    private fun handleLocaleChanged(pendingResult: PendingResult) {
        Locator.contentSync.resetAndClean(exercises = true, workouts = true)
        EntitySyncManager.syncContent(Locator.appContext, clearDB = true)
        pendingResult.finish()
    }
}
