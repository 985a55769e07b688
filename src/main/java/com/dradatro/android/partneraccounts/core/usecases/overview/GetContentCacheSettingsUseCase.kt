/*
 * Reports, as a Flow<Boolean>, whether locally cached partner content may be used. When the device
 * is offline the answer is a single true. When it is online, three stored preferences are
 * combined, and each emission compares them with the device language, the configured key and a
 * fixed version string. Connectivity is read only once, when observeCacheSettings is called, so a
 * flow obtained while offline stays true after the device reconnects.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfig
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfigProvider
import com.dradatro.android.partneraccounts.core.data.datasource.network.sync.cache.ContentCacheSettingsPreferences
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

class GetContentCacheSettingsUseCase {

    private val context: Context = RtApplication.getInstance()
    private val connectivityReceiver: ConnectivityReceiver = ConnectivityReceiver.getConnectionStateMonitor(context)
    private val config: PartnerAccountsConfig = PartnerAccountsConfigProvider.fromContext(context)
    private val preferences = ContentCacheSettingsPreferences(context)

    fun observeCacheSettings(): Flow<Boolean> =
        if (!connectivityReceiver.isConnected()) {
            // flowOf emits this one value and completes. The online branch instead emits again
            // whenever any of the three preferences changes, once each of them has emitted at
            // least once.
            flowOf(true)
        } else {
            // The cache is valid only if it was stored for the current language and config
            combine(
                preferences.preferredLanguage,
                preferences.environment,
                preferences.databaseVersion
            ) { language, configKey, setting ->
                language == Locale.getDefault().language &&
                    configKey == config.configKey &&
                    setting == "2"
            }
        }
}
