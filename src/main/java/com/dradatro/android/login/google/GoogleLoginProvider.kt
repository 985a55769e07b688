/*
 * Adds Google as one entry in the login screen's provider list. It reports a single account type,
 * builds the Compose item the user taps, and creates the fragment that runs the sign-in. Before a
 * login attempt, prepare signs out any Google account that is already signed in, using
 * GooglePeopleRepo.
 */
package com.dradatro.android.login.google

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.contract.LoginProvider
import com.dradatro.android.login.smartlock.SmartLockCredentials
import com.dradatro.android.login.view.LoginProviderItem
import com.dradatro.android.results.lite.R

class GoogleLoginProvider : LoginProvider {
    override val isAvailable = true

    override fun getAccountTypes(): List<AccountType> {
        return listOf(googleAccountType)
    }

    /**
     * The view is inflated with attachToRoot false, so the caller must add the returned view to
     * parent itself.
     */
    override fun createComposeView(context: Context, parent: ViewGroup?): ComposeView {
        return (LayoutInflater.from(context).inflate(
            R.layout.view_login_provider_compose,
            parent,
            false
        ) as ComposeView).apply {
            tag = "Google"
            setContent {
                LoginProviderItem(
                    title = context.getString(R.string.login_provider_google),
                    imageRes = R.drawable.google_32
                )
            }
        }
    }

    override fun createFragment(credentials: SmartLockCredentials?) =
        GoogleLoginFragment().apply {
            // A stored SmartLock credential only turns on silent login, whatever it contains. The
            // credential itself is not passed to the fragment.
            silentLogin = credentials != null
        }

    override fun reset() {
        // do nothing
    }

    override suspend fun prepare(context: Context) {
        GooglePeopleRepo(RtApplication.getInstance()).logout(context)
    }
}
