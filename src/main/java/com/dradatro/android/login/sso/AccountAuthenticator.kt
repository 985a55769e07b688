/*
 * Answers Android account-manager requests for the device's SSO account type. It refuses to add
 * accounts, hands out only tokens already stored for the "dradatro" token type, and declines the
 * remaining operations. addAccount blocks on the data source to pick a refusal message, shows it
 * as a Toast through a main-looper handler, and also returns it in an error Bundle. getAuthToken
 * never fetches a token; it only peeks at the cached one.
 */
package com.dradatro.android.login.sso

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import com.dradatro.android.login.R
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource
import com.dradatro.android.util.BuildUtil

import kotlinx.coroutines.runBlocking

class AccountAuthenticator(val context: Context, val deviceAccountDataSource: DeviceAccountDataSource) : AbstractAccountAuthenticator(context) {

    /**
     * Toasts are posted through this main-thread handler because authenticator callbacks may
     * arrive on other threads.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    // Accounts can't be added here; the reason is shown to the user and returned as an error
    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?
    ): Bundle {
        // runBlocking holds the calling thread until the suspend check returns. An existing active
        // account selects the one-account message; otherwise the message points the user to the
        // apps.
        runBlocking {
            when(deviceAccountDataSource.hasActiveDeviceAccount()) {
                true -> context.getString(R.string.sso_only_one_account_per_device_allowed)
                else ->  context.getString(R.string.sso_use_dradatro_apps_to_add_an_account)
            }
        }.let { errorMessage ->
            handler.post { Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show() }
            // This return exits addAccount itself from inside let, and the response object is
            // never called, so the error reaches the caller only through this Bundle.
            return Bundle().apply {
                putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_REMOTE_EXCEPTION)
                putString(AccountManager.KEY_ERROR_MESSAGE, errorMessage)
            }
        }
    }

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account,
        authTokenType: String,
        options: Bundle?
    ): Bundle? {

        // Only the "dradatro" token type is served; any other type gets an error-message Bundle.
        if (authTokenType == "dradatro") {

            AccountManager.get(context).run {
                // peekAuthToken returns only what AccountManager already holds for this account
                // and type; a null or empty value falls through to return null.
                peekAuthToken(account, authTokenType).also { authToken ->
                    "peekAuthToken returned: $authToken"
                    if (!TextUtils.isEmpty(authToken)) {
                        return Bundle().apply {
                            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
                            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
                            putString(AccountManager.KEY_AUTHTOKEN, authToken)
                        }
                    }
                }
            }
            return null
        } else {
            // For type "oauth", the Bundle carries only the message "oauth != dradatro", with no
            // error code.
            return Bundle().apply { putString(AccountManager.KEY_ERROR_MESSAGE, "$authTokenType != dradatro") }
        }
    }

    override fun getAuthTokenLabel(authTokenType: String): String {
        // Debug builds echo the token type as its label; release builds throw to the caller.
        if (BuildUtil.isDebugBuild()) {
            return authTokenType
        } else {
            throw UnsupportedOperationException("Not allowed!")
        }
    }

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account,
        features: Array<String>
    ): Bundle {
        // Every feature query answers false, whatever account or features are asked for.
        return Bundle().apply {
            putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
        }
    }

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account,
        options: Bundle?
    ): Bundle? = null
}
