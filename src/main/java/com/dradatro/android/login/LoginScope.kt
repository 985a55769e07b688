/*
 * Process-wide holder for login state and for wiring the login view model. getViewModel builds the
 * view model once through initViewModel, which assembles config, tracker, repositories and model
 * around one user interactor, and then registers it for activity lifecycle callbacks.
 * getUserInteractor creates the interactor on first call and caches it, so a value assigned to
 * userInteractor beforehand is used instead. blockStore is built lazily from the application
 * instance.
 */
package com.dradatro.android.login

import android.annotation.SuppressLint
import com.google.android.gms.auth.blockstore.Blockstore
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.blockstore.BlockStoreRepo
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.model.LoginModel
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.PostLoginActionsInteractor
import com.dradatro.android.login.model.UserAuthenticationService
import com.dradatro.android.login.model.UserInteractor
import com.dradatro.android.login.smartlock.CredentialsRepo
import com.dradatro.android.login.sso.dradatro.DradatroSsoLoginInteractor
import com.dradatro.android.login.tracking.LoginTracker
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.subjects.PublishSubject

@SuppressLint("StaticFieldLeak")
object LoginScope {
    var registrationDataSubject: PublishSubject<LoginRegistrationData>? = null
    var userInteractor: UserInteractor? = null
    @get:JvmName("viewModelOrNull") @set:JvmName("setViewModelOrNull")
    @Volatile
    internal var viewModel: LoginViewModel? = null
    var config: LoginConfig? = null
    var dependencies: LoginDependencies? = null

    val blockStore by lazy {
        BlockStoreRepo(
            Blockstore.getClient(
                RtApplication.getInstance()
            )
        )
    }

    fun getUserInteractor(): LoginDependencies.UserInteractor = if (userInteractor == null) {
        UserInteractor(UserServiceLocator.getUserRepo2())
            .also { userInteractor = it }
    } else {
        userInteractor!!
    }

    internal fun getViewModel(): LoginViewModel {
        return if (viewModel == null) {
            // Double-checked: the second null test under the lock stops two threads from both
            // creating and registering a view model.
            viewModel ?: synchronized(this) {
                if (viewModel == null) {
                    initViewModel()
                    RtApplication.getInstance().registerActivityLifecycleCallbacks(viewModel)
                }
            }
            viewModel!!
        } else {
            viewModel!!
        }
    }

    /**
     * Calling this directly replaces viewModel without registering the new instance for lifecycle
     * callbacks; getViewModel does that step.
     */
    internal fun initViewModel() {
        val context = RtApplication.getInstance()
        val loginConfig = LoginConfig.fromContext(context)
        val loginTracker = LoginTracker(context, loginConfig)
        val credentialsRepo = CredentialsRepo(context)
        val userAuthenticationService = UserAuthenticationService(context, UserServiceLocator)
        // The same interactor instance goes to both the model and the view model.
        val interactor = getUserInteractor()
        val loginModel = LoginModel(
            loginConfig,
            loginTracker,
            PostLoginActionsInteractor(loginConfig.appStartActions),
            DradatroSsoLoginInteractor(
                UserServiceLocator.getDeviceAccountDataSource2(),
                UserServiceLocator.getUserRepo2()
            ),
            interactor,
            UserServiceLocator.getUserRepo2(),
            userAuthenticationService
        )
        viewModel = LoginViewModel(
            loginConfig,
            loginTracker,
            loginModel,
            credentialsRepo,
            interactor,
            UserServiceLocator.getUserRepo2()
        )
    }
}
