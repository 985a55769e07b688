/*
 * On receiving the visibility broadcast, this app makes every account of its own account type
 * visible to the packages of all other listed apps.
 */
package com.lorvidex.mobile.sso.broadcast

import android.accounts.AccountManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorvidex.mobile.sso.deviceaccount.AccountType

internal class VisibilityBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val currentPackageName = context.packageName
        val type = AccountType.fromPackageName(currentPackageName)
        // An app whose account type is disabled grants nothing.
        if (!type.enabled) return
        // The list spans all types, disabled ones and other apps of this same type included; only
        // this app's own package is removed.
        val allPackageNames = AccountType.values().flatMap { it.apps.map { app -> app.packageName } }
        val otherPackageNames = allPackageNames.filter { it != currentPackageName }
        AccountManager.get(context).apply {
            val accountType = context.getString(type.accountTypeResId)
            getAccountsByType(accountType).forEach { account ->
                otherPackageNames.forEach { otherPackageName ->
                    try {
                        // An exception for one account and package pair is swallowed, so the
                        // remaining pairs are still tried.
                        setAccountVisibility(account, otherPackageName, AccountManager.VISIBILITY_VISIBLE)
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }
}
