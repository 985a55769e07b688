/*
 * Runs GoogleFitSyncRunnable for the given activity on that activity's UI thread.
 */
package com.dradatro.android.results.features.googlefit

import android.app.Activity
import app.listeners.GoogleFitSyncRunnable

object GoogleFitHelperConnectedAction : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        activity.runOnUiThread(GoogleFitSyncRunnable(activity))
    }
}
