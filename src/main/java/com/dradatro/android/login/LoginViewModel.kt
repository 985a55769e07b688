/*
 * Runs the login screen. It turns provider events into registration or login Rx chains, runs an
 * automatic sign-in chain on start, and publishes screen state and one-off view events. viewState
 * is the base that later copies build on, while lastState and viewStateSubject hold what was last
 * published. Lifecycle callbacks push the current LoginActivity into activitySubject, and every
 * step that needs an activity Context waits on that subject. Subscriptions collect in one
 * CompositeDisposable and coroutines in a main-thread scope, and reset clears both.
 */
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
import com.dradatro.android.appstart.handleTermsOfService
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
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * CheckResult is suppressed for the class, but every subscribeBy result shown here is added to
 * disposables, so reset and onEntryPointClicked can dispose them.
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

    /**
     * Set for a LoginActivity on create and resume. It is cleared on pause only when the paused
     * activity is this same instance, so trySmartLock may pass null.
     */
    internal var activity: LoginActivity? = null
    /**
     * Application context, used where no activity is needed: data.toContext, provider prepare and
     * resource lookup.
     */
    internal val context: Context = RtApplication.getInstance()
    internal val marketingConsentCompanion = MarketingConsentActivityV2.Companion
    private val termsOfServiceActivity = TermsOfServiceActivity.Companion
    private val missingDataFragment = RegistrationFragment.Companion
    /**
     * Completes at once without using any argument, so in rtLogin this step passes straight on to
     * afterLogin.
     */
    private val cciBlockedFlow: (Single<Context>, String?, AccountType, LoginDependencies.UserInteractor) -> Completable =
        { _, _, _, _ -> Completable.complete() }

    internal val blockStoreRepo: BlockStoreRepo = LoginScope.blockStore
    internal val hasAdidasMobileSsoUseCase: HasAdidasMobileSsoUseCase =
        HasAdidasMobileSsoUseCase()
    internal val uploadAvatarUseCase: UploadAvatarUseCase = UploadAvatarUseCase()

    /**
     * Lets onResume skip a new adidas attempt. It is set when start, onLoginWithAdidasClicked or
     * onResume begins, and cleared on their error paths, in start's reset branch and when Smart
     * Lock returns credentials.
     */
    var loginInProgress = false

    /**
     * Starts as None, so toContextSingle waits until an activity is created or resumed.
     */
    internal val activitySubject: BehaviorSubject<Optional<LoginActivity>> =
        BehaviorSubject.createDefault(None)

    /**
     * Computed once at construction; later config changes are not seen here.
     */
    internal val loginProviders = loginConfig.providers.withoutDisabledProviders()

    /**
     * Initial screen: the provider list with the register title, a background flow that emits one
     * empty string, crop type -1 and no video path.
     */
    internal var viewState = LoginViewState(
        logoResId = loginConfig.logoRes,
        logoTintColor = 0,
        logoTopMarginPercent = AndroidResourceProvider(context).getFraction(R.fraction.login_logo_top_margin_percent),
        backgroundImageRes = loginConfig.backgroundRes,
        backgroundUrlFlow = flowOf(""),
        backgroundImageCropType = -1,
        videoPath = "",
        providers = loginConfig.providers.withoutDisabledProviders(),
        showProgress = false,
        loginViewType = LoginViewType.LoginProviders,
        titleResId = R.string.register_screen_title,
        subtitleResId = R.string.register_screen_description
    )

    internal var lastState: LoginViewState = viewState

    val viewEvents = ViewEventSubject<LoginViewEvent>()
    /**
     * Seeded with lastState, so a subscriber gets the initial state at once.
     */
    val viewStateSubject: BehaviorSubject<LoginViewState> = BehaviorSubject.createDefault(lastState)

    /**
     * Its pending values are cleared in onEntryPointClicked and reset. handleErrors checks whether
     * it has observers to decide whether a ShowError event is needed.
     */
    internal val errors = ViewEventSubject<Throwable>()
    val errorStream: Observable<Throwable>
        get() = errors.observe()
    private val disposables = CompositeDisposable()

    /**
     * With SupervisorJob, one failing child does not cancel the others. After reset cancels this
     * job, a later launch on the scope starts already cancelled.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Disposes every running chain, including the automatic sign-in from start, before the
     * provider's fragment is shown.
     */
    override fun onEntryPointClicked(provider: LoginProvider) {
        errors.pendingValues.clear()
        disposables.clear()
        startFlow(provider.createFragment(null))
    }

    override fun handleEvent(event: LoginFlowEvent) {
        when (event) {
            is LoginFlowEvent.Authenticate -> {
                updateViewState(viewState.copy(showProgress = true))

                val data = event.data
                val accountType = event.accountType

                // Registration creates the account, then runs terms of service and marketing
                // consent. Login goes to the interactor directly.
                if (data.isRegistration) {
                    registerUser(accountType, data)

                    updateViewState(viewState.copy(showProgress = true))
                } else {
                    updateViewState(viewState.copy(showProgress = true))

                    if (accountType.registrationMode == RegistrationMode.SOCIAL) {
                        // social logins close the provider screen right away
                        viewEvents.emit(LoginViewEvent.FinishLoginFlow)
                    }

                    loginUser(accountType, data)
                }
            }

            is LoginFlowEvent.Error -> errors.emit(event.throwable)
            is LoginFlowEvent.ApmTracking -> tracker.reportEvent(event.data)
            is LoginFlowEvent.ScreenTracking -> tracker.reportScreen(event.screenName)
            is LoginFlowEvent.UsageInteractionTracking -> tracker.trackUsageInteractionEvent(event.data)
            is LoginFlowEvent.CloseProviderFragment -> viewEvents.emit(LoginViewEvent.FinishLoginFlow)
        }
    }

    /**
     * Loads the registration data on an io thread and registers with it, then runs terms of
     * service, the blocked-account step and marketing consent in that order. doOnError sits before
     * retry, so handleErrors runs on every failure, including one that is retried. Example: the
     * data load fails, handleErrors runs, the predicate sees false, returns true and resubscribes.
     * A second failure runs handleErrors again and ends the chain, because the flag is now true.
     */
    private fun registerUser(accountType: AccountType, data: LoginRegistrationData) {
        var isDataLoaded = false

        val single = data.toContext(context)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { isDataLoaded = true }
            .flatMap { registrationData ->
                userInteractor.register(accountType, registrationData).toSingleDefault(data)
            }

        val registration = rtLogin(showTermsOfService(single), accountType) {
            marketingConsentCompanion.start(activitySubject.toContextSingle())
        }
            .doOnError { handleErrors(it, accountType.registrationMode, true) }
            // retries at most once, and only while the registration data was not loaded yet
            .retry { _: Throwable -> !isDataLoaded.also { isDataLoaded = true } }

        // onError is empty because doOnError above has already passed the failure to handleErrors.
        disposables += registration
            .subscribeBy(
                onError = { },
                onSuccess = { returnSuccess() }
            )
    }

    /**
     * For EMAIL accounts, the existence check runs first. Its boolean is not read, so only an
     * error from the check stops the login. Other modes start the login directly.
     */
    private fun loginUser(accountType: AccountType, data: LoginRegistrationData) {
        val single = if (accountType.registrationMode == RegistrationMode.EMAIL) {
            userInteractor.checkUserExists(data.email, null, null, null)
        } else {
            Single.just(true)
        }

        val completable = single.flatMapCompletable { userInteractor.login(accountType, data) }
            .subscribeOn(Schedulers.io())

        // delaySubscription emits data only after the login completable completes, and any login
        // error reaches the subscriber in its place.
        val result = rtLogin(
            Single
                .just(data)
                .delaySubscription(completable),
            accountType
        ) { Completable.complete() }

        // On error, handleErrors gets isRegistration false, which LoginErrorHandler uses to build
        // the shown error.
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

    /**
     * Waits for an activity context, runs the terms of service step and passes the same
     * registration data on.
     */
    private fun showTermsOfService(single: Single<LoginRegistrationData>): Single<LoginRegistrationData> =
        single.flatMap { registrationData ->
            handleTermsOfService(activitySubject.toContextSingle(), "LoginViewModel")
                .toSingleDefault(registrationData)
        }

    /**
     * For the emitted data, runs the blocked-account step and then afterLogin, and emits the data
     * again once both complete.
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

    /**
     * Chooses the screen after an SSO failure. Closing the adidas sheet keeps the adidas view with
     * the given progress flag. Asking for other providers shows the welcome-back list. A
     * CancelledException is reported as success. Any other error shows the start-journey view
     * without progress.
     */
    private fun handleSsoError(error: Throwable, showLoading: Boolean) {
        when (error) {
            is AdidasSsoCloseBottomSheetException -> {
                viewState = viewState.copy(
                    showProgress = showLoading,
                    loginViewType = LoginViewType.LoginWithAdidas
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
                    showProgress = false,
                    loginViewType = LoginViewType.StartJourney
                )
                updateViewState(viewState)
            }
        }
    }

    /**
     * Undoes partial login state before reporting: it logs out silently if a user is logged in,
     * clears the check cache only when the interactor is the concrete UserInteractor, clears block
     * store data on the main scope, and hides progress.
     */
    internal fun handleErrors(throwable: Throwable, registrationMode: RegistrationMode, isRegistration: Boolean) {
        if (userRepo.isUserLoggedIn()) {
            userInteractor.logoutUserSilently()
        }
        (userInteractor as? UserInteractor)?.checkResultCache?.clear()

        scope.launch {
            blockStoreRepo.clear()
        }

        updateViewState(viewState.copy(showProgress = false))

        errors.emit(throwable)
        // When a view observes errorStream, it handles the error itself and no ShowError event is
        // sent. CancelledException never produces one.
        if (throwable !is CancelledException && !errors.innerSubject.hasObservers()) {
            viewEvents.emit(
                LoginViewEvent.ShowError(LoginErrorHandler.toLoginError(registrationMode, throwable, isRegistration))
            )
        }
    }

    private fun returnSuccess() {
        viewEvents.emit(LoginViewEvent.ReturnSuccess)
    }

    /**
     * Hides progress, disposes every subscription and cancels the coroutine scope, so work started
     * earlier stops.
     */
    fun reset() {
        updateViewState(viewState.copy(showProgress = false))

        disposables.clear()
        scope.coroutineContext.cancel()
        errors.pendingValues.clear()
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
     * assigned it, so a plain copy (such as showProgress = true) is dropped by the next
     * viewState.copy.
     */
    internal fun updateViewState(newState: LoginViewState) {
        lastState = newState
        viewStateSubject.onNext(newState)
    }

    /**
     * Assigns viewState as well as publishing it, so the provider list and titles stay in later
     * copies.
     */
    internal fun showLoginProviders(@StringRes titleRes: Int, @StringRes subTitleRes: Int, providers: List<LoginProvider>) {
        viewState = viewState.copy(
            providers = providers,
            showProgress = false,
            loginViewType = LoginViewType.LoginProviders,
            titleResId = titleRes,
            subtitleResId = subTitleRes
        )
        updateViewState(viewState)
    }

    /**
     * filterNot removes only providers that are unavailable and whose first account type has
     * loginTypeId 1. Available providers are kept without calling first(). For an unavailable
     * provider, first() throws if it has no account types.
     */
    fun showRegistrationProviders() {
        val socialProviders = loginConfig.providers.toMutableList().filterNot {
            !it.isAvailable && it.getAccountTypes().first().loginTypeId == 1
        }

        showLoginProviders(R.string.register_screen_title, R.string.register_screen_description, socialProviders)
    }

    override fun start(reset: Boolean) {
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

                        // handleSsoError runs before Smart Lock with the error from the adidas
                        // step. Example: a closed adidas sheet leaves the adidas view with
                        // progress shown while Smart Lock is tried.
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
            // Reset skips automatic sign-in. It offers adidas sign-in once and turns off Smart
            // Lock auto sign-in.
            loginInProgress = false
            handleInitialLoginViewState(true)
            onLoginWithAdidasClicked()
            credentialsRepo.credentialsClient.disableAutoSignIn()
        }
    }

    /**
     * A null token makes the !! throw inside rxSingle, which arrives as an error, so the chain in
     * start moves on. A token is handed to loginModel, and only completion or error is kept.
     */
    private fun tryBlockStore(): Completable {
        require(loginConfig.isBlockStoreEnabled)

        var blockStoreData: BlockStoreData? = null
        return rxSingle {
            blockStoreRepo.getUserToken().also { blockStoreData = it }!!
        }
            .flatMapObservable { loginModel.loginWithBlockStore(it) }
            .ignoreElements()
            .doOnError { blockStoreData = null }
    }

    /**
     * Fails at once when Smart Lock is off in the config or in AppStartSettings. Otherwise it asks
     * for credentials for the distinct Smart Lock types of the login providers. LinkedHashSet
     * drops duplicates and keeps provider order: two providers with the same type give one entry.
     */
    private fun trySmartLock(): Completable {
        val completable =
            if (!loginConfig.isSmartLockEnabled || AppStartSettings.SmartLockIncompatibleAndDisabled.get()) {
                Completable.error(Exception("Smart lock is disabled"))
            } else {
                credentialsRepo
                    .retrieveCredentials(
                        activity = activity,
                        accountTypes = loginProviders.flatMap { it.getAccountTypes() }
                            .mapNotNull { it.smartLockType }
                            .toCollection(LinkedHashSet())
                    )
                    .doOnSubscribe { }
                    .doOnSuccess { loginInProgress = false }
                    .ignoreElement()
            }
        return completable.doOnError { }
    }

    /**
     * Throws IllegalArgumentException with the fragment's class name unless the fragment
     * implements LoginFlowOrigin.
     */
    internal fun startFlow(fragment: Fragment) {
        require(fragment is LoginFlowOrigin) {
            "${fragment::class.java.simpleName} must implement LoginFlowOrigin"
        }

        // Each login provider's prepare runs on the main scope before the StartLoginFlow event is
        // emitted, so the event waits for all of them.
        scope.launch {
            loginProviders.forEach {
                it.prepare(context)
            }

            viewEvents.emit(
                LoginViewEvent.StartLoginFlow(
                    fragment = fragment,
                    shouldReveal = (fragment as LoginFlowOrigin).canNavigateBack(),
                    shouldFadeOut = fragment.isSignInFlow()
                )
            )
        }
    }

    /**
     * Waits for an activity context, checks whether adidas mobile SSO is available, then follows
     * the login states. When the states end, it uploads the avatar and reports success.
     */
    private fun tryAdidasMobileSso(): Completable =
        if (!loginConfig.isForgotPasswordEnabled) {
            Completable.error(Throwable("Sso is disabled"))
        } else {
            activitySubject
                .toContextSingle()
                .flatMapObservable { context ->
                    if (!runBlocking { hasAdidasMobileSsoUseCase.hasAdidasMobileSso() }) {
                        Observable.error<LoginState>(Throwable("Sso is not available"))
                    } else {
                        loginModel.observeLoginState(loginModel.adidasMobileSsoInteractor.tryAdidasMobileSsoLogin(context), "adidas_mobile_sso")
                    }
                }
                .map { state ->
                    when (state) {
                        // Authentication hides progress while the adidas view is shown, and the
                        // assignment keeps this in viewState.
                        LoginState.Authentication -> {
                            viewState = viewState.copy(
                                showProgress = false,
                                loginViewType = LoginViewType.LoginWithAdidas
                            )
                            updateViewState(viewState)
                        }

                        LoginState.PostAuthentication -> {
                            viewState = viewState.copy(
                                showProgress = true,
                                loginViewType = LoginViewType.LoginWithAdidas
                            )
                            updateViewState(viewState)
                        }

                        // Success only publishes progress and does not assign viewState.
                        // returnSuccess follows after the avatar upload.
                        LoginState.Success -> updateViewState(viewState.copy(showProgress = true))
                    }
                }
                .ignoreElements()
                .andThen(Completable.defer { rxCompletable { uploadAvatarUseCase.uploadAvatar(userRepo.avatarUrl()) } })
                .doOnComplete { returnSuccess() }
                .doOnError { }
        }

    /**
     * Shows progress during both authentication states and reports success on Success. If this
     * completes, the later steps in start never run.
     */
    private fun tryDradatroSso(): Completable =
        if (!loginConfig.isForgotPasswordEnabled) {
            Completable.error(Throwable("Sso is disabled"))
        } else {
            loginModel
                .observeLoginState(loginModel.dradatroSsoInteractor.tryDradatroSsoLogin(), "dradatro_sso")
                .map { state ->
                    when (state) {
                        LoginState.Authentication, LoginState.PostAuthentication ->
                            updateViewState(viewState.copy(showProgress = true))

                        LoginState.Success -> returnSuccess()
                    }
                }
                .ignoreElements()
                .doOnError { }
        }

    /**
     * Any other activity type is ignored, so only a LoginActivity can satisfy toContextSingle.
     */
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

    /**
     * Pausing another activity leaves the reference and the subject unchanged.
     */
    override fun onActivityPaused(activity: Activity) {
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

    override fun errors(): Observable<Throwable> = errorStream

    override fun events(): Observable<LoginViewEvent> = viewEvents.observe()

    /**
     * hide() keeps callers from pushing states into the subject.
     */
    override fun viewStates(): Observable<LoginViewState> = viewStateSubject.hide()

    override fun getLoginConfig(): LoginConfig = loginConfig

    /**
     * Publishes without assigning viewState, so a later copy of viewState may show progress again
     * if viewState still has it.
     */
    override fun hideProgress() = updateViewState(viewState.copy(showProgress = false))

    override fun videoPlaybackFailed() = updateViewState(viewState.copy(videoPath = ""))

    override fun onCleared() = reset()

    /**
     * Offers the adidas sign-in again when the screen comes back, unless a login is running or the
     * user just logged out.
     */
    fun onResume(wasLogout: Boolean) {
        if (loginInProgress || wasLogout) return
        loginInProgress = true
        // Follows the same path as onLoginWithAdidasClicked, but errors go to OnResumeErrorLambda.
        disposables += tryAdidasMobileSso()
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = OnResumeErrorLambda(this), onComplete = OnResumeNoOp.instance)
    }

    /**
     * Both buttons show the welcome-back titles with the providers computed at construction.
     */
    fun onUseDifferentAccountButtonClicked() =
        showLoginProviders(R.string.welcome_back_screen_title, R.string.welcome_screen_description, loginProviders)

    fun onStartJourneyLoginButtonClicked() = onUseDifferentAccountButtonClicked()

    /**
     * Applied on the main scope because start's onError can arrive on an io thread. When
     * resetting, nothing changes.
     */
    internal fun handleInitialLoginViewState(isResetting: Boolean) {
        scope.launch {
            if (!isResetting) {
                viewState = viewState.copy(
                    showProgress = false,
                    loginViewType = LoginViewType.StartJourney
                )
                updateViewState(viewState)
            }
        }
    }

    companion object {
        /**
         * Waits on the io scheduler for the first present activity and emits it as a Context.
         * Later activity changes do not reach a subscriber that already has one.
         */
        @SuppressLint("CheckResult")
        private fun Observable<Optional<LoginActivity>>.toContextSingle(): Single<Context> =
            this
                .observeOn(Schedulers.io())
                .filterSome()
                .map { it as Context }
                .firstOrError()
    }
}
