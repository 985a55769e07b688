/*
 * Gives callers one suspend entry point for the HDC setting: remote reads and writes go through
 * the network object, while the opt-in/opt-out GUIDs and a timestamp live in preferences. Every
 * method switches to the injected dispatcher, which is Dispatchers.IO unless another is passed in.
 * Flow-backed values are read once with first(), so callers get the current snapshot rather than a
 * stream.
 */
package com.dradatro.android.hdc.model

import com.dradatro.android.hdc.HDCRequestPreferences
import com.dradatro.android.network.hdc.RtNetworkHDC
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class HDCRepo(
    private val network: RtNetworkHDC = RtNetworkHDC,
    private val preferences: HDCRequestPreferences = HDCRequestPreferences(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun getHDC(userGuid: String) = withContext(dispatcher) {
        network.getHDC(userGuid)
    }

    suspend fun setHDC(userGuid: String, enabled: Boolean) = withContext(dispatcher) {
        network.setHDC(userGuid, enabled)
    }

    suspend fun addOptInOptOutUserGuid(guid: String) {
        withContext(dispatcher) {
            preferences.addOptInOptOutUserGuid(guid)
        }
    }

    suspend fun getOptInOptOutUserGuids() = withContext(dispatcher) {
        preferences.guidsFlow.first()
    }

    suspend fun setLastDataApprovalRecordNotFoundExceptionTimestamp(timestamp: Long) {
        withContext(dispatcher) {
            preferences.setLastDataApprovalRecordNotFoundExceptionTimestamp(timestamp)
        }
    }

    // True once more than the threshold has passed since the last stored timestamp.
    suspend fun isGetHDCStateGuardPeriodOver(timestamp: Long, threshold: Duration): Boolean =
        withContext(dispatcher) {
            val lastTimestamp = preferences.timestampFlow.first()

            val currentGuardPeriod = timestamp - lastTimestamp

            // The comparison is strict: with 1000 stored, a timestamp of 6000 and a 5-second
            // threshold, 5000 > 5000 is false, so the guard still holds.
            currentGuardPeriod > threshold.inWholeMilliseconds
        }
}
