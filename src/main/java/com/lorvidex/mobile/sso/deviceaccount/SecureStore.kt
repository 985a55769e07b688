/*
 * Provides one app's view of device accounts for a single environment, passing reads and writes to
 * a lazily built DeviceAccountStore. The first instance created in the process registers a single
 * AccountManager listener for every AccountType. A shared AtomicBoolean makes later instances skip
 * that step. exchangeTokenSet looks up the stored token set for a profile and passes it to
 * Network. When no stored token set matches, it tracks a failure and throws instead.
 */
package com.lorvidex.mobile.sso.deviceaccount

import app.account.AccountsUpdateListener
import android.accounts.AccountManager
import android.content.Context
import com.lorvidex.mobile.sso.SsoException
import com.lorvidex.mobile.sso.TrackingHelper
import com.lorvidex.mobile.sso.network.Network
import com.lorvidex.mobile.sso.token.TokenSet
import java.util.concurrent.atomic.AtomicBoolean

class SecureStore internal constructor(
    private val environment: Environment,
    context: Context
) {
    /**
     * Wraps a new field value for updateAccount. clearIfNull is always true and is part of
     * equality and hashing.
     */
    class Update<T>(val value: T) {
        val clearIfNull: Boolean = true
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Update<*>) return false

            if (value != other.value) return false
            if (clearIfNull != other.clearIfNull) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value?.hashCode() ?: 0
            result = 31 * result + if (clearIfNull) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Update(value=$value, clearIfNull=$clearIfNull)"
        }
    }

    /**
     * Only the application context is kept, so the store does not hold a shorter-lived context
     * that a caller passed in.
     */
    private val context = context.applicationContext
    /**
     * The store is created on first use, and accounts returns this same instance.
     */
    private val deviceAccountStore by lazy { DeviceAccountStore(environment, this.context) }

    internal val accounts: DeviceAccountStore
        get() = deviceAccountStore

    companion object {
        /**
         * The flag is process-wide, so getAndSet(true) lets only one SecureStore register,
         * whatever its environment.
         */
        internal val listenerRegistered = AtomicBoolean(false)
    }

    init {
        // Register once for system account updates of all account types.
        if (!listenerRegistered.getAndSet(true)) {
            // A null handler delivers callbacks on the main thread. Passing true triggers an
            // immediate first call, and only the listed account types are watched.
            AccountManager
                .get(context.applicationContext)
                .addOnAccountsUpdatedListener(AccountsUpdateListener(),
                                              null,
                                              true,
                                              AccountType.values().map {
                                                  context.getString(it.stringResId)
                                              }.toTypedArray())
        }
    }

    /**
     * The two timestamps come from separate clock reads, so they can differ slightly. marketLocale
     * starts as null.
     */
    suspend fun addAccount(
        userId: String,
        tokenSet: TokenSet,
        gender: Gender?,
        avatarUrl: String?
    ) = deviceAccountStore.createAccount(DeviceAccount(environment,
                                                       userId,
                                                       context.packageName,
                                                       tokenSet,
                                                       DeviceAccountStore.STORAGE_SCHEMA_VERSION,
                                                       avatarUrl = avatarUrl,
                                                       gender = gender,
                                                       createdAt = System.currentTimeMillis(),
                                                       updatedAt = System.currentTimeMillis(),
                                                       marketLocale = null))

    /**
     * Exchanges the token set of the stored account matching the given profile.
     */
    suspend fun exchangeTokenSet(profile: DeviceAccountUserProfile): TokenSet {
        // Both userId and packageName must match, and the first matching account wins.
        val currentTokenSet = accounts.getAllAccounts().firstOrNull {
            it.userId == profile.userId && it.packageName == profile.packageName
        }?.tokenSet ?: throw SsoException.TokenException("Cannot exchange token without original token").also {
            // Because this runs in also, the failure is tracked before the exception is thrown.
            TrackingHelper(environment,
                           context)
                .track(TrackingHelper.Event.TokenExchangeFailed, emptyMap(), it)
        }
        return Network(environment, context).exchangeTokenSet(currentTokenSet)
    }

    suspend fun getAccount(userId: String?) = accounts.getActiveAccount(userId)?.toUserProfile()

    suspend fun getAccounts() = accounts.getAllAccounts().map { it.toUserProfile() }

    suspend fun getTokenSet(userId: String): TokenSet? {
        return accounts.getActiveAccount(userId)?.tokenSet
    }

    fun getTokenFlow(userId: String) = accounts.tokenFlow(userId)

    suspend fun updateAccount(
        userId: String,
        gender: SecureStore.Update<Gender?>?,
        avatarUrl: SecureStore.Update<String?>?
    ) = deviceAccountStore.updateAccount(userId, gender, avatarUrl)
}
