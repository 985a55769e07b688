/*
 * Counts the user as new when the first-open timestamp in default shared preferences is later than
 * a cutoff time, or when none is stored.
 */
package com.dradatro.android.results.localexperiments.segmentation

import android.app.Application
import android.preference.PreferenceManager
import com.dradatro.android.results.co.RtDispatchers
import kotlinx.coroutines.withContext

class NewUserSegmentation(
    private val application: Application,
    private val cutoffTime: Long
) : TargetGroupSegmentation {

    override suspend fun isInTargetGroup(): Boolean {
        return withContext(RtDispatchers.defaultDispatcher) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
            // Compared as-is with cutoffTime, so both need the same unit; a value equal to the
            // cutoff is not new.
            val firstAppOpen = sharedPreferences.getLong("rt_first_app_open", 0)
            // A missing first-open timestamp also counts as a new user
            firstAppOpen == 0L || cutoffTime < firstAppOpen
        }
    }
}
