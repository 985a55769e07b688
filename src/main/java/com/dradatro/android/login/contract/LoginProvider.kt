/*
 * Defines a login provider: it is prepared in a coroutine, can be reset, reports whether it is
 * available and which account types it offers, and builds either a Compose view or a fragment for
 * its screen. The list filter below checks availability first, so only available providers have
 * their account types read, and an available provider with an empty account type list makes
 * first() throw.
 */
package com.dradatro.android.login.contract

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.dradatro.android.login.smartlock.SmartLockCredentials

interface LoginProvider {
    suspend fun prepare(context: Context)

    fun reset()
    fun getAccountTypes(): List<AccountType>
    val isAvailable: Boolean

    fun createComposeView(context: Context, container: ViewGroup?): ComposeView

    /**
     * Credentials may be null when no saved Smart Lock credentials are passed in.
     */
    fun createFragment(smartLockCredentials: SmartLockCredentials?): Fragment
}

// Drops the available providers whose first account type has the login type id 1
fun List<LoginProvider>.withoutDisabledProviders(): ArrayList<LoginProvider> =
    filterNotTo(ArrayList()) { it.isAvailable && it.getAccountTypes().first().loginTypeId == 1 }
