/*
 * Decides whether enough time has passed to ask for a new bundle, using a timestamp and a
 * major-version marker kept in default shared preferences. setLastRnaRequestMs records both after
 * a request. shouldCheckForNewBundle compares them with the guard interval held in remote
 * settings. The companion setters switch that interval between one day and one minute.
 */
package com.dradatro.android.content.rna.updateService

import android.content.Context
import android.preference.PreferenceManager
import com.dradatro.android.common.util.debug.Log
import com.dradatro.android.remote.settings.RtRemoteSettings

internal class RnaGuardIntervalManager {

    companion object {
        private const val TAG = "RnaGuardIntervalManager"
        private const val prefKeyLastRnaMajorVersion = "lastRNAMajorVersion"
        private const val prefKeyLastRnaRequestMs = "lastRNACheckTimestamp"

        /**
         * Also stores 25 under the major-version key. A device whose stored value differs is
         * treated as due for a check right away.
         */
        fun setLastRnaRequestMs(context: Context) {
            Log.d(TAG, "setLastRnaRequestMs, Updating guard interval")
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(prefKeyLastRnaRequestMs, System.currentTimeMillis())
                .putInt(prefKeyLastRnaMajorVersion, 25)
                .apply()
        }

        /**
         * Sets the guard interval to one day.
         */
        fun setToDefaultGuardInterval() { RtRemoteSettings.getInstance().rnaCheckGuardInterval.set(86400000) }

        /**
         * Sets the guard interval to one minute.
         */
        fun setToRecoveryGuardInterval() { RtRemoteSettings.getInstance().rnaCheckGuardInterval.set(60000) }
    }

    /**
     * Falls back to one day when remote settings hold no value.
     */
    private fun getGuardIntervalMs(): Int = RtRemoteSettings.getInstance().rnaCheckGuardInterval.get() ?: 86400000

    fun shouldCheckForNewBundle(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val lastRnaRequestMs = prefs.getLong(prefKeyLastRnaRequestMs, 0)
        val lastRnaMajorVersion = prefs.getInt(prefKeyLastRnaMajorVersion, 0)
        val guardIntervalMs = getGuardIntervalMs()
        // Any one of three conditions is enough: no request stored yet, a stored major other than
        // 25, or an elapsed interval. For example, with last=1,000,000 and an interval of 60,000,
        // the result becomes true once the clock passes 1,060,000 ms.
        val shouldCheckForNewBundle = (
                lastRnaRequestMs == 0L ||
                        lastRnaMajorVersion != 25 ||
                        guardIntervalMs + lastRnaRequestMs < System.currentTimeMillis()
                )

        Log.d(
            TAG,
            "shouldCheckForNewBundle, " +
                    "lastRnaRequestMs=$lastRnaRequestMs, " +
                    "guardIntervalMs=$guardIntervalMs, " +
                    "shouldCheckForNewBundle=$shouldCheckForNewBundle"
        )
        return shouldCheckForNewBundle
    }
}
