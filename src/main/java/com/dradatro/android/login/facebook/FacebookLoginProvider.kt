/*
 * Registers Facebook as an always-available login provider with exactly one account type. It
 * creates the FacebookLoginFragment that performs the login, and a Compose list item with the
 * Facebook title and icon for choosing it. Before login, prepare switches to the IO dispatcher and
 * logs out any existing valid Facebook session, so each login starts without a prior session.
 * Failures are rethrown unless their message mentions a missing WebView package. reset has nothing
 * to clear.
 */
package com.dradatro.android.login.facebook

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.dradatro.android.common.sharing.provider.Facebook
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.contract.LoginProvider
import com.dradatro.android.login.smartlock.SmartLockCredentials
import com.dradatro.android.login.view.LoginProviderItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.webservice.Webservice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

val facebookAccountType = AccountType(
    2,
    Webservice.LoginV2Provider.Facebook,
    "Facebook",
    "https://www.facebook.com",
    true,
    "facebook",
    "facebook"
)

class FacebookLoginProvider : LoginProvider {
    override val isAvailable: Boolean = true

    // getAccountTypes always returns this same single-element list.
    private val accountTypes = listOf(facebookAccountType)

    override fun getAccountTypes(): List<AccountType> = accountTypes

    override fun reset() {
        // nothing to do
    }

    // The smart lock credentials are ignored; the fragment starts the Facebook login on its own.
    override fun createFragment(smartLockCredentials: SmartLockCredentials?): Fragment {
        return FacebookLoginFragment.newInstance()
    }

    override suspend fun prepare(context: Context) {
        withContext(Dispatchers.IO) {
            try {
                val facebookApp = Facebook.getFacebookApp(context)
                if (facebookApp.hasValidSession()) {
                    facebookApp.logout()
                }
            } catch (throwable: Throwable) {
                // A null message or a message without that text is rethrown, so a failure with
                // message "MissingWebViewPackageException: none" is swallowed while one with no
                // message propagates.
                if (throwable.message == null || !throwable.message!!.contains("MissingWebViewPackageException"))
                    throw throwable
                else {
                    // a missing WebView package is ignored
                }
            }
        }
    }

    // The layout's root must be a ComposeView, otherwise the cast throws ClassCastException; it is
    // inflated without attaching to parent.
    override fun createComposeView(context: Context, parent: ViewGroup?) =
        LayoutInflater.from(context).inflate(R.layout.view_login_provider_compose, parent, false)
            .let { it as ComposeView }
            .apply {
                tag = "Facebook"
                setContent {
                    LoginProviderItem(
                        title = context.getString(R.string.login_provider_facebook),
                        imageRes = R.drawable.facebook_32
                    )
                }
            }



}
