/*
 * Opens a private SharedPreferences file under a fixed name and exposes it as a field.
 */
package com.dradatro.android.partneraccounts.core.dataprovider

import android.content.Context
import android.content.SharedPreferences
import com.dradatro.android.appcontextprovider.RtApplication

/**
 * With no argument, the context comes from RtApplication.getInstance(), so that instance must
 * exist before construction.
 */
internal class LastPartnerInfoSyncDateProvider(context: Context = RtApplication.getInstance()) {

    @JvmField
    val preferences: SharedPreferences =
            context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)

    companion object {
        const val SETTINGS_NAME = "partner_accounts_sync_store"
    }
}
