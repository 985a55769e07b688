package com.dradatro.android.content.rna

import android.content.Context
import android.preference.PreferenceManager
import com.dradatro.android.logging.Logger

object RnaGuardIntervalManager {

    // Stores the time of the last RNA check together with the RNA major version
    fun setGuardInterval(context: Context) {
        Logger.d("RnaGuardIntervalManager", "setGuardInterval, Updating guard interval")
        // The stored major version is always 17, whatever was checked. apply() writes
        // asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("lastRNACheckTimestamp", System.currentTimeMillis())
                .putInt("lastRNAMajorVersion", 17)
                .apply()
    }
}
