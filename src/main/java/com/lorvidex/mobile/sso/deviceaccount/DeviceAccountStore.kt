/*
 * Stores and reads SSO login sessions as Android system accounts, one per app profile and
 * environment, so that several related apps can share a login. Each operation looks up accounts of
 * the calling app's account type and rebuilds a DeviceAccount from the authenticator's bundle.
 * Rows that fail to map are skipped rather than failing the call. The companion's
 * activeDeviceAccount cache and tokensHolder flow are shared by every store instance in the
 * process. createAccount, updateTokenSet and deleteAccount write both of them, getActiveAccount
 * refills them, and tokenFlow streams token changes to collectors. Storage failures are tracked
 * and rethrown as CrudException.
 */
package com.lorvidex.mobile.sso.deviceaccount

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.content.Context
import android.os.Bundle
import com.lorvidex.mobile.sso.SsoConfigurationProvider
import com.lorvidex.mobile.sso.SsoException
import com.lorvidex.mobile.sso.TrackingHelper
import com.lorvidex.mobile.sso.network.Network
import com.lorvidex.mobile.sso.token.TokenSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DeviceAccountStore(private val environment: Environment, context: Context) {

    private val context = context.applicationContext
    private val trackingHelper by lazy { TrackingHelper(environment, context) }
    internal val accountManager = AccountManager.get(context)
    private val mutex = Mutex()
    /**
     * Schema version this store writes; updateAccount refuses accounts stamped with a higher
     * number.
     */
    private val storageSchemaVersion = STORAGE_SCHEMA_VERSION

    /**
     * Both environment and userId must match. A DRADATRO account is open to any app whose own
     * type is DRADATRO; other accounts need an exact package match.
     */
    fun isAccountAccessible(account: DeviceAccount, currentApp: String): Boolean =
        account.environment == environment && account.userId == currentApp &&
                when (AccountType.fromPackageName(account.packageName)) {
                    // A DRADATRO account is readable only when the running app itself maps to
                    // DRADATRO; the requesting package plays no part in this branch.
                    AccountType.DRADATRO -> AccountType.fromPackageName(context.packageName) == AccountType.DRADATRO
                    else -> account.packageName == context.packageName
                }

    /**
     * Replaces any existing logins of the same profile, then adds the new system account with its
     * tokens, shares it with the other enabled apps, and updates the shared cache and token flow.
     * Returns false if a replaced session cannot be logged out or the add is refused.
     */
    suspend fun createAccount(account: DeviceAccount): Boolean {
        val context = context
        val requestedUserId = account.userId
        val requestedProductId = account.packageName
        val tokenSet = account.tokenSet
        val userProfileToken = account.tokenSet.jwt
        // The token's identity falls back from userId to subject, username and finally email. The
        // first non-null value must equal the requested userId.
        val tokenUserId = userProfileToken.userId ?: userProfileToken.subject ?: userProfileToken.username ?: tokenSet.getEmail()
        if (requestedUserId != tokenUserId) {
            // Thrown before the try block, so it reaches the caller as is rather than wrapped in
            // CrudException.
            throw SsoException.UserIdDifferentToToken()
        }
        try {
            val accountManager = AccountManager.get(context)
            val name = buildAccountName(
                context,
                requestedProductId,
                tokenSet.getEmail(),
                userProfileToken.username,
                account.environment
            )
            val accountType = AccountType.fromPackageName(requestedProductId)
            // The system account type string comes from a resource chosen by the target app's
            // AccountType, not by the running app.
            val type = context.getString(accountType.accountTypeResId)
            val newAccount = Account(name, type)
            val accounts = accountManager.getAccountsByType(type)

            // Existing accounts of the same app profile and environment get replaced
            val existingLogins = accounts.mapNotNull {
                // Accounts whose data cannot be read are dropped instead of aborting account
                // creation.
                runCatching { Pair(it, mapAccountToDeviceAccountOrThrow(it, accountManager)) }.getOrNull()
            }.filter { (_, deviceAccount) ->
                if (deviceAccount.toUserProfile().accountType == AccountType.DRADATRO &&
                    account.toUserProfile().accountType == AccountType.DRADATRO
                ) {
                    // When both sides are DRADATRO, any app's login in the same environment is
                    // replaced, so DRADATRO apps share one session per environment. Otherwise only
                    // the same package's login is replaced.
                    deviceAccount.environment == environment
                } else {
                    deviceAccount.packageName == account.packageName &&
                            deviceAccount.environment == environment
                }
            }
            if (existingLogins.isNotEmpty()) {
                val network = Network(environment, context)
                for (existingLogin in existingLogins) {
                    // Fire-and-Forget Logout
                    try {
                        // Each old session is logged out on the server before its local account is
                        // removed.
                        network.logout(existingLogin.second)
                    } catch (e: Exception) {
                        trackingHelper.track(
                            TrackingHelper.Event.DeviceAccountCreateFailed,
                            emptyMap(),
                            SsoException.LogoutException("Fire-and-Forget Logout failed: ${e.message}", e)
                        )
                        accountManager.removeAccountExplicitly(existingLogin.first)
                        // A logout failure still removes that account, but it stops the loop and
                        // the new account is never added. Later matches are left in place and the
                        // caller gets false.
                        return false
                    }
                    accountManager.removeAccountExplicitly(existingLogin.first)
                    // The tracking attribute records whether the replaced login belonged to the
                    // same user ("yes") or another one ("no").
                    val isSameUserId = existingLogin.second.userId == account.userId
                    trackingHelper.track(
                        TrackingHelper.Event.ReplaceExistingDeviceAccount,
                        mapOf(TrackingHelper.Attribute.IsSameUserAccount to (if (isSameUserId) "yes" else "no")),
                        null
                    )
                }
            }
            val accountBundle = account.toBundle()
            val tokens = account.tokenSet
            // Create the new account and its AuthTokens for the logged in user
            if (!accountManager.addAccountExplicitly(newAccount, null, accountBundle)) {
                // addAccountExplicitly returns false when the account cannot be added, for example
                // when one with the same name and type already exists. No tokens or visibility are
                // set in that case.
                return false
            }
            accountManager.setAuthToken(newAccount, "accessToken", tokens.accessToken)
            accountManager.setAuthToken(newAccount, "refreshToken", tokens.refreshToken)
            // Make the account visible to the other apps of enabled account types
            val packageName = context.packageName
            // Visibility is granted only when the new account's own type is enabled. It is then
            // granted to every app package of every enabled type, skipping the running app, which
            // already owns the account.
            if (accountType.enabled) {
                AccountType.values()
                    .asSequence()
                    .filter { it.enabled }
                    .flatMap { it.apps.asSequence() }
                    .map { it.packageName }
                    .filterNot { it == packageName }
                    .forEach {
                        accountManager.setAccountVisibility(newAccount, it, AccountManager.VISIBILITY_VISIBLE)
                    }
            }
            // The flow is updated before the cache. tokenFlow collectors see the new tokens even
            // though nothing was re-read from AccountManager.
            tokensHolder.value = tokens
            activeDeviceAccount = account
            return true
        } catch (e: Exception) {
            val exception = SsoException.CrudException("Cannot create Account", e)
            trackingHelper.track(TrackingHelper.Event.DeviceAccountCreateFailed, emptyMap(), exception)
            throw exception
        }
    }

    /**
     * Removes the first account of the running app's type that passes isAccountAccessible for the
     * given value. Returns false, with a tracking event, when none matches.
     */
    suspend fun deleteAccount(requestedPackageName: String): Boolean {
        try {
            val accountManager = AccountManager.get(this.context)
            val currentPackageName = context.packageName
            val currentAccountType = AccountType.fromPackageName(currentPackageName)
            val accounts = accountManager.getAccountsByType(context.getString(currentAccountType.accountTypeResId))
            val account = accounts.firstOrNull {
                runCatching {
                    isAccountAccessible(mapAccountToDeviceAccountOrThrow(it, accountManager), requestedPackageName)
                }.getOrDefault(false) // exception during mapping - skip silently!
            }
            if (account == null) {
                TrackingHelper.trackShouldNeverHappen(trackingHelper, "deleteAccount - account=null")
                return false
            }
            val removed = accountManager.removeAccountExplicitly(account)
            // Cache and token flow are cleared whenever an account was found, even if
            // removeAccountExplicitly reported false.
            activeDeviceAccount = null
            tokensHolder.value = null
            return removed
        } catch (e: Exception) {
            val exception = SsoException.CrudException("Cannot delete account", e)
            trackingHelper.track(
                TrackingHelper.Event.DeviceAccountDeleteFailed,
                emptyMap(),
                exception
            )
            throw exception
        }
    }

    /**
     * Returns the active account logged in. This method will return the
     * cached instance of the active [DeviceAccount]
     */
    suspend fun getActiveAccount(requestedPackageName: String?): DeviceAccount? {
        // Fast path without the lock. A cached account is reused if no package is requested or its
        // userId equals the requested value.
        val currentActiveDeviceAccount = activeDeviceAccount
        if (currentActiveDeviceAccount != null &&
            (requestedPackageName == null || currentActiveDeviceAccount.userId == requestedPackageName)
        ) return currentActiveDeviceAccount

        // Cached active device account is invalid - reload again
        return mutex.withLock {
            // Checked again under the mutex: a coroutine that waited on the lock finds the cache
            // already filled by the one before it and skips the reload.
            if (activeDeviceAccount == null || (requestedPackageName != null && activeDeviceAccount?.userId != requestedPackageName)) {
                try {
                    val currentPackageName = context.packageName
                    val accountType = AccountType.fromPackageName(currentPackageName)
                    val accounts = accountManager.getAccountsByType(context.getString(accountType.accountTypeResId))
                    val deviceAccount = accounts.mapNotNull { account ->
                        runCatching { mapAccountToDeviceAccountOrThrow(account, accountManager) }.getOrNull()
                    }.firstOrNull {
                        // Accounts from other environments are ignored. Among the rest, the first
                        // mapped account wins, in the order AccountManager returns them.
                        it.environment == environment && (requestedPackageName == null || it.userId == requestedPackageName)
                    }
                    // A miss leaves the cache and flow untouched and returns null.
                    if (deviceAccount != null) {
                        tokensHolder.value = deviceAccount.tokenSet
                        activeDeviceAccount = deviceAccount
                    }
                    return@withLock deviceAccount
                } catch (e: Exception) {
                    val exception = SsoException.CrudException("Cannot get specific account", e)
                    trackingHelper.track(TrackingHelper.Event.DeviceAccountReadFailed, emptyMap(), exception)
                    throw exception
                }
            }
            // Reached only when another coroutine filled a matching cache while this one waited
            // for the lock.
            return@withLock activeDeviceAccount
        }
    }

    /**
     * Collects accounts of every AccountType, not only the running app's. The only filter is this
     * store's environment; there is no isAccountAccessible check. Unreadable accounts are skipped.
     */
    suspend fun getAllAccounts(): List<DeviceAccount> {
        try {
            val accountsTemp: MutableList<Account> = mutableListOf()

            AccountType.values()
                .forEach { accountType ->
                    val accounts = accountManager.getAccountsByType(context.getString(accountType.accountTypeResId))
                    accountsTemp.addAll(accounts)
                }

            return accountsTemp.mapNotNull { account ->
                runCatching { mapAccountToDeviceAccountOrThrow(account, accountManager) }.getOrNull()
            }.filter { it.environment == environment }
        } catch (e: Exception) {
            val exception = SsoException.CrudException("Cannot get all Accounts", e)
            trackingHelper.track(TrackingHelper.Event.DeviceAccountReadFailed, emptyMap(), exception)
            throw exception
        }
    }

    /**
     * Writes only the profile fields the caller asked for. A null Update leaves a field as it is,
     * a non-null value overwrites it, and a null value is written only when clearIfNull is set.
     */
    suspend fun updateAccount(
        currentPackageName: String,
        gender: SecureStore.Update<Gender?>?,
        avatarUrl: SecureStore.Update<String?>?,
        locale: SecureStore.Update<String?>? = null
    ): Boolean = updateAccount(currentPackageName) { manager, account ->
        if (gender != null && (gender.value != null || gender.clearIfNull)) {
            // Gender is persisted as its code string; mapAccountToDeviceAccountOrThrow reads it
            // back through Gender.byCode.
            manager.setUserData(account, "gender", gender.value?.code)
        }
        if (avatarUrl != null && (avatarUrl.value != null || avatarUrl.clearIfNull)) {
            manager.setUserData(account, "avatarUrl", avatarUrl.value)
        }
        if (locale != null && (locale.value != null || locale.clearIfNull)) {
            manager.setUserData(account, "locale", locale.value)
        }
    }

    suspend fun updateAccount(
        currentPackageName: String,
        userDataUpdate: (accountManager: AccountManager, account: Account) -> Unit
    ): Boolean {
        // Resolving through getActiveAccount may refill the shared cache before the update
        // happens.
        val activeDeviceAccount = getActiveAccount(currentPackageName) ?: run {
            TrackingHelper.trackShouldNeverHappen(trackingHelper, "updateAccount - getAccount=null") // should never happen!
            return false
        }
        // Thrown outside the try block, so the caller gets AccountVersionException unwrapped.
        // Example: a stored version 2 against store version 1 throws, while equal versions pass.
        if (activeDeviceAccount.storageSchemaVersion > storageSchemaVersion) throw SsoException.AccountVersionException("Cannot update with older version (Account version: ${activeDeviceAccount.storageSchemaVersion}, Store version: ${storageSchemaVersion}")
        try {
            val accountManager = accountManager
            val accountType = AccountType.fromPackageName(context.packageName)
            val accounts = accountManager.getAccountsByType(context.getString(accountType.accountTypeResId))
            val account: Account = accounts.firstOrNull {
                runCatching {
                    isAccountAccessible(mapAccountToDeviceAccountOrThrow(it, accountManager), currentPackageName)
                }.getOrDefault(false)
            } ?: run {
                TrackingHelper.trackShouldNeverHappen(trackingHelper, "updateAccount - account=null") // should never happen!
                return false
            }
            // The caller's writes run first. The schema version and timestamp are then stamped, so
            // a successful update always marks the account with this store's version.
            userDataUpdate(accountManager, account)
            accountManager.setUserData(account, "storageSchemaVersion", storageSchemaVersion.toString())
            accountManager.setUserData(account, "updatedAt", System.currentTimeMillis().toString())
            // The account is re-read after the writes so the cached copy reflects every field just
            // changed. A read failure here lands in the catch as CrudException.
            Companion.activeDeviceAccount = mapAccountToDeviceAccountOrThrow(account, accountManager)
            return true
        } catch (e: Exception) {
            val exception = SsoException.CrudException("Cannot update Account", e)
            trackingHelper.track(TrackingHelper.Event.DeviceAccountUpdateFailed, emptyMap(), exception)
            throw exception
        }
    }

    /**
     * Replaces the tokens of the account accessible for requestedUserId, after the same token
     * identity check as createAccount.
     */
    suspend fun updateTokenSet(requestedUserId: String, updatedTokenSet: TokenSet): Boolean {
        val tokenUserId = updatedTokenSet.jwt.run {
            userId ?: subject ?: username ?: updatedTokenSet.getEmail()
        }
        if (requestedUserId != tokenUserId) {
            throw SsoException.UserIdDifferentToToken()
        }
        // The timestamp is taken once, so the stored updatedAt and the cached copy carry the same
        // value.
        val updatedAt = System.currentTimeMillis()
        try {
            val accountManager = AccountManager.get(context)
            val currentAccountType = AccountType.fromPackageName(context.packageName)
            val accounts = accountManager.getAccountsByType(context.getString(currentAccountType.accountTypeResId))
            val account: Account = accounts.firstOrNull {
                runCatching {
                    isAccountAccessible(mapAccountToDeviceAccountOrThrow(it, accountManager), requestedUserId)
                }.getOrDefault(false)
            } ?: run {
                TrackingHelper.trackShouldNeverHappen(trackingHelper, "updateTokenSet - account=null") // should never happen!
                return false
            }
            accountManager.setAuthToken(
                account,
                "accessToken",
                updatedTokenSet.accessToken
            )
            accountManager.setAuthToken(
                account,
                "refreshToken",
                updatedTokenSet.refreshToken
            )
            // Token metadata lives in user data as strings and is parsed back to numbers with
            // toLong on read.
            accountManager.setUserData(account, "expiresIn", updatedTokenSet.expiresIn.toString())
            accountManager.setUserData(account, "tokenType", updatedTokenSet.tokenType)
            accountManager.setUserData(account, "receivedAt", updatedTokenSet.receivedAt.toString())
            accountManager.setUserData(account, "updatedAt", updatedAt.toString())
            // Collectors of tokenFlow get the new tokens at once. The StateFlow skips emission
            // only when the new set equals the current one.
            tokensHolder.value = updatedTokenSet // notify listeners
            // If nothing is cached, the cache stays null and the next getActiveAccount loads the
            // account from storage.
            activeDeviceAccount = activeDeviceAccount?.copyWithUpdatedAt(
                updatedTokenSet,
                updatedAt
            )
            return true
        } catch (e: Exception) {
            val exception = SsoException.CrudException("Cannot update TokenSet", e)
            trackingHelper.track(TrackingHelper.Event.TokenUpdateFailed, emptyMap(), exception)
            throw exception
        }
    }

    /**
     * Builds a DeviceAccount from the bundle the account authenticator returns for getAuthToken.
     * The call blocks on result, so it is moved to Dispatchers.IO. A missing or non-numeric field
     * makes it throw, and callers use runCatching to skip such accounts.
     */
    private suspend fun mapAccountToDeviceAccountOrThrow(
        account: Account,
        accountManager: AccountManager
    ) = withContext(Dispatchers.IO) {
        val bundle =
            accountManager
                .getAuthToken(account, "any", null, true, AccountManagerCallback<Bundle> { }, null)
                .result
        /**
         * [environment]
         */
        val environmentName = bundle.getRequiredString("environment")
        // Known environment names map to their fixed objects; any other stored name becomes
        // Environment.Other carrying that name.
        val environment = when (environmentName) {
            Environment.Production.name -> Environment.Production
            Environment.PreProduction.name -> Environment.PreProduction
            Environment.Staging.name -> Environment.Staging
            Environment.Development.name -> Environment.Development
            else -> Environment.Other(environmentName)
        }
        /**
         * [userId]
         */
        val userId = bundle.getRequiredString("userId")
        /**
         * [packageName]
         */
        val packageName = bundle.getRequiredString("packageName")
        /**
         * [TokenSet]
         */
        val tokenSet = TokenSet(
            accessToken = bundle.getRequiredString("accessToken"),
            refreshToken = bundle.getRequiredString("refreshToken"),
            expiresIn = bundle.getRequiredString("expiresIn").toLong(),
            tokenType = bundle.getRequiredString("tokenType"),
            receivedAt = bundle.getRequiredString("receivedAt").toLong(),
        )
        // toInt and toLong throw NumberFormatException on text that is not a number, which marks
        // the whole account as unreadable.
        val storageSchemaVersion = bundle.getRequiredString("storageSchemaVersion").toInt()
        val createdAt = bundle.getRequiredString("createdAt").toLong()
        val updatedAt = bundle.getRequiredString("updatedAt").toLong()
        /**
         * [Gender]
         */
        val gender = bundle.getString("gender")?.let {
            // An unrecognised gender code becomes PREFER_NOT_TO_SAY, while a missing one stays
            // null.
            Gender.byCode[it] ?: Gender.PREFER_NOT_TO_SAY
        }
        /**
         * [avatarUrl]
         */
        val avatarUrl = bundle.getString("avatarUrl")
        /**
         * [locale]
         */
        val locale = bundle.getString("locale")
        DeviceAccount(
            environment,
            userId,
            packageName,
            tokenSet,
            storageSchemaVersion,
            avatarUrl,
            gender,
            createdAt,
            updatedAt,
            locale
        )
    }

    /**
     * Seeds the shared holder from the active account on first use, then emits each non-null token
     * set. StateFlow collection never completes, so the flow runs until the collector is
     * cancelled.
     */
    fun tokenFlow(currentPackageName: String): Flow<TokenSet> = flow {
        // Seeding is skipped when tokens are already held, even if they belong to a different
        // package's account.
        if (tokensHolder.value == null) {
            tokensHolder.value = getActiveAccount(currentPackageName)?.tokenSet
        }
        tokensHolder.asStateFlow().filterNotNull().collect {
            emit(it)
        }
    }

    companion object {

        const val STORAGE_SCHEMA_VERSION = 1

        /**
         * Shared across all store instances; null means no known login and is filtered out of
         * tokenFlow.
         */
        val tokensHolder = MutableStateFlow<TokenSet?>(null)
        /**
         * Process-wide cache of the last loaded or written account; it is read without the mutex
         * on the fast path of getActiveAccount.
         */
        var activeDeviceAccount: DeviceAccount? = null

        fun buildAccountName(
            context: Context,
            appPackageName: String,
            email: String,
            userId: String?,
            environment: Environment
        ): String {
            // Account types are grouped by their position in AccountType
            val name = when (AccountType.fromPackageName(appPackageName).ordinal) {
                // These positions are named by email plus the configured app name.
                0, 1, 2, 3, 7, 8, 9 -> if (environment != Environment.Production) {
                    "$email (${SsoConfigurationProvider.get(context).getAppConfiguration().appName}) (${environment.name})"
                } else {
                    "$email (${SsoConfigurationProvider.get(context).getAppConfiguration().appName})"
                }
                // These positions use the userId argument instead of the email; createAccount
                // passes the token's username here, and a null value is rendered as the text
                // "null".
                4, 5, 6 -> if (environment != Environment.Production) {
                    "$userId (${SsoConfigurationProvider.get(context).getAppConfiguration().appName}) (${environment.name})"
                } else {
                    "$userId (${SsoConfigurationProvider.get(context).getAppConfiguration().appName})"
                }
                // This position is named by the email alone, without an app name.
                10 -> if (environment != Environment.Production) {
                    "$email (${environment.name})"
                } else {
                    email
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Leading and trailing whitespace is removed from the name before it is used.
            return name.trim()
        }
    }
}
