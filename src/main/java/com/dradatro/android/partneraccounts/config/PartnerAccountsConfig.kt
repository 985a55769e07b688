package com.dradatro.android.partneraccounts.config

import android.app.Activity
import android.content.Context
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.custompartners.CustomPartnerConnectionModel

/**
 * Supplied by the host app through PartnerAccountsConfigProvider. getLinkedUserId may return null.
 */
interface PartnerAccountsConfig {
    val configKey: String
    fun isEnabled(context: Context): Boolean
    fun getLinkedUserId(context: Context): String?
    fun reset()
    fun connect(context: Context, connectionType: ConnectionType)
    fun disconnect(context: Context)
    fun refresh()

    /**
     * Called before the details of a Garmin, Polar, MyFitnessPal or Google Fit account are shown, so
     * the host app can prepare that partner's connection; nothing to prepare by default.
     */
    fun onPartnerDetailsOpened(activity: Activity, connectionType: ConnectionType) {}

    /**
     * The connection model (SDK or web view) of a custom partner that the host app connects itself;
     * null when the app has no such partner of that type.
     */
    fun getConnectionModel(context: Context, connectionType: ConnectionType): CustomPartnerConnectionModel? = null
}
