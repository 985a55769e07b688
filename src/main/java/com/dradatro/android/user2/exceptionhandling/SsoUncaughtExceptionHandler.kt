package com.dradatro.android.user2.exceptionhandling

import android.os.Looper
import com.lorvidex.mobile.sso.SsoException
import com.lorvidex.mobile.sso.deviceaccount.SecureStore
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking

/**
 * This class serves as an exception handler to investigate if the exception is thrown by SSO library
 * ([SsoException.BundleParseException] on a thread other than the main thread, directly or as a cause).
 * If exception thrown, we report to APM and perform necessary actions for accounts and user data. If not, we delegate the call to original uncaught exception
 * handler.
 */
class SsoUncaughtExceptionHandler(
    private val delegate: Thread.UncaughtExceptionHandler?,
    private val secureStore: SecureStore,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread?, e: Throwable) {
        try {
            // Only the exception and two levels of causes are checked. A deeper
            // BundleParseException, or any exception on the main thread, goes to the delegate.
            if (Looper.getMainLooper().thread != Thread.currentThread() && (e is SsoException.BundleParseException || e.cause is SsoException.BundleParseException || e.cause?.cause is SsoException.BundleParseException)) {
                APMUtils.logErrorOnce("Uncaught_SsoException", e, false)

                // runBlocking keeps the handler on this thread until every device account is
                // removed and user data is cleared.
                runBlocking {
                    try {
                        secureStore.accounts.accountManager.apply { accounts.forEach { removeAccountExplicitly(it) } }
                    } catch (se: SecurityException) {
                        APMUtils.logErrorOnce("Uncaught_SsoException_AccountRemoval", se, false)
                    }
                    UserServiceLocator.getUserRepo3().apply {
                        clearUserData(true)
                        syncState.value = 3
                    }
                }
            } else {
                // With no delegate, the exception is dropped here.
                delegate?.uncaughtException(thread, e)
            }
        } catch (e: SecurityException) {
            return
        }
    }
}
