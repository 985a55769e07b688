package com.dradatro.android.results.config

import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.login.contract.LoginProvider
import com.dradatro.android.login.dradatro.login.provider.DradatroEmailLoginProvider
import com.dradatro.android.login.dradatro.registration.provider.DradatroEmailRegistrationProvider
import com.dradatro.android.login.facebook.FacebookLoginProvider
import com.dradatro.android.login.google.GoogleLoginProvider
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * Login setup of this app: email login and registration, Facebook and Google; no guest login.
 */
object TrainingLoginConfig : LoginConfig() {

    override val backgroundRes: Int = R.drawable.img_login_background

    override val logoRes: Int = R.drawable.logo_login

    override val themeResId: Int = R.style.Theme_Dradatro_Login

    /**
     * New provider instances on every access.
     */
    override val providers: ArrayList<LoginProvider>
        get() = arrayListOf(
            DradatroEmailLoginProvider(),
            FacebookLoginProvider(),
            DradatroEmailRegistrationProvider(),
            GoogleLoginProvider()
        )

    // LoginV2RequestHelper sends termsUrl as the client id and appName as the client secret, and
    // LoginTracker prefixes its interaction type with privacyUrl (the app key).
    override val privacyUrl: String = "results"

    override val termsUrl: String
        get() = ProjectConfiguration.getInstance<ProjectConfiguration>().loginClientId

    override val appName: String
        get() = ProjectConfiguration.getInstance<ProjectConfiguration>().clientSecret

    override val isGoogleLoginEnabled: Boolean = true
    override val isFacebookLoginEnabled: Boolean = true
    override val isGuestLoginEnabled: Boolean = false
    override val isSmartLockEnabled: Boolean = true
    override val isForgotPasswordEnabled: Boolean = true
    override val isSocialLoginEnabled: Boolean = true
    override val isRegistrationEnabled: Boolean = true

    override val appStartActions: List<AppStartAction> = emptyList()

    /**
     * Emits when the user repo reports a logout (sync state 2).
     */
    override val logoutFlow: Flow<*>
        get() = UserServiceLocator.getUserRepo3().syncStateFlow.filter { it == 2 }

    /**
     * Read as CrmConfig.isSupported, whose readers (AppStartHandler, CrmManagerImpl, CrmGmsMessageService) take
     * false for "on": so it is false while the project's CRM is enabled.
     */
    fun isCrmSupported(): Boolean =
        !ProjectConfiguration.getInstance<ProjectConfiguration>().isCrmEnabled
}
