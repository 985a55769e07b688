/*
 * Supplies the email sign-up entry on the login screen. It claims the DRADATRO_ALT account type,
 * is always available, and needs no reset or preparation. It produces both the registration
 * fragment that opens when the entry is picked and the Compose list item that shows the entry.
 */
package com.dradatro.android.login.dradatro.registration.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.contract.LoginProvider
import com.dradatro.android.login.dradatro.DRADATRO_ALT
import com.dradatro.android.login.dradatro.registration.EmailRegistrationFragment
import com.dradatro.android.login.smartlock.SmartLockCredentials
import com.dradatro.android.login.view.LoginProviderItem
import com.dradatro.android.results.lite.R

/**
 * Login provider for the email sign-up entry, registered under the DRADATRO_ALT account type.
 */
class DradatroEmailRegistrationProvider : LoginProvider {
    override fun getAccountTypes(): List<AccountType> = listOf(DRADATRO_ALT)

    override val isAvailable: Boolean
        get() = true

    override fun reset() {}

    /**
     * Any Smart Lock credentials passed in are ignored, so email sign-up always starts from an
     * empty form.
     */
    override fun createFragment(credentials: SmartLockCredentials?): Fragment = EmailRegistrationFragment().apply {
        // No user data is pre-filled, and the fragment runs as a normal registration rather than a
        // dev one.
        preSetUserData = null
        isDevRegistration = false
    }

    override suspend fun prepare(context: Context) {
    }

    override fun createComposeView(context: Context, parent: ViewGroup?): ComposeView {
        // The view is inflated with attachToRoot false, so the caller decides where to add it. The
        // cast assumes the layout's root element is a ComposeView.
        val view = LayoutInflater.from(context).inflate(R.layout.view_login_provider_compose, parent, false) as ComposeView
        // The fixed tag lets the view be found with findViewWithTag.
        view.tag = "EmailSignUp"
        view.setContent {
            // The label is read inside the composable from the context passed to
            // createComposeView, not from the view.
            val emailText = context.getString(R.string.login_provider_email)
            LoginProviderItem(emailText, R.drawable.envelope_32)
        }
        return view
    }
}
