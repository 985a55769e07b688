/*
 * Describes what each app must supply for its login screen: resources, theme, provider list, legal
 * links and feature switches. fromContext gets the instance from the application object, which
 * must implement LoginConfigProvider. When the companion object is first initialized, it
 * subscribes to the user repo's sync state. On each value of 2, it calls prepare on every provider
 * of the current config.
 */
package com.dradatro.android.login.config

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.login.contract.LoginProvider
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.zendesk.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable

abstract class LoginConfig {

    /**
     * themeColorRes, tagline and paddingDp are final with fixed values, so apps can't override
     * them.
     */
    val themeColorRes: Int = R.color.white

    abstract val backgroundRes: Int

    abstract val logoRes: Int

    abstract val themeResId: Int

    abstract val providers: ArrayList<LoginProvider>

    abstract val privacyUrl: String
    abstract val termsUrl: String

    abstract val appName: String

    abstract val isGoogleLoginEnabled: Boolean
    abstract val isFacebookLoginEnabled: Boolean
    abstract val isGuestLoginEnabled: Boolean
    abstract val isSmartLockEnabled: Boolean
    abstract val isForgotPasswordEnabled: Boolean

    /**
     * Whether a login is kept in the device's block store for the next install; off unless an app
     * turns it on.
     */
    open val isBlockStoreEnabled: Boolean = false

    abstract val isSocialLoginEnabled: Boolean
    abstract val isRegistrationEnabled: Boolean
    abstract val appStartActions: List<AppStartAction>

    val tagline: String = ""

    val paddingDp: Int = 8

    abstract val logoutFlow: Flow<*>

    companion object {

        // Throws RuntimeException when the application context doesn't implement
        // LoginConfigProvider or hands back null.
        fun fromContext(context: Context): LoginConfig {
            val applicationContext = context.applicationContext
            if (applicationContext is LoginConfigProvider) {
                (applicationContext as LoginConfigProvider).getLoginConfig()?.let {
                    return it
                }
            }
            throw RuntimeException("Application does not implement LoginConfigProvider interface")
        }

        // This runs once, on first use of LoginConfig. The subscription works on the io scheduler,
        // and the result of subscribe isn't kept.
        init {
            // on logout event (2) every login provider of the app is notified
            UserServiceLocator.getUserRepo().syncStateFlow.asObservable()
                .subscribeOn(Schedulers.io())
                .filter { event -> event == 2 }
                .flatMap {
                    // rxCompletable runs the suspending prepare calls, and andThen turns their
                    // completion into one Unit so flatMap gets an item.
                    rxCompletable {
                        val context: Context = RtApplication.getInstance()
                        fromContext(context)
                            .providers
                            .forEach { it.prepare(context) }
                    }.andThen(Observable.just(Unit))
                }
                .subscribe()
        }
    }
}
