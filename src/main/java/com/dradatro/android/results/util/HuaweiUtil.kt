package com.dradatro.android.results.util

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.lite.R

/**
 * a helper to get access to huawei infos
 */
object HuaweiUtil {
    /**
     * Determines if this is a huawei flavor build running without google play services
     * @return true for a huawei build without GMS and false otherwise
     */
    val isHmsDevice by lazy {
        // Evaluated once per process, so later changes to Play services are not seen.
        val context = ResultsApplication.getInstance()
        // Both conditions must hold; a Huawei build with working GMS gives false.
        context.resources.getBoolean(R.bool.flavor_huawei_build) && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS
    }
}
