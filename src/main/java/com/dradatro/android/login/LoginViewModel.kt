package com.dradatro.android.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava2.filterSome
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.appstart.AppStartSettings
import com.dradatro.android.login.blockstore.BlockStoreData
import com.dradatro.android.login.blockstore.BlockStoreRepo
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.contract.LoginFlowOrigin
import com.dradatro.android.login.contract.LoginProvider
import com.dradatro.android.login.contract.withoutDisabledProviders
import com.dradatro.android.login.errorhandling.CancelledException
import com.dradatro.android.login.errorhandling.LoginErrorHandler
import com.dradatro.android.login.model.LoginModel
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.LoginState
import com.dradatro.android.login.model.UserInteractor
import com.dradatro.android.login.registration.RegistrationFragment
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.login.smartlock.CredentialsRepo
import com.dradatro.android.login.sso.adidas.AdidasSsoCloseBottomSheetException
import com.dradatro.android.login.sso.adidas.AdidasSsoLoginWithOtherProvidersException
import com.dradatro.android.login.sso.adidas.usecase.HasAdidasMobileSsoUseCase
import com.dradatro.android.login.sso.adidas.usecase.UploadAvatarUseCase
import com.dradatro.android.login.termsofservice.TermsOfServiceActivity
import com.dradatro.android.login.util.AndroidResourceProvider
import com.dradatro.android.marketingconsent.v2.MarketingConsentActivityV2
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.ViewEventSubject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxSingle

/**
 * Drives the login screen: it picks the automatic sign-in path on start, runs the provider login
 * and registration flows, and turns their results into view states and one-off view events. It
 * also follows the activity lifecycle so flows can wait for a resumed LoginActivity.
 */
@SuppressLint("CheckResult")
class LoginViewModel(
    private val loginConfig: LoginConfig,
    private val tracker: LoginDependencies.Tracker,
    private val loginModel: LoginModel,
    internal val credentialsRepo: CredentialsRepo,
    internal val userInteractor: LoginDependencies.UserInteractor,
    internal val userRepo: UserRepo
) : LoginDependencies.ViewModel {

    internal var activity: LoginActivity? = null
    internal val context: Context = RtApplication.getInstance()
    internal val marketingConsentCompanion = MarketingConsentActivityV2.Companion
    private val termsOfServiceActivity = TermsOfServiceActivity.Companion
    private val missingDataFragment = RegistrationFragment.Companion
    private val cciBlockedFlow: (Single<Context>, String, AccountType, LoginDependencies.UserInteractor) -> Completable =
        { _, _, _, _ -> Completable.complete() }

    internal val blockStoreRepo: BlockStoreRepo = LoginScope.blockStore
    internal val hasAdidasMobileSsoUseCase: HasAdidasMobileSsoUseCase =
        HasAdidasMobileSsoUseCase()
    internal val uploadAvatarUseCase: UploadAvatarUseCase = UploadAvatarUseCase()

    var loginInProgress = false

    internal val activitySubject: BehaviorSubject<Optional<LoginActivity>> =
        BehaviorSubject.createDefault(None)

    /**
     * Disabled providers are filtered once, at construction.
     */
    internal val loginProviders = loginConfig.providers.withoutDisabledProviders()

    internal var viewState = LoginViewState(
        logoRes = loginConfig.logoRes,
        backgroundTopRes = loginConfig.backgroundTopRes,
        backgroundBottomRes = AndroidResourceProvider(context).getFraction(loginConfig.backgroundRes),
        theme = loginConfig.themeResId,
        isForceLogoutBecauseOfUserBanned = loginConfig.isForceLogoutBecauseOfUserBanned,
        isForceLogoutBecauseOfPasswordChanged = loginConfig.isForceLogoutBecauseOfPasswordChanged,
        isForceLogout = loginConfig.isForceLogout,
        loginProviders = loginConfig.providers.withoutDisabledProviders(),
        showLoading = false,
        viewType = LoginViewType.LoginProviders,
        titleRes = R.string.register_screen_title,
        subTitleRes = R.string.register_screen_description
    )

    internal var lastState: LoginViewState = viewState

    val viewEvents = ViewEventSubject<LoginViewEvent>()
    /**
     * Starts with the initial state, so the first subscriber renders it straight away.
     */
    val viewStateSubject: BehaviorSubject<LoginViewState> = BehaviorSubject.createDefault(lastState)

    internal val errors = ViewEventSubject<Throwable>()
    val errorStream: Observable<Throwable>
        get() = errors.observe()
    private val disposables = CompositeDisposable()

    /**
     * With a SupervisorJob, a failing child such as deleteUserData does not cancel the other
     * coroutines.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onProviderSelected(provider: LoginProvider) {
        // Drops pending errors and any running login or SSO chain, so results from an earlier
        // provider cannot reach the new flow.
        errors.pendingEvents.clear()
        disposables.clear()
        startFlow(provider.createFragment(null))
    }

    override fun onFlowEvent(event: LoginFlowEvent) {
        when (event) {
            is LoginFlowEvent.Authenticate -> {
                updateViewState(viewState.copy(showLoading = true))

                val data = event.data
                val accountType = event.accountType

                if (data.isRegistration) {
                    registerUser(accountType, data)

                    updateViewState(viewState.copy(showLoading = true))
                } else {
                    updateViewState(viewState.copy(showLoading = true))

                    if (accountType.registrationMode == RegistrationMode.SOCIAL) {
                        // social logins close the provider screen right away
                        viewEvents.emit(LoginViewEvent.FinishLoginFlow)
                    }

                    loginUser(accountType, data)
                }
            }

            is LoginFlowEvent.Error -> errors.emit(event.throwable)
            is LoginFlowEvent.ApmTracking -> tracker.trackApm(event.data)
            is LoginFlowEvent.ScreenTracking -> tracker.trackScreen(event.screenName)
            is LoginFlowEvent.UsageInteractionTracking -> tracker.track(event.data)
            is LoginFlowEvent.CloseProviderFragment -> viewEvents.emit(LoginViewEvent.FinishLoginFlow)
        }
    }

    private fun registerUser(accountType: AccountType, data: LoginRegistrationData) {
        var isDataLoaded = false

        val single = data.toContext(context)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { isDataLoaded = true }
            .flatMap { registrationData ->
                userInteractor.register(accountType, registrationData).toSingleDefault(data)
            }

        // Order: load the data on io, register, show terms of service, then marketing consent.
        // Both dialogs need a resumed activity.
        val registration = rtLogin(showTermsOfService(single), accountType) {
            marketingConsentCompanion.start(activitySubject.toContextSingle())
        }
            .doOnError { handleErrors(it, accountType.registrationMode, true) }
            // retries at most once, and only while the registration data was not loaded yet
            .retry { _: Throwable -> !isDataLoaded.also { isDataLoaded = true } }

        disposables += registration
            .subscribeBy(
                onError = { },
                onSuccess = { returnSuccess() }
            )
    }

    private fun loginUser(accountType: AccountType, data: LoginRegistrationData) {
        val single = if (accountType.registrationMode == RegistrationMode.EMAIL) {
            userInteractor.checkAccount(data.email)
        } else {
            Single.just(true)
        }

        // Only success or failure of checkAccount matters; its Boolean is not read.
        val completable = single.flatMapCompletable { userInteractor.login(accountType, data) }
            .subscribeOn(Schedulers.io())

        val result = rtLogin(
            Single
                .just(data)
                .delaySubscription(completable),
            accountType
        ) { Completable.complete() }

        disposables += result
            .ignoreElement()
            .subscribeBy(
                onComplete = {
                    returnSuccess()
                },
                onError = {
                    handleErrors(it, accountType.registrationMode, false)
                }
            )
    }

    private fun showTermsOfService(single: Single<LoginRegistrationData>): Single<LoginRegistrationData> =
        single.flatMap { registrationData ->
            termsOfServiceActivity
                .showIfRequired(activitySubject.toContextSingle())
                .toSingleDefault(registrationData)
        }

    /**
     * cciBlockedFlow here always completes, so only afterLogin decides the outcome.
     */
    private fun rtLogin(
        single: Single<LoginRegistrationData>,
        accountType: AccountType,
        afterLogin: (LoginRegistrationData) -> Completable
    ): Single<LoginRegistrationData> =
        single.flatMap { data ->
            cciBlockedFlow(activitySubject.toContextSingle(), data.email, accountType, userInteractor)
                .andThen(afterLogin(data))
                .toSingleDefault(data)
        }

    private fun handleSsoError(error: Throwable, showLoading: Boolean) {
        when (error) {
            is AdidasSsoCloseBottomSheetException -> {
                viewState = viewState.copy(
                    showLoading = showLoading,
                    viewType = LoginViewType.LoginWithAdidas
                )
                updateViewState(viewState)
            }

            is AdidasSsoLoginWithOtherProvidersException -> showLoginProviders(
                R.string.welcome_back_screen_title,
                R.string.welcome_screen_description,
                loginConfig.providers.withoutDisabledProviders()
            )

            is CancelledException -> returnSuccess()

            else -> {
                viewState = viewState.copy(
                    showLoading = false,
                    viewType = LoginViewType.StartJourney
                )
                updateViewState(viewState)
            }
        }
    }

    /**
     * Undoes a partial login: a session that is already signed in, the cached user and the block
     * store copy are all removed. This keeps a failed attempt from being replayed by tryBlockStore
     * at the next start.
     */
    internal fun handleErrors(throwable: Throwable, registrationMode: RegistrationMode, isRegistration: Boolean) {
        if (userRepo.isUserLoggedIn()) {
            userInteractor.logout()
        }
        (userInteractor as? UserInteractor)?.cache?.clear()

        scope.launch {
            blockStoreRepo.deleteUserData()
        }

        updateViewState(viewState.copy(showLoading = false))

        errors.emit(throwable)
        // The generic error event goes out only when nothing subscribes to errorStream. A
        // CancelledException never produces it.
        if (throwable !is CancelledException && !errors.subject.hasObservers()) {
            viewEvents.emit(
                LoginViewEvent.ShowError(LoginErrorHandler.getLoginError(registrationMode, throwable, isRegistration))
            )
        }
    }

    private fun returnSuccess() {
        viewEvents.emit(LoginViewEvent.ReturnSuccess)
    }

    fun reset() {
        updateViewState(viewState.copy(showLoading = false))

        disposables.clear()
        scope.coroutineContext.cancel()
        errors.pendingEvents.clear()
    }

    fun onLoginWithAdidasClicked() {
        loginInProgress = true
        disposables += tryAdidasMobileSso()
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    loginInProgress = false
                    handleSsoError(it, false)
                },
                onComplete = { }
            )
    }

    /**
     * Only lastState and the subject change here. viewState keeps its old value unless the caller
     * assigned it, so a plain copy (such as showLoading = true) is dropped by the next
     * viewState.copy.
     */
    internal fun updateViewState(newState: LoginViewState) {
        lastState = newState
        viewStateSubject.onNext(newState)
    }

    private fun showLoginProviders(@StringRes titleRes: Int, @StringRes subTitleRes: Int, providers: List<LoginProvider>) {
        viewState = viewState.copy(
            loginProviders = providers,
            showLoading = false,
            viewType = LoginViewType.LoginProviders,
            titleRes = titleRes,
            subTitleRes = subTitleRes
        )
        updateViewState(viewState)
    }

    fun showRegistrationProviders() {
        val socialProviders = loginConfig.providers.toMutableList().filterNot {
            // first() throws NoSuchElementException for a provider with no account types. A
            // provider is removed only when it is unavailable and its first account type has
            // loginTypeId 1.
            !it.isAvailable && it.accountTypes.first().loginTypeId == 1
        }

        showLoginProviders(R.string.register_screen_title, R.string.register_screen_description, socialProviders)
    }

    fun start(reset: Boolean) {
        loginInProgress = true
        if (!reset) {
            // Automatic sign-in tries each source in turn: Dradatro SSO, block store, adidas
            // mobile SSO, then Smart Lock. An error from one step moves on to the next. The
            // require in tryBlockStore throws when block store is disabled, and that exception
            // also becomes an error that moves the chain on.
            disposables +=
                tryDradatroSso()
                    .onErrorResumeNext { tryBlockStore() }
                    .onErrorResumeNext { tryAdidasMobileSso() }
                    .onErrorResumeNext { error ->
                        handleSsoError(error, true)

                        trySmartLock()
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onComplete = { },
                        onError = {
                            loginInProgress = false
                            handleInitialLoginViewState(false)
                        }
                    )
        } else {
            // A reset skips the automatic chain. It offers adidas SSO directly and turns off Smart
            // Lock auto sign-in so the stored credentials do not sign the user straight back in.
            loginInProgress = false
            handleInitialLoginViewState(true)
            onLoginWithAdidasClicked()
            credentialsRepo.credentialsClient.disableAutoSignIn()
        }
    }

    private fun tryBlockStore(): Completable {
        require(loginConfig.isBlockStoreEnabled)

        var blockStoreData: BlockStoreData? = null
        return rxSingle {
            blockStoreRepo.getUserData().also { blockStoreData = it }
        }
            .flatMapObservable { loginModel.loginWithBlockStore(it) }
            .ignoreElements()
            .doOnError { blockStoreData = null }
    }

    private fun trySmartLock(): Completable {
        val completable =
            if (!loginConfig.isSmartLockEnabled || AppStartSettings.SMART_LOCK_INCOMPATIBLE_AND_DISABLED.get()) {
                // An error, not completion, so start falls through to its onError and shows
                // StartJourney.
                Completable.error(Exception("Smart lock is disabled"))
            } else {
                credentialsRepo
                    .retrieveCredentials(
                        context = activity,
                        options = loginProviders.flatMap { it.accountTypes }
                            .mapNotNull { it.smartLockType }
                            .toSet()
                    )
                    .doOnSubscribe { }
                    .doOnSuccess { loginInProgress = false }
                    .ignoreElement()
            }
        return completable.doOnError { }
    }

    internal fun startFlow(fragment: Fragment) {
        // StartLoginFlow needs canNavigateBack and isSignInFlow from LoginFlowOrigin.
        require(fragment is LoginFlowOrigin) {
            "${fragment::class.java.simpleName} must implement LoginFlowOrigin"
        }

        // Every provider is prepared before the flow starts, on the main dispatcher.
        scope.launch {
            loginProviders.forEach {
                it.prepare(context)
            }

            viewEvents.emit(
                LoginViewEvent.StartLoginFlow(
                    targetFragment = fragment,
                    isNavigateBackVisible = (fragment as LoginFlowOrigin).canNavigateBack(),
                    isSignInFlow = fragment.isSignInFlow()
                )
            )
        }
    }

    private fun tryAdidasMobileSso(): Completable =
        if (!loginConfig.isForgotPasswordEnabled) {
            Completable.error(Throwable("Sso is disabled"))
        } else {
            activitySubject
                .toContextSingle()
                .flatMapObservable { context ->
                    runBlocking { hasAdidasMobileSsoUseCase(context) }

                    loginModel.observeLoginState(loginModel.adidasMobileSso.login(context), "adidas_mobile_sso")
                }
                .map { state ->
                    when (state) {
                        // The adidas screen is shown without a spinner while the user
                        // authenticates. PostAuthentication and Success switch the spinner on.
                        LoginState.Authentication -> {
                            viewState = viewState.copy(
                                showLoading = false,
                                viewType = LoginViewType.LoginWithAdidas
                            )
                            updateViewState(viewState)
                        }

                        LoginState.PostAuthentication -> {
                            viewState = viewState.copy(
                                showLoading = true,
                                viewType = LoginViewType.LoginWithAdidas
                            )
                            updateViewState(viewState)
                        }

                        LoginState.Success -> updateViewState(viewState.copy(showLoading = true))
                    }
                }
                .ignoreElements()
                .andThen(Completable.defer { uploadAvatarUseCase() })
                .doOnComplete { returnSuccess() }
                .doOnError { }
        }

    private fun tryDradatroSso(): Completable =
        if (!loginConfig.isForgotPasswordEnabled) {
            Completable.error(Throwable("Sso is disabled"))
        } else {
            loginModel
                .observeLoginState(loginModel.dradatroSso.login(), "dradatro_sso")
                .map { state ->
                    when (state) {
                        LoginState.Authentication, LoginState.PostAuthentication ->
                            updateViewState(viewState.copy(showLoading = true))

                        LoginState.Success -> returnSuccess()
                    }
                }
                .ignoreElements()
                .doOnError { }
        }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is LoginActivity) {
            this.activity = activity
            activitySubject.onNext(Some(activity))
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is LoginActivity) {
            this.activity = activity
            activitySubject.onNext(Some(activity))
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Only the instance currently held is cleared, so pausing a different activity keeps the
        // reference.
        if (this.activity == activity) {
            this.activity = null
            activitySubject.onNext(None)
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    internal fun handleInitialLoginViewState(isResetting: Boolean) {
        // Runs on the main dispatcher because the caller's callbacks run on the io scheduler. A
        // reset leaves the view state untouched.
        scope.launch {
            if (!isResetting) {
                viewState = viewState.copy(
                    showLoading = false,
                    viewType = LoginViewType.StartJourney
                )
                updateViewState(viewState)
            }
        }
    }

    companion object {
        @SuppressLint("CheckResult")
        private fun Observable<Optional<LoginActivity>>.toContextSingle(): Single<Context> =
            this
                .observeOn(Schedulers.io())
                .filterSome()
                .map { it as Context }
                .firstOrError()
    }
}
