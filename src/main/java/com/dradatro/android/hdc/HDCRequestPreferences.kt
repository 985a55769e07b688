/*
 * Stores a set of user GUID strings and a single timestamp in a Preferences DataStore reached
 * through the tracking app context, and exposes each as a Flow. Writes run on the IO dispatcher
 * and swallow any exception, so a failed write leaves the stored value unchanged and the caller is
 * never told. Each reader maps every DataStore emission to a default when its key is absent.
 */
package com.dradatro.android.hdc

import com.dradatro.android.hdc.HDCRequestCacheDatastore.prefsDataStore
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.dradatro.android.tracking.TrackingLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class HDCRequestPreferences {
    val context: Context = TrackingLocator.appContext
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val optInUserGuidsKey = stringSetPreferencesKey("hdc_opt_in_user_guids")
    private val lastDataApprovalRecordNotFoundExceptionTimestampKey =
        longPreferencesKey("hdc_last_data_approval_record_not_found_exception_timestamp")

    /**
     * Adds the GUID only if it is absent, so stored {"a"} plus "a" writes nothing, while plus "b"
     * writes {"a","b"}.
     */
    suspend fun addOptInOptOutUserGuid(userGuid: String) =
        withContext(ioDispatcher) {
            try {
                context.prefsDataStore.edit { preferences ->
                    val currentOptInOptOutUserGuids =
                        preferences[optInUserGuidsKey]?.toMutableSet()
                    if (currentOptInOptOutUserGuids == null) {
                        preferences[optInUserGuidsKey] = setOf(userGuid)
                    } else if (!currentOptInOptOutUserGuids.contains(userGuid)) {
                        currentOptInOptOutUserGuids.add(userGuid)
                        preferences[optInUserGuidsKey] = currentOptInOptOutUserGuids
                    }
                }
            } catch (e: Exception) {
                // nop
            }
        }

    /**
     * Emits on every DataStore change, including timestamp writes, so collectors can see repeated
     * equal sets.
     */
    val guidsFlow = context.prefsDataStore.data.map {
        it[optInUserGuidsKey] ?: emptySet()
    }

    /**
     * Overwrites unconditionally, so an older timestamp can replace a newer one.
     */
    suspend fun setLastDataApprovalRecordNotFoundExceptionTimestamp(timestamp: Long) =
        withContext(ioDispatcher) {
            try {
                context.prefsDataStore.edit { preferences ->
                    preferences[lastDataApprovalRecordNotFoundExceptionTimestampKey] = timestamp
                }
            } catch (e: Exception) {
                // nop
            }
        }

    /**
     * 0L means no timestamp has been stored yet.
     */
    val timestampFlow = context.prefsDataStore.data.map {
        it[lastDataApprovalRecordNotFoundExceptionTimestampKey] ?: 0L
    }
}
