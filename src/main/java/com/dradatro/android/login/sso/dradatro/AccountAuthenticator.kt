/*
 * Account authenticator that never creates accounts and only hands out tokens already cached by
 * AccountManager. addAccount looks up an active device account and picks a message: either that an
 * account already exists, or to use the Dradatro apps. It shows that message as a toast on the
 * main thread and returns an error bundle. getAuthToken serves only the "dradatro" token type and
 * returns the cached token with the account name and type, or null when none is cached. The other
 * operations return null, or false for feature queries.
 */
package com.dradatro.android.login.sso.dradatro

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
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource
import kotlinx.coroutines.runBlocking

class AccountAuthenticator(
        private val context: Context,
        private val deviceAccountDataSource: DeviceAccountDataSource) : AbstractAccountAuthenticator(context) {

    companion object {
        const val defaultCode = 0
    }

    // the authenticator is called on a binder thread, so messages are posted to the main thread
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun addAccount(response: AccountAuthenticatorResponse, accountType: String, authTokenType: String, requiredFeatures: Array<String>, options: Bundle): Bundle {
        // addAccount must return its Bundle synchronously, so runBlocking holds the binder thread
        // until the suspend lookup finishes.
        val hasActiveDeviceAccount = runBlocking {
            deviceAccountDataSource.getActiveDeviceAccount() != null
        }

        // The message tells the user either that an account already exists (only one is allowed)
        // or to add one through the Dradatro apps.
        val errorMessage = when {
            hasActiveDeviceAccount -> context.getString(R.string.sso_only_one_account_per_device_allowed)
            else -> context.getString(R.string.sso_use_dradatro_apps_to_add_an_account)
        }

        val mainHandler = handler
        mainHandler.post {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        }

        // adding an account here is never possible, always report an error
        val bundle = Bundle()
        // The error code plus the message make AccountManager report the add as failed to its
        // caller.
        bundle.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_REMOTE_EXCEPTION)
        bundle.putString(AccountManager.KEY_ERROR_MESSAGE, errorMessage)
        return bundle
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse, account: Account, options: Bundle): Bundle? {
        return null
    }

    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle? = null

    override fun getAuthToken(response: AccountAuthenticatorResponse, account: Account, authTokenType: String, options: Bundle): Bundle? {
        // Only the "dradatro" token type is served. Any other type gets an error message.
        if (authTokenType != "dradatro") {
            // This bundle carries only a message, with no error code; for example, type "oauth"
            // gives "oauth != dradatro".
            return Bundle().apply {
                putString(AccountManager.KEY_ERROR_MESSAGE, "$authTokenType != dradatro")
            }
        }

        val accountManager = AccountManager.get(context)
        // peekAuthToken reads only the token already cached for this account and type; it fetches
        // nothing new.
        val authToken = accountManager.peekAuthToken(account, authTokenType)

        // isEmpty treats both a null and an empty token as missing.
        if (!TextUtils.isEmpty(authToken)) {
            return Bundle().apply {
                putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
                putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
                putString(AccountManager.KEY_AUTHTOKEN, authToken)
            }
        }

        return null
    }

    /**
     * The label for a token type is the type string itself.
     */
    override fun getAuthTokenLabel(authTokenType: String) = authTokenType

    /**
     * Every feature query is answered false, whatever features are asked for.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse, account: Account, features: Array<String>) = Bundle().apply {
        putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
    }

    override fun updateCredentials(response: AccountAuthenticatorResponse, account: Account, authTokenType: String, options: Bundle): Bundle? {
        return null
    }
}
