/*
 * Acts as the Android account authenticator for the SSO account types. It refuses add, confirm,
 * edit and update requests by throwing NotSupportedException, and answers getAuthToken only after
 * two checks: the calling package must be listed in some AccountType's apps, and the SHA-256
 * fingerprint of its signing certificate must be among that app's signatures. On success it
 * returns the tokens and user data stored on the account. The configuration is loaded lazily
 * through SsoConfigurationProvider, and only addAccount reads it. When account removal is allowed,
 * the active device account and the tokens in DeviceAccountStore are cleared.
 */
package com.lorvidex.mobile.sso

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Base64
import androidx.core.os.bundleOf
import com.lorvidex.mobile.sso.deviceaccount.AccountType
import com.lorvidex.mobile.sso.deviceaccount.App
import com.lorvidex.mobile.sso.deviceaccount.DeviceAccountStore
import java.security.MessageDigest

internal class SsoAuthenticator(context: Context) : AbstractAccountAuthenticator(context.applicationContext) {

    private val appContext = context.applicationContext
    /**
     * The configuration is resolved on its first read, which only addAccount performs. NONE mode
     * puts no lock around that first read.
     */
    private val configuration: Lazy<SsoConfiguration> = lazy(LazyThreadSafetyMode.NONE) {
        SsoConfigurationProvider.get(appContext)
    }
    /**
     * Cached once per instance and used for the package and signature lookups in getAuthToken.
     */
    private val accountTypes: Array<AccountType> = AccountType.values()

    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle,
    ): Bundle {
        // Resolving the configuration can throw ConfigurationException before init runs. If init
        // returns, the next line throws anyway, so every addAccount call ends in an exception.
        configuration.value.init(appContext)
        throw SsoException.NotSupportedException("addAccount")
    }

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle,
    ): Bundle = throw SsoException.NotSupportedException("confirmCredentials")

    override fun editProperties(
        response: AccountAuthenticatorResponse,
        accountType: String,
    ): Bundle = throw SsoException.NotSupportedException("editProperties")

    @Throws(NetworkErrorException::class)
    override fun getAccountRemovalAllowed(response: AccountAuthenticatorResponse?, account: Account?): Bundle {
        // The base class decides whether removal is allowed. Local state is cleared only when
        // KEY_BOOLEAN_RESULT is true, and a null result counts as false.
        val result = super.getAccountRemovalAllowed(response, account)
        val hasResult = result?.getBoolean(AccountManager.KEY_BOOLEAN_RESULT) ?: false
        if (hasResult) {
            DeviceAccountStore.activeDeviceAccount = null
            DeviceAccountStore.tokensHolder.value = null
        }
        return result
    }

    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle,
    ): Bundle {
        // Each AccountType is mapped to the account type string in its resource. Accounts of any
        // other type get an empty Bundle instead of an error.
        val accountTypeList = AccountType.values().map { appContext.getString(it.stringResId) }
        if (!accountTypeList.contains(account.type)) return Bundle(0)

        // KEY_ANDROID_PACKAGE_NAME carries the requesting app's package, which the framework
        // places in options.
        val androidPackageName = options.getString(AccountManager.KEY_ANDROID_PACKAGE_NAME)!!
        // Package names from all AccountTypes are pooled together and not filtered by
        // account.type. Any listed app therefore passes this check for any supported account type.
        val appKeyList: ArrayList<String> = arrayListOf()
        for (type in accountTypes) {
            appKeyList += type.apps.map { app -> app.packageName }
        }
        if (!appKeyList.contains(androidPackageName)) return Bundle(0)

        // On API 28 and later the package is read through signingInfo; older versions use the
        // deprecated signatures array. Both paths fingerprint only the first certificate.
        val signature = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            appContext.packageManager
                .getPackageInfo(androidPackageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo!!.apkContentsSigners[0]
        } else {
            @Suppress("DEPRECATION") appContext.packageManager
                .getPackageInfo(androidPackageName, PackageManager.GET_SIGNATURES).signatures!![0]
        }
        // SHA-256 fingerprint of the caller's signing certificate, Base64 without line breaks
        val md = MessageDigest.getInstance("SHA-256")
        md.update(signature.toByteArray())
        // A 32-byte SHA-256 digest encodes to 44 Base64 characters, the last being "=".
        // Base64.DEFAULT can append a newline, so it is stripped before comparing against
        // App.signatures.
        val sha256fp = Base64.encodeToString(md.digest(), Base64.DEFAULT).replace("\n", "")

        val appSignatureList: ArrayList<App> = arrayListOf()
        for (type in accountTypes) {
            appSignatureList += type.apps
        }
        // If several AccountTypes list the same package, the first one in enum order supplies the
        // signatures.
        val app = appSignatureList.firstOrNull { it.packageName == androidPackageName } ?: return Bundle(0)

        // A fingerprint mismatch throws, while the earlier checks return an empty Bundle.
        if (!app.signatures.contains(sha256fp)) {
            throw SsoException.NotSupportedException("Invalid app signature: $sha256fp")
        }

        val accountManager = AccountManager.get(appContext)
        // peekAuthToken returns the cached token or null without any network call, and getUserData
        // returns null for missing keys. Each entry is therefore a String or null.
        return bundleOf(
            AccountManager.KEY_ACCOUNT_NAME to account.name,
            AccountManager.KEY_ACCOUNT_TYPE to account.type,
            "accessToken" to accountManager.peekAuthToken(
                account,
                "accessToken",
            ),
            "refreshToken" to accountManager.peekAuthToken(
                account,
                "refreshToken",
            ),
            "environment" to accountManager.getUserData(
                account,
                "environment",
            ),
            "userId" to accountManager.getUserData(
                account,
                "userId",
            ),
            "packageName" to accountManager.getUserData(
                account,
                "packageName",
            ),
            "storageSchemaVersion" to accountManager.getUserData(
                account,
                "storageSchemaVersion",
            ),
            "avatarUrl" to accountManager.getUserData(
                account,
                "avatarUrl",
            ),
            "gender" to accountManager.getUserData(
                account,
                "gender",
            ),
            "tokenType" to accountManager.getUserData(
                account,
                "tokenType",
            ),
            "expiresIn" to accountManager.getUserData(
                account,
                "expiresIn",
            ),
            "receivedAt" to accountManager.getUserData(
                account,
                "receivedAt",
            ),
            "createdAt" to accountManager.getUserData(
                account,
                "createdAt",
            ),
            "updatedAt" to accountManager.getUserData(
                account,
                "updatedAt",
            ),
            "locale" to accountManager.getUserData(
                account,
                "locale",
            ),
        )
    }

    override fun getAuthTokenLabel(authTokenType: String): String {
        return authTokenType
    }

    override fun hasFeatures(
        response: AccountAuthenticatorResponse,
        account: Account,
        features: Array<String>,
    ): Bundle {
        // Reports true no matter which features are requested.
        return bundleOf(
            AccountManager.KEY_BOOLEAN_RESULT to true,
        )
    }

    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle,
    ): Bundle = throw SsoException.NotSupportedException("updateCredentials")
}
