/*
 * Stores and reads the signed-in user's device account, trying the secureStore first and using a
 * deprecated AccountManager-based source when a store call throws or returns a failure result.
 * Before most reads, ensureAdidasMigrationDone copies an old AccountManager account for the
 * current environment into a SecureStore, then removes the old account and records the migration
 * in shared preferences. secureStore and environmentString are lateinit and must be assigned
 * before these methods run; the deprecated source is built lazily from environmentString on first
 * use. Migration state is shared by every instance through companion fields: a Mutex that
 * serializes the copy and a cached flag backed by preferences.
 */
package com.dradatro.android.user2.accounthandler

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.edit
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.lorvidex.mobile.sso.deviceaccount.DeviceAccountUserProfile
import com.lorvidex.mobile.sso.deviceaccount.Environment
import com.lorvidex.mobile.sso.deviceaccount.SecureStore
import com.lorvidex.mobile.sso.token.TokenSet
import com.auth0.android.jwt.JWT
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.constants.Gender
import com.dradatro.android.user2.util.toAdidasGender
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DeviceAccountDataSource(application: RtApplication) {

    private val context = application.applicationContext
    /**
     * Must be assigned before use; where a store call sits inside try/catch, the
     * UninitializedPropertyAccessException from an unset field is caught too and leads to the
     * deprecated fallback.
     */
    lateinit var secureStore: SecureStore
    /**
     * Used as the suffix of the migration preference key and to pick the AccountManager account
     * whose "environment" user data matches; the lazy deprecated source copies it once, so later
     * reassignments do not reach that source.
     */
    lateinit var environmentString: String

    /**
     * Set only when createDeviceAccount could not store the account in the secureStore;
     * isDeprecatedPending combines it with the deprecated source's accountChecked.
     */
    private var deprecatedPending = false
    private val deprecatedAccountDataSource by lazy {
        @Suppress("DEPRECATION")
        DeprecatedDeviceAccountDataSource(context).apply {
            environment = environmentString
        }
    }

    /**
     * The tokenSet argument only goes to the store; the fallback path builds its own TokenSet from
     * the login response instead.
     */
    suspend fun createDeviceAccount(
        guid: String,
        tokenSet: TokenSet,
        gender: com.lorvidex.mobile.sso.deviceaccount.Gender,
        avatarUrl: String?,
        response: LoginV2Response,
        loginType: Int
    ) {
        // A thrown exception is treated the same as a false result, so both lead to the
        // AccountManager fallback.
        val alternativeStored = try {
            secureStore.addAccount(guid, tokenSet, gender, avatarUrl)
        } catch (e: Exception) {
            false
        }
        if (!alternativeStored) {
            deprecatedPending = true

            @Suppress("DEPRECATION")
            with(deprecatedAccountDataSource) {
                // receivedAt is the current time, so the stored expiry is measured from this call.
                val responseTokenSet = TokenSet(
                    response.accessToken,
                    response.refreshToken,
                    response.expiresIn.toLong(),
                    response.tokenType,
                    System.currentTimeMillis()
                )
                // With an empty access token the fallback stores nothing at all.
                if (responseTokenSet.accessToken.isNotEmpty()) {
                    val me = response.me
                    // These keys must match the ones read back in getActiveDeviceAccount,
                    // updateToken and ensureAdidasMigrationDone; renaming one side breaks the
                    // other.
                    val bundle = Bundle().apply {
                        putString("user_id", me.id.toString())
                        putString("uidt", me.uidt)
                        putString("first_name", me.firstName)
                        putString("last_name", me.lastName)
                        putString("environment", environment)
                        if (me.birthday != null) {
                            putString("birthday", me.birthday.toString())
                        }
                        putString("gender", me.gender)
                        putString("height", me.height?.toString())
                        putString("weight", me.weight?.toString())
                        putString("is_default_height", me.isDefaultHeight.toString())
                        putString("is_default_weight", me.isDefaultWeight.toString())
                        putString("email", me.email)
                        putString("avatar_url", me.avatarUrl)
                        putString("docomo_id", me.docomoUserId)
                        // Maps the numeric login type to a string, e.g. 2 becomes "facebook"; 4 or
                        // any other unlisted code becomes "", which getActiveDeviceAccount reads
                        // back as -1.
                        putString(
                            "login_type",
                            when (loginType) {
                                1 -> "email"
                                2 -> "facebook"
                                3 -> "googleplus"
                                5 -> "docomo"
                                6 -> "google"
                                else -> ""
                            }
                        )
                        putString("token_type", responseTokenSet.tokenType)
                        putString("account_version", "1")
                        // expires_in and token_received_at are stored as decimal strings because
                        // ensureAdidasMigrationDone parses them with toLong.
                        putString("expires_in", responseTokenSet.expiresIn.toString())
                        putString("token_received_at", responseTokenSet.receivedAt.toString())
                    }
                    // Runs under the deprecated source's lock, the same lock taken by
                    // getActiveDeviceAccount and updateToken, so clearing and re-adding is not
                    // interleaved with their reads.
                    synchronized(lock) {
                        clearSession()
                        val account = Account(
                            buildDisplayName(
                                response.me.firstName,
                                response.me.lastName,
                                response.me.email
                            ),
                            "com.dradatro.oauth2"
                        )
                        // AccountManager returns false when the account already exists or cannot
                        // be added; an exception is handled the same way.
                        val added = try {
                            accountManager.addAccountExplicitly(account, null, bundle)
                        } catch (e: Exception) {
                            false
                        }
                        if (added) {
                            // Tokens go under the token types "dradatro" and "refresh_token", the
                            // same types migration later peeks.
                            accountManager.setAuthToken(
                                account,
                                "dradatro",
                                responseTokenSet.accessToken
                            )
                            accountManager.setAuthToken(
                                account,
                                "refresh_token",
                                responseTokenSet.refreshToken
                            )
                            onAccountCreated()
                        } else {
                            // If the account cannot be added, the tokens are kept through
                            // saveTokenSet and accountChecked is set, which makes
                            // isDeprecatedPending true.
                            accountChecked = true
                            saveTokenSet(responseTokenSet)
                        }
                    }
                }
            }
        }
    }

    /**
     * Migration runs first so an account still held only in AccountManager can be found in the
     * store; a missing account or any failure clears the deprecated session instead.
     */
    suspend fun deleteAccount(userId: String) {
        try {
            ensureAdidasMigrationDone()
            val account = secureStore.getAccount(userId)
                ?: throw RuntimeException("Just to get into the catch block")
            secureStore.accounts.deleteAccount(account.userId)
        } catch (e: Exception) {
            @Suppress("DEPRECATION")
            deprecatedAccountDataSource.clearSession()
            System.currentTimeMillis()
        }
    }

    suspend fun ensureAdidasMigrationDone() {
        // Fast path without the lock; the check repeats inside the mutex because another coroutine
        // may have finished the migration while this one waited.
        if (isMigratedToOauth2(context, environmentString)) return
        migrationMutex.withLock {
            if (isMigratedToOauth2(context, environmentString)) return
            try {
                val accountManager = AccountManager.get(context)
                // Takes the first account of type "com.dradatro.oauth2" whose environment matches;
                // if none exists there is nothing to copy, so the migration is marked done.
                val account = accountManager
                    .getAccountsByType("com.dradatro.oauth2")
                    .firstOrNull {
                        accountManager.getUserData(
                            it,
                            "environment"
                        ) == environmentString
                    } ?: return markMigrationDone()
                // A missing token or field returns without marking the migration done, so the copy
                // is attempted again on the next call.
                val accountToken =
                    accountManager.peekAuthToken(account, "dradatro")
                        ?: return
                val refreshToken = accountManager.peekAuthToken(
                    account,
                    "refresh_token"
                ) ?: return
                val expiresIn = accountManager
                    .getUserData(account, "expires_in")
                    ?.toLong() ?: return
                val tokenType = accountManager
                    .getUserData(account, "token_type")
                    ?: return
                val receivedAt = accountManager
                    .getUserData(account, "token_received_at")
                    ?.toLong() ?: return
                // Shadows the property; because of the filter above, this value equals
                // environmentString.
                val environmentString = accountManager
                    .getUserData(account, "environment")
                val environment = parseEnvironment(environmentString)
                // A missing or unknown gender code falls back to PREFER_NOT_TO_SAY.
                val gender = accountManager
                    .getUserData(account, "gender")
                    ?.let { Gender.fromCode(it) }
                    ?.toAdidasGender()
                    ?: com.lorvidex.mobile.sso.deviceaccount.Gender.PREFER_NOT_TO_SAY
                val avatarUrl = accountManager
                    .getUserData(account, "avatar_url")
                val tokenSet =
                    TokenSet(
                        accountToken,
                        refreshToken,
                        expiresIn,
                        tokenType,
                        receivedAt
                    )
                // The store key is the "acid" claim of the access token JWT; a missing claim
                // throws at the !! and ends in the catch below.
                val guid = JWT(accountToken)
                    .claims["acid"]!!
                    .asString()!!
                // A new SecureStore for the account's own environment is used here, not the
                // secureStore field.
                val adidasStore = SecureStore(environment, context)
                // If the store rejects the account, the old account stays and the migration is not
                // marked, so it is retried later.
                if (!adidasStore.addAccount(guid, tokenSet, gender, avatarUrl)) return
                // removeAccountIfUnsupported marks the migration done only when it actually
                // removes the account.
                removeAccountIfUnsupported(account)
            } catch (e: Exception) {
                // Any failure, including a malformed number in toLong, is logged, and the
                // migration flag stays unset so later calls try again.
                APMUtils.logErrorOnce(
                    "AdidasSsoMigrationFailed",
                    Exception(
                        "User is not able to migrate to Adidas SSO (not migrated to AIC?) -> " +
                                "use fallback account handling (CAND-1585)"
                    ),
                    false
                )
            }
        }
    }

    /**
     * Counts an account from either the store or the deprecated fallback.
     */
    suspend fun hasActiveDeviceAccount(): Boolean = getActiveDeviceAccount() != null

    @Suppress("DEPRECATION")
    suspend fun getActiveDeviceAccount(): DeviceAccountUserProfile? {
        try {
            ensureAdidasMigrationDone()
            // requireNotNull turns a missing store account into an exception, so null and failure
            // take the same fallback.
            return requireNotNull(secureStore.getAccount(null))
        } catch (e: Exception) {
            // falls back to the deprecated device account below
        }
        return with(deprecatedAccountDataSource) {
            synchronized(lock) {
                // Without a cached deprecated account the method returns null.
                getCachedAccount() ?: return null
                // Parse errors from toLong, toFloat or toBoolean here are not caught by this
                // method.
                LoginData(
                    id = getAccountUserData("user_id")?.toLong(),
                    uidt = getAccountUserData("uidt"),
                    firstName = getAccountUserData("first_name"),
                    lastName = getAccountUserData("last_name"),
                    birthday = getAccountUserData("birthday")
                        ?.toLong(),
                    gender = getAccountUserData("gender")
                        ?.let { Gender.fromCode(it) },
                    height = getAccountUserData("height")
                        ?.toFloat(),
                    weight = getAccountUserData("weight")
                        ?.toFloat(),
                    isDefaultHeight = getAccountUserData("is_default_height")
                        ?.toBoolean(),
                    isDefaultWeight = getAccountUserData("is_default_weight")
                        ?.toBoolean(),
                    avatarUrl = getAccountUserData("avatar_url"),
                    email = getAccountUserData("email"),
                    loginType = getAccountUserData("login_type")
                        .let {
                            // Reverses the mapping written in createDeviceAccount; a missing value
                            // or "" gives -1.
                            when (it) {
                                "email" -> 1
                                "facebook" -> 2
                                "googleplus" -> 3
                                "docomo" -> 5
                                "google" -> 6
                                else -> -1
                            }
                        }
                )
            }
        }?.let {
            // Missing fields get placeholders: no id gives userId "-1", no email gives "". The
            // birthday is epoch milliseconds turned into a local date in the system zone, e.g. 0
            // gives 1970-01-01 in UTC or eastern zones and 1969-12-31 in western ones.
            DeviceAccountUserProfile(
                userId = it.id?.toString() ?: "-1",
                email = it.email ?: "",
                firstName = it.firstName,
                lastName = it.lastName,
                avatarUrl = it.avatarUrl,
                gender = it.gender?.toAdidasGender()
                    ?: com.lorvidex.mobile.sso.deviceaccount.Gender.PREFER_NOT_TO_SAY,
                packageName = context.packageName,
                birthDate = it.birthday?.let { birthDate ->
                    Date(birthDate).toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                },
                createdAt = -1,
                updatedAt = -1,
                marketLocale = null,
                mobileNumber = null
            )
        }
    }

    /**
     * Blocks the calling thread through runBlocking; a null token set from the store is routed to
     * the deprecated loadTokenSet.
     */
    fun getTokenSet(guid: String) = try {
        runBlocking {
            ensureAdidasMigrationDone()
            secureStore.getTokenSet(guid)
        } ?: throw RuntimeException("Just to get into the catch block")
    } catch (e: Exception) {
        @Suppress("DEPRECATION")
        deprecatedAccountDataSource.loadTokenSet()
    }

    /**
     * The deprecated source is read only after the store's token flow completes; then loadTokenSet
     * runs and every non-null value of its tokenSetFlow is emitted.
     */
    fun getTokenSetFlow(guid: String) = flow {
        ensureAdidasMigrationDone()
        secureStore.getTokenFlow(guid).collect {
            emit(it)
        }
        @Suppress("DEPRECATION")
        deprecatedAccountDataSource.loadTokenSet()
        @Suppress("DEPRECATION")
        deprecatedAccountDataSource.tokenSetFlow.asStateFlow().filterNotNull().collect {
            emit(it)
        }
    }

    /**
     * True only after createDeviceAccount fell back to the deprecated source and that source has
     * set accountChecked.
     */
    fun isDeprecatedPending() = deprecatedPending && deprecatedAccountDataSource.accountChecked

    /**
     * Looks the account up in the store by guid; a missing account or failure compares userId with
     * the deprecated "user_id" user data instead.
     */
    suspend fun isStoredUserTheSame(userId: Long, guid: String): Boolean {
        fun isStoredUserTheSameDeprecated() = with(deprecatedAccountDataSource) {
            val id = userId.toString()
            if (id.isEmpty() && id == "-1") false else id == getAccountUserData("user_id")
        }
        try {
            ensureAdidasMigrationDone()
            return (secureStore.getAccount(guid)?.userId
                ?: throw RuntimeException("Just to get into the catch block")) == guid
        } catch (e: Exception) {
            // falls back to the deprecated device account below
        }
        return isStoredUserTheSameDeprecated()
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun removeAccountIfUnsupported(account: Account) {
        // GET_META_DATA fills in each ApplicationInfo's metaData; on newer Android versions the
        // list holds only the packages visible to this app.
        val installedDradatroApps = context.packageManager
            .getInstalledApplications(PackageManager.GET_META_DATA)
            .filter { it.packageName.startsWith("com.dradatro.android") }
        // the account is kept while an installed app declares no SSO support in its meta data
        if (installedDradatroApps.any {
                // Apps with no meta data bundle give null, and null == false is false, so they do
                // not keep the account.
                it.metaData?.getBoolean("adidas_sso_support", false) == false
            }
        ) return
        // Removal comes before marking, so the flag is written only once the old account is gone.
        AccountManager.get(context).removeAccountExplicitly(account)
        markMigrationDone()
    }

    /**
     * Writes the per-environment key and also sets the in-memory companion flag, which covers all
     * environments in this process.
     */
    fun markMigrationDone() {
        context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE
        )
            .edit {
                putBoolean(
                    "deviceAccountMigratedToOauth2_$environmentString",
                    true
                )
            }
        migrationDone = true
    }

    @Suppress("DEPRECATION")
    fun updateAccount(
        guid: String,
        genderUpdate: SecureStore.Update<com.lorvidex.mobile.sso.deviceaccount.Gender?>,
        avatarUpdate: SecureStore.Update<String?>,
        gender: Gender,
        avatarUrl: String?
    ) {
        val success = try {
            runBlocking {
                secureStore.updateAccount(guid, genderUpdate, avatarUpdate)
            }
        } catch (e: Exception) {
            false
        }
        if (!success) {
            deprecatedAccountDataSource.setUserData2(gender.code, "gender")

            if (avatarUrl != null) {
                deprecatedAccountDataSource.setUserData2(avatarUrl, "avatar_url")
            }
        }
    }

    /**
     * Store update first; on failure, the token set is saved without an account when none is
     * cached, otherwise written to the cached AccountManager account.
     */
    fun updateToken(guid: String, tokenSet: TokenSet) {
        val success = try {
            runBlocking {
                secureStore.accounts.updateTokenSet(guid, tokenSet)
            }
        } catch (e: Exception) {
            false
        }
        if (!success) {
            @Suppress("DEPRECATION")
            with(deprecatedAccountDataSource) {
                val account = getCachedAccount()
                if (account == null) {
                    APMUtils.logErrorEvent(
                        "network_user",
                        "token_storing",
                        mapOf("rt_code_location" to "updateToken")
                    )

                    saveTokenSet(tokenSet)
                } else {
                    // Uses the same keys and token types that createDeviceAccount wrote, under the
                    // same lock.
                    synchronized(lock) {
                        accountManager.apply {
                            setAuthToken(account, "dradatro", tokenSet.accessToken)
                            setUserData(account, "token_type", tokenSet.tokenType)
                            setUserData(
                                account,
                                "expires_in",
                                tokenSet.expiresIn.toString()
                            )
                            setUserData(
                                account,
                                "token_received_at",
                                tokenSet.receivedAt.toString()
                            )
                            // A null refresh token keeps the previously stored one.
                            if (tokenSet.refreshToken != null) {
                                accountManager.setAuthToken(
                                    account,
                                    "refresh_token",
                                    tokenSet.refreshToken
                                )
                            }
                        }
                        // Publishing to the flows lets getTokenSetFlow collectors see the new set.
                        accessTokenFlow.value = tokenSet.accessToken
                        tokenSetFlow.value = tokenSet
                    }
                }
            }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private val migrationMutex = Mutex()
        /**
         * A single process-wide flag; once true, isMigratedToOauth2 reports true for every
         * environment string.
         */
        private var migrationDone = false

        /**
         * For example "production" maps to Production, and an unmatched string such as "dev"
         * becomes Other("dev").
         */
        fun parseEnvironment(environment: String) = when (environment) {
            "production" -> Environment.Production
            "stg-appws.example" -> Environment.Staging
            else -> Environment.Other(environment)
        }

        /**
         * Checks the cached flag, then the per-environment preference key, then the key without a
         * suffix; a true from either key is cached in migrationDone, and synchronized(this) locks
         * the companion object.
         */
        fun isMigratedToOauth2(context: Context, environmentString: String): Boolean = migrationDone
                || run {
                    synchronized(this) {
                        if (migrationDone) return true
                        migrationDone = context.getSharedPreferences(
                            "${context.packageName}_preferences",
                            Context.MODE_PRIVATE
                        ).getBoolean(
                            "deviceAccountMigratedToOauth2_$environmentString",
                            false
                        )
                        if (migrationDone) return migrationDone

                        migrationDone = context.getSharedPreferences(
                            "${context.packageName}_preferences",
                            Context.MODE_PRIVATE
                        ).getBoolean(
                            "deviceAccountMigratedToOauth2",
                            false
                        )
                        migrationDone
                    }
                }
    }
}
