/*
 * Persists the latest UTM attribution values, experiment info, store info and a Google Play
 * services availability flag in a Preferences DataStore obtained from TrackingSettingsDatastore,
 * and reads them back. Each value has a key, a flow that maps the store's preference stream to
 * that value with a fallback when unset, and a suspend update method that writes it inside a
 * DataStore edit. Reads and writes run on the IO dispatcher. The flows get the store once at
 * construction, while each update fetches it again per call.
 */
package com.dradatro.android.tracking.appsession

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dradatro.android.tracking.TrackingLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class TrackingSettings {

    /**
     * Taken from TrackingLocator when the class is constructed and passed to every getDataStore
     * call.
     */
    private val context = TrackingLocator.appContext
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * The six UTM keys are written together by updateLastUtmParams and read together by
     * getUtmParams; changing a key's name string leaves values already saved under the old name
     * unreadable.
     */
    private val utmSourceKey = stringPreferencesKey(name = "last_tracked_utmSource")
    private val utmMediumKey = stringPreferencesKey(name = "last_tracked_utmMedium")
    private val utmCampaignKey = stringPreferencesKey(name = "last_tracked_utmCampaign")
    private val utmContentKey = stringPreferencesKey(name = "last_tracked_utmContent")
    private val utmTermKey = stringPreferencesKey(name = "last_tracked_utmTerm")
    private val utmAttributionTimeKey = stringPreferencesKey(name = "last_tracked_utmAttributionTime")
    private val experimentInfoKey = stringPreferencesKey(name = "experiment_info")

    /**
     * Public, unlike the other keys, so callers can read these two values straight from a
     * Preferences snapshot, such as the one an update method returns.
     */
    val gmsAvailableKey = booleanPreferencesKey(name = "gms_available")
    val storeInfoKey = stringPreferencesKey(name = "store_info")

    /**
     * A missing key maps to "not_set" rather than null, so before updateLastExperimentInfo has
     * ever run, first() on this flow returns "not_set".
     */
    val experimentInfoFlow = TrackingSettingsDatastore.getDataStore(appContext = context).data
        .map { preferences: Preferences -> preferences[experimentInfoKey] ?: "not_set" }

    /**
     * A missing flag maps to false, so an unset state reads the same as an explicit false.
     */
    val gmsAvailableFlow = TrackingSettingsDatastore.getDataStore(appContext = context).data
        .map { preferences: Preferences -> preferences[gmsAvailableKey] ?: false }

    val storeInfoFlow = TrackingSettingsDatastore.getDataStore(appContext = context).data
        .map { preferences: Preferences -> preferences[storeInfoKey] ?: "not_set" }

    /**
     * Read only by getUtmParams.
     */
    private val utmSourceFlow = TrackingSettingsDatastore.getDataStore(appContext = context).data
        .map { preferences: Preferences -> preferences[utmSourceKey] ?: "not_set" }

    private val utmMediumFlow = TrackingSettingsDatastore.getDataStore(appContext = context).data
        .map { preferences: Preferences -> preferences[utmMediumKey] ?: "not_set" }

    private val utmCampaignFlow = TrackingSettingsDatastore.getDataStore(appContext = context).data
        .map { preferences: Preferences -> preferences[utmCampaignKey] ?: "not_set" }

    private val utmContentFlow = TrackingSettingsDatastore.getDataStore(appContext = context).data
        .map { preferences: Preferences -> preferences[utmContentKey] ?: "not_set" }

    private val utmTermFlow = TrackingSettingsDatastore.getDataStore(appContext = context).data
        .map { preferences: Preferences -> preferences[utmTermKey] ?: "not_set" }

    private val utmAttributionTimeFlow = TrackingSettingsDatastore.getDataStore(appContext = context).data
        .map { preferences: Preferences -> preferences[utmAttributionTimeKey] ?: "not_set" }

    /**
     * Takes the first value of each of the six flows in turn, each its own read of the store; on a
     * fresh install every field comes back as "not_set".
     */
    suspend fun getUtmParams(): UtmParameters = withContext(context = ioDispatcher) {
        return@withContext UtmParameters(
            utmSource = utmSourceFlow.first(),
            utmMedium = utmMediumFlow.first(),
            utmCampaign = utmCampaignFlow.first(),
            utmContent = utmContentFlow.first(),
            utmTerm = utmTermFlow.first(),
            utmAttributionTime = utmAttributionTimeFlow.first()
        )
    }

    /**
     * edit applies the change atomically and returns the resulting Preferences snapshot, which
     * holds every stored key, not only this one.
     */
    suspend fun updateGmsAvailable(gmsAvailable: Boolean): Preferences = withContext(context = ioDispatcher) {
        val dataStore = TrackingSettingsDatastore.getDataStore(appContext = context)
        return@withContext dataStore.edit { preferences: MutablePreferences -> preferences[gmsAvailableKey] = gmsAvailable }
    }

    suspend fun updateLastExperimentInfo(experimentInfo: String): Preferences = withContext(context = ioDispatcher) {
        val dataStore = TrackingSettingsDatastore.getDataStore(appContext = context)
        return@withContext dataStore.edit { preferences: MutablePreferences -> preferences[experimentInfoKey] = experimentInfo }
    }

    /**
     * All six fields go into a single edit transaction, so they are saved together and collectors
     * of the data stream see them change in one emission.
     */
    suspend fun updateLastUtmParams(parameters: UtmParameters): Preferences = withContext(context = ioDispatcher) {
        val dataStore = TrackingSettingsDatastore.getDataStore(appContext = context)
        return@withContext dataStore.edit { preferences: MutablePreferences ->
            preferences[utmSourceKey] = parameters.utmSource
            preferences[utmMediumKey] = parameters.utmMedium
            preferences[utmCampaignKey] = parameters.utmCampaign
            preferences[utmContentKey] = parameters.utmContent
            preferences[utmTermKey] = parameters.utmTerm
            preferences[utmAttributionTimeKey] = parameters.utmAttributionTime
        }
    }

    /**
     * Overwrites any earlier store info; storeInfoFlow emits the new value once the edit
     * completes.
     */
    suspend fun updateStoreInfo(storeInfo: String): Preferences = withContext(context = ioDispatcher) {
        val dataStore = TrackingSettingsDatastore.getDataStore(appContext = context)
        return@withContext dataStore.edit { preferences: MutablePreferences -> preferences[storeInfoKey] = storeInfo }
    }
}
