/*
 * Receives the parameters of one app session so they can be tracked.
 */
package com.dradatro.android.tracking.appsession

interface AppSessionTrackingProvider {
    fun trackAppSession(params: AppSessionParameters)
}
