package com.dradatro.android.results.util

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.dradatro.android.results.di.Locator

/**
 * a helper to access content of google play service
 */
object PlayServiceUtils {

    /**
     * Determines if a google play service is available
     * @return true if GMS is available and false otherwise
     */
    private val isGooglePlayServicesAvailable: Boolean by lazy {
        // Checked once on first access; availability changes later in the process are not seen.
        GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(Locator.instance.appContext) == ConnectionResult.SUCCESS
    }

    fun isAvailable() = isGooglePlayServicesAvailable
}
