package com.dradatro.android.common.util.tracking

import android.content.Context
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.tracking.TrackingLocator
import com.dradatro.android.tracking.appsession2.AppSessionTracker2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Use case which triggers the initial migration of TrackingParams into the
 * [AppSessionTracker2]. The data migrated is:
 *  - UTM parameters
 *  - Enrolled experiments
 *  - Google Play Services availability
 *  - Store information
 */
class AppSession2MigrationUseCase {

    /**
     * Resolved when this object is constructed, so TrackingLocator must be ready by then.
     */
    private val appSessionTracker = TrackingLocator.appSessionTracker2

    /**
     * Returns before the migration finishes, and the work is not tied to any lifecycle. Nothing
     * stops a repeat call, which rewrites the same values.
     */
    fun migrate(context: Context) {
        // First we need to init the SettingObservable so that we can use it
        SettingObservable.init(context)

        // Then, on a background thread, we migrate the parameters.
        GlobalScope.launch {
            // Migration of UTM params
            val utmParams = TrackingParams.toUtmParameters()
            appSessionTracker.settings.updateLastUtmParams(utmParams)

            // Migration of enrolled experiments
            val enrolledExperiments = TrackingParams.enrolledExperiments.get()
            appSessionTracker.settings.updateLastExperimentInfo(enrolledExperiments)

            // Migration of Google Play Services availability
            val gmsAvailable = TrackingParams.gmsInstalled.get()
            appSessionTracker.setGmsInfo(gmsAvailable)

            // Migration of Store information
            val store = TrackingParams.store.get()
            appSessionTracker.setStoreInfo(store)
        }
    }
}
