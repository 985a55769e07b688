/*
 * Saves the language of the current default locale and the partner accounts config key into the
 * preferences for content cache settings.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfig
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfigProvider
import com.dradatro.android.partneraccounts.core.data.datasource.network.sync.cache.ContentCacheSettingsPreferences
import java.util.Locale

internal class UpdateContentCacheSettingsUseCase {

    /**
     * The config and the preferences are both built once from the application instance when the
     * use case is constructed.
     */
    private val config: PartnerAccountsConfig = PartnerAccountsConfigProvider.fromContext(RtApplication.getInstance())
    private val preferences = ContentCacheSettingsPreferences(RtApplication.getInstance())

    suspend fun updateSettings() {
        // The locale is read again on every call, so a language change made after construction is
        // picked up.
        preferences.updateSettings(
            Locale.getDefault().language,
            config.configKey
        )
    }
}
