/*
 * Supplies the email-and-password login option for the DRADATRO account type. createFragment opens
 * an EmailLoginFragment and hands it any saved SmartLock credentials, while createComposeView
 * builds the list entry that represents this option.
 */
package com.dradatro.android.login.dradatro.login.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.contract.LoginProvider
import com.dradatro.android.login.dradatro.DRADATRO
import com.dradatro.android.login.dradatro.login.EmailLoginFragment
import com.dradatro.android.login.smartlock.SmartLockCredentials
import com.dradatro.android.login.view.LoginProviderItem
import com.dradatro.android.results.lite.R

/**
 * Email and password login for the DRADATRO account type. It holds no state of its own, so reset
 * and prepare have nothing to do.
 */
class DradatroEmailLoginProvider : LoginProvider {
    /**
     * Serves only the single DRADATRO account type.
     */
    override fun getAccountTypes(): List<AccountType> = listOf(DRADATRO)

    override val isAvailable: Boolean = false

    override fun reset() {
        // nothing to do
    }

    /**
     * Credentials may be null, and then the fragment simply receives null.
     */
    override fun createFragment(credentials: SmartLockCredentials?): Fragment =
        EmailLoginFragment().apply { this.credentials = credentials }

    override suspend fun prepare(context: Context) {
        // nothing to do
    }

    /**
     * Inflates without attaching to parent (attachToRoot false), so the caller must add the view
     * itself; the cast throws ClassCastException if the layout root is not a ComposeView.
     */
    override fun createComposeView(context: Context, parent: ViewGroup?): ComposeView =
        LayoutInflater.from(context)
            .inflate(
                R.layout.view_login_provider_compose,
                parent,
                false
            ).let { it as ComposeView }
            .apply {
                // Fixed tag string, so this view can be matched with findViewWithTag.
                tag = "EmailLogin"
                // Shows the localized email label with the envelope icon as the provider item.
                setContent { LoginProviderItem(context.getString(R.string.login_provider_email), R.drawable.envelope_32) }
            }
}
