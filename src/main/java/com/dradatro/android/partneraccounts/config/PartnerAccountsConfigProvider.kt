/*
 * Gives library code the host app's PartnerAccountsConfig, which the Application object supplies
 * by implementing this interface.
 */
package com.dradatro.android.partneraccounts.config

import android.app.Application
import android.content.Context

interface PartnerAccountsConfigProvider {
    val partnerAccountConfig: PartnerAccountsConfig

    companion object {
        fun fromContext(context: Context): PartnerAccountsConfig {
            try {
                return ((context.applicationContext as Application) as PartnerAccountsConfigProvider).partnerAccountConfig
            } catch (e: ClassCastException) {
                // A failed cast becomes a RuntimeException, so a host app without the interface
                // fails on its first lookup.
                throw RuntimeException("Application does not implement PartnerAccountsConfigurationProvider interface")
            }
        }
    }
}
