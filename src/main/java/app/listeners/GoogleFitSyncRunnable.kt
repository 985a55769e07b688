/*
 * Runnable that, when run, shows the Google Fit dialog for the activity passed in.
 */
package app.listeners

import android.app.Activity
import com.dradatro.android.common.util.GoogleFitUtil

class GoogleFitSyncRunnable(private val activity: Activity) : Runnable {

    override fun run() {
        GoogleFitUtil.showGoogleFitDialog(activity)
    }
}
