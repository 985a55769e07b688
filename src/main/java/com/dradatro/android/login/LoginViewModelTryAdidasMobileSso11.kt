/*
 * Reads the secure store's listenerRegistered property, then grants account visibility for the
 * account type that matches this app's package name, but only when that type is enabled.
 */
package com.dradatro.android.login

import android.content.Context
import com.lorvidex.mobile.sso.broadcast.grantAccountVisibility
import com.lorvidex.mobile.sso.deviceaccount.AccountType
import com.lorvidex.mobile.sso.deviceaccount.SecureStore

suspend fun loginViewModelTryAdidasMobileSso11(context: Context) {
    SecureStore.listenerRegistered
    AccountType.fromPackageName(context.packageName).takeIf { it.enabled }?.let { accountType ->
        grantAccountVisibility(context, accountType)
    }
}
