/*
 * Reads and clears OAuth2 tokens kept in Android AccountManager accounts of type
 * "com.dradatro.oauth2", matched by an "environment" user-data entry, with a private
 * SharedPreferences file as fallback storage. environment must be set before any lookup, because
 * it is lateinit and every filter compares against it. loadTokenSet merges account tokens and user
 * data with the fallback values, then caches the result in tokenSetFlow. Later calls return that
 * cached value until clearSession resets the flows, removes the matching accounts and wipes the
 * fallback. saveTokenSet writes only to the fallback file. lock serializes loads, clears and
 * user-data writes.
 */
package com.dradatro.android.user2.accounthandler

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lorvidex.mobile.sso.token.TokenSet
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.util.StringUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

class DeprecatedDeviceAccountDataSource(context: Context) {
    /**
     * The application context is used so that no shorter-lived context is retained, and
     * AccountManager is fetched only on first use.
     */
    private val accountManagerLazy = lazy { AccountManager.get(context.applicationContext) }
    val accountManager: AccountManager by accountManagerLazy

    val tokenSetFlow = MutableStateFlow<TokenSet?>(null)
    val accessTokenFlow = MutableStateFlow<String?>(null)

    internal val lock = Any()

    lateinit var environment: String

    private var cachedAccount: Account? = null

    var accountChecked = false

    private val fallbackStorage: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("device_account_fallback", Context.MODE_PRIVATE)
    }

    /**
     * The user name wins when present. With neither first nor last name, the result is "Facebook".
     * Otherwise both names are joined by one space even if one is missing, so "Ann" and null give
     * "Ann ". Outside production the environment is appended, e.g. "Ann Lee (test)".
     */
    fun buildDisplayName(firstName: String?, lastName: String?, userName: String?): String =
        buildString {
            when {
                !StringUtil.isEmpty(userName) -> append(userName)
                StringUtil.isEmpty(firstName) && StringUtil.isEmpty(lastName) -> append("Facebook")
                else -> {
                    append(firstName.orEmpty())
                    append(" ")
                    append(lastName.orEmpty())
                }
            }
            if (environment != "production") {
                append(" ($environment)")
            }
        }

    fun getAccountsByEnvironment(): ArrayList<Account> {
        // Accounts without an environment entry never match, because environment itself is
        // non-null.
        val allAccounts: Array<Account> = accountManager.getAccountsByType("com.dradatro.oauth2")
        val accountsByEnvironment: ArrayList<Account> = ArrayList()

        for (account in allAccounts) {
            val accountEnvironment: String? =
                accountManager.getUserData(account, "environment")

            if (this@DeprecatedDeviceAccountDataSource.environment == accountEnvironment) {
                accountsByEnvironment.add(account)
            }
        }

        return accountsByEnvironment
    }

    /**
     * Picks the first account whose environment matches and whose account_version is absent or 1.
     * The result is memoized only when an account is found, so a miss is looked up again on the
     * next call. A non-numeric version makes toInt throw.
     */
    fun getCachedAccount(): Account? {
        if (cachedAccount == null) {
            cachedAccount = runBlocking {
                val account: Account? = accountManager
                    .getAccountsByType("com.dradatro.oauth2")
                    .takeIf { it.isNotEmpty() }
                    ?.find { account ->
                        accountManager.getUserData(account, "environment")
                            .let { environment == it }
                            && accountManager.getUserData(account, "account_version")
                            .let { it == null || it.toInt() == 1 }
                    }

                if (account == null) {
                    cachedAccount = null
                }
                return@runBlocking account
            }
        }
        return cachedAccount
    }

    /**
     * Returns null when no matching account exists.
     */
    fun getAccountUserData(userDataKey: String): String? {
        val account: Account = getCachedAccount() ?: return null

        return accountManager.getUserData(account, userDataKey)
    }

    fun loadTokenSet(): TokenSet? = synchronized(lock) {
        // Once a set has been loaded, it is returned from the flow without touching the account or
        // the preferences.
        if (tokenSetFlow.value != null) {
            return tokenSetFlow.value
        }
        val account = getCachedAccount()

        val fallbackStorage = fallbackStorage.value
        val fallbackAccessToken = fallbackStorage.getString("WebServiceAccessToken", null)
        val fallbackRefreshToken = fallbackStorage.getString("refreshToken", null)
        val fallbackTokenType = fallbackStorage.getString("token_type", null)
        val fallbackExpiresIn = fallbackStorage.getLong("expires_in", -1)
        val fallbackReceivedAt = fallbackStorage.getLong("token_received_at", -1)

        // A fallback set exists only when all five values are stored; -1 and null mark a missing
        // entry.
        val fallbackTokenSet = if (
            fallbackAccessToken != null
            && fallbackRefreshToken != null
            && fallbackTokenType != null
            && fallbackExpiresIn != -1L
            && fallbackReceivedAt != -1L
        ) {
            TokenSet(
                accessToken = fallbackAccessToken,
                refreshToken = fallbackRefreshToken,
                expiresIn = fallbackExpiresIn,
                tokenType = fallbackTokenType,
                receivedAt = fallbackReceivedAt
            )
        } else {
            null
        }

        // The account's auth token wins over the fallback. With no account and no fallback the
        // load ends with null, as it also does when an account exists but neither source has a
        // token.
        val accessToken = (if (account != null) {
            accountManager.peekAuthToken(account, "dradatro")
                ?: fallbackTokenSet?.accessToken
        } else if (fallbackTokenSet != null) {
            fallbackTokenSet.accessToken
        } else {
            return null
        }) ?: return null

        // The refresh token follows the same order as the access token, so a set is never built
        // without one.
        val refreshToken = (if (account != null) {
            accountManager.peekAuthToken(account, "refresh_token")
                ?: fallbackTokenSet?.refreshToken
        } else if (fallbackTokenSet != null) {
            fallbackTokenSet?.refreshToken
        } else {
            return null
        }) ?: return null

        // Account user data wins over the fallback. Text that is not a number makes toLong throw.
        val expiresIn = (getAccountUserData("expires_in")?.toLong()
            ?: fallbackTokenSet?.expiresIn)
        val tokenType = (
            getAccountUserData("token_type")
                ?: fallbackTokenSet?.tokenType
            )
        val receivedAt = (getAccountUserData("token_received_at")?.toLong()
            ?: fallbackTokenSet?.receivedAt)

        // All three values must resolve. Otherwise the gap is logged and null is returned without
        // caching, so the next call tries again.
        return if (expiresIn != null && tokenType != null && receivedAt != null) {
            TokenSet(
                accessToken = accessToken,
                refreshToken = refreshToken,
                expiresIn = expiresIn,
                tokenType = tokenType,
                receivedAt = receivedAt
            ).also {
                tokenSetFlow.value = it
            }
        } else {
            APMUtils.logErrorEvent(
                "network_user",
                "token_refresh",
                mapOf(
                    "exception" to
                            "expiresIn: $expiresIn, tokenType: $tokenType, receivedAt: $receivedAt"
                )
            )
            return null
        }
    }

    /**
     * The finally block wipes the fallback file even if removing an account throws.
     */
    fun clearSession() = synchronized(lock) {
        try {
            accountManager.apply {
                for (account in getAccountsByEnvironment()) {
                    removeAccountExplicitly(account)
                }
            }
            cachedAccount = null
            accessTokenFlow.value = null
            tokenSetFlow.value = null
        } finally {
            clearFallbackStorage()
        }
    }

    private fun clearFallbackStorage() {
        // commit = true writes synchronously, so the data is on disk when this returns.
        fallbackStorage.value.edit(commit = true) {
            clear()
        }
    }

    /**
     * Forgets the cached account, so that the next lookup finds the account just added, and loads
     * its tokens into the flows.
     */
    fun onAccountCreated() {
        cachedAccount = null
        loadTokenSet()
    }

    fun setUserData2(value: Any?, dataKey: String): Unit = synchronized(lock) {
        // The value is stored in its toString form, e.g. 3600L becomes "3600", which loadTokenSet
        // parses back with toLong.
        accountManager.setUserData(getCachedAccount(), dataKey, value?.toString())
    }

    /**
     * This does not touch the account or tokenSetFlow, so an already loaded set keeps being
     * returned until clearSession. A null refresh token leaves any earlier stored one in place.
     */
    fun saveTokenSet(tokenSet: TokenSet) {
        fallbackStorage.value.edit(commit = true) {
            putString("WebServiceAccessToken", tokenSet.accessToken)
            putLong("expires_in", tokenSet.expiresIn)
            putString("token_type", tokenSet.tokenType)
            putLong("token_received_at", tokenSet.receivedAt)
            tokenSet.refreshToken?.let {
                putString("refreshToken", it)
            }
        }
    }
}
