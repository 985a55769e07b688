/*
 * Plugs email sign-up into the login screen as a provider. It declares the email account type and
 * inflates a sign-up button as its login view, identified by the entry button id. It returns a
 * fresh registration fragment as the entry point, ignoring the passed credentials.
 */
package com.dradatro.android.login.dradatro.registration.email

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.contract.LoginProvider
import com.dradatro.android.login.dradatro.R
import com.dradatro.android.login.dradatro.emailAccountType
import com.dradatro.android.login.smartlock.SmartLockCredentials
import com.dradatro.android.ui.components.button.RtButton

/**
 * JvmOverloads lets Java callers omit the button text, which then defaults to the sign-up label.
 */
internal class DradatroEmailRegistrationProvider @JvmOverloads constructor(private val buttonTextResId: Int = R.string.login_button_sign_up) :
    LoginProvider {

    override val accountTypes: List<AccountType> = listOf(emailAccountType)

    override fun getEntryPointFragment(credentials: SmartLockCredentials): Fragment =
        EmailRegistrationFragment.newInstance()

    override val entryPointViewId: Int
        get() = R.id.mail_sign_up_button

    override fun getLoginView(context: Context, parent: ViewGroup): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_dradatro_email_signup, parent, false) as RtButton
        view.setText(buttonTextResId)
        return view
    }

    // Email registration keeps no session of its own to clear
    override fun logout(context: Context) {}
}
