package com.dradatro.android.tracking.appsession

/**
 * Implemented by the Application: the providers that each tracked app session is reported to.
 */
interface AppSessionTrackingConfig {
    val providers: List<AppSessionTrackingProvider>
}
