/*
 * Provides the tracking module's shared objects through ServiceLocator singleton holders: the
 * running application, a session tracker built from it, and a lifecycle handler. The tracker's
 * holder reads appContext, so resolving appSessionTracker2 also resolves the application first.
 */
package com.dradatro.android.tracking

import android.app.Application
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.tracking.appsession.AppSessionTrackingConfig
import com.dradatro.android.tracking.appsession2.AppSessionTracker2
import com.dradatro.android.tracking.lifecycle.AppSessionLifecycleHandler
import com.dradatro.android.util.di.ServiceLocator

/**
 * Service Locator for tracking module. Provides access to public internal accessible entities of the tracking module
 */
internal object TrackingLocator : ServiceLocator() {

    private val appContextSingleton = singleton {
        RtApplication.getInstance()
    }

    val appContext: Application by appContextSingleton

    private val appSessionTracker2Singleton = singleton {
        // The application class must implement AppSessionTrackingConfig, or building the tracker
        // throws IllegalArgumentException.
        val trackingProviders = (appContext as? AppSessionTrackingConfig)?.providers
            ?: throw IllegalArgumentException("App needs to implement AppSessionTrackingConfig")

        AppSessionTracker2(appContext, trackingProviders)
    }

    val appSessionTracker2: AppSessionTracker2 by appSessionTracker2Singleton

    private val appSessionLifecycleHandlerSingleton = singleton {
        AppSessionLifecycleHandler()
    }

    @Suppress("unused")
    val appSessionLifecycleHandler by appSessionLifecycleHandlerSingleton
}
