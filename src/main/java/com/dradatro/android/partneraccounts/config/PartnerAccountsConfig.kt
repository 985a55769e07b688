package com.dradatro.android.partneraccounts.config

import android.content.Context
import com.dradatro.android.partneraccounts.core.domain.ConnectionType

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
}
