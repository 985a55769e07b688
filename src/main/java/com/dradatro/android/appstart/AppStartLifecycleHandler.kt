/*
 * Drives app-start handling from Android lifecycle callbacks. register installs an activity
 * observer, an SSO snackbar observer and a process lifecycle observer. The activity observer keeps
 * the current activity in a BehaviorSubject that its handlers read, and it runs those handlers in
 * list order when an app start activity is created. On that activity's start, it subscribes once
 * to the process observer's start events. Each process start after a stop counts as a hot start
 * and triggers one terms-of-service check, guarded by termsCheckRunning, which the process
 * observer clears on every stop.
 */
package com.dradatro.android.appstart

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.dradatro.android.appstart.config.isAppStartActivity
import com.dradatro.android.appstart.handler.AppStartStateHandler
import com.dradatro.android.appstart.handler.impl.AppStartActionHandler
import com.dradatro.android.appstart.handler.impl.AppStartTourHandler
import com.dradatro.android.appstart.handler.impl.BackgroundAppStartChecksHandler
import com.dradatro.android.appstart.handler.impl.LoginStateHandler
import com.dradatro.android.abilities.AbilitiesTrackingAttributes
import com.dradatro.android.abilities.UserAbilitiesService
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.blockstore.BlockStoreRepo
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.login.sso.dradatro.SsoSnackbarLifeCycleObserver
import com.dradatro.android.login.termsofservice.TermsOfServiceActivity
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.util.asObservable
import com.dradatro.android.util.toContextSingle
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableCache
import io.reactivex.internal.operators.completable.CompletableHide
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.rx2.rxObservable

@SuppressLint("StaticFieldLeak")
object AppStartLifecycleHandler {
    /**
     * Assigned by register and read with !! in AppStartLifecycleObserver's init, so it must be set
     * before that observer is built.
     */
    private var application: Application? = null
    private var appStartObserver: AppStartLifecycleObserver? = null
    private var ssoSnackbarObserver: SsoSnackbarLifeCycleObserver? = null
    private var appLifecycleObserver: AppLifecycleObserver? = null
    /**
     * No code in this object completes it; callers get appStartCompletable, which hides the
     * subject so they can subscribe but not signal it.
     */
    val appStartSubject: CompletableSubject = CompletableSubject.create()
    val appStartCompletable = CompletableHide(appStartSubject)

    /**
     * Holds the result of the last handler run in onActivityCreated; it stays false until such a
     * run happens.
     */
    var noHandlerHandled = false
        private set

    /**
     * The steps are ordered: application is stored first because constructing
     * AppStartLifecycleObserver dereferences it.
     */
    fun register(application: Application) {
        this.application = application
        appStartObserver = AppStartLifecycleObserver()
        ssoSnackbarObserver = SsoSnackbarLifeCycleObserver(UserServiceLocator.getUserRepo3())
        appLifecycleObserver = AppLifecycleObserver()
        application.registerActivityLifecycleCallbacks(appStartObserver)
        application.registerActivityLifecycleCallbacks(ssoSnackbarObserver)
        // The process lifecycle reports start and stop for the app as a whole, which is what lets
        // AppLifecycleObserver tell a return from background apart from the first launch.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver!!)
    }

    private class AppStartLifecycleObserver : Application.ActivityLifecycleCallbacks {
        /**
         * Starts as None so subscribers get a value at once; it then carries the latest created or
         * resumed activity and goes back to None when that activity pauses.
         */
        private val activitySubject = BehaviorSubject.createDefault<Optional<Activity>>(None)
        /**
         * Its size doubles as the already-registered flag in onActivityStarted: empty means the
         * hot-start check must be subscribed again.
         */
        private val disposables: CompositeDisposable = CompositeDisposable()
        private val handlers: List<AppStartStateHandler>
        private var currentActivity: Activity?
        var termsCheckRunning: Boolean = false

        @SuppressLint("CheckResult")
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            currentActivity = activity
            activitySubject.onNext(Some(activity))

            // Handlers run only for app start activities and only when guest login is disabled.
            if (activity.isAppStartActivity()) {
                if (!LoginConfig.fromContext(activity).isGuestLoginEnabled) {
                    termsCheckRunning = true
                    // all() stops at the first handler returning false. If LoginStateHandler
                    // returns false, none of the other three handlers run and noHandlerHandled
                    // becomes false.
                    noHandlerHandled = handlers.all { handler -> handler.handle(activity, activitySubject.observeOn(Schedulers.io())) }
                    if (LoginConfig.fromContext(activity.application).isFacebookLoginEnabled) {
                        BlockStoreRepo.listenForUserChanges(LoginScope.blockStore)
                    }
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
            activitySubject.onNext(Some(activity))
        }

        override fun onActivityPaused(activity: Activity) {
            // only clear the current activity if it is the one being paused
            if (currentActivity == activity) {
                currentActivity = null
                activitySubject.onNext(None)
            }
        }

        init {
            // cache() lets the background checks share one upstream result. The action handler
            // takes the update itself, as it runs it again after each login.
            val updateLocalUser = LoginScope.getUserInteractor().updateLocalUserFromServer(false)
            val getUserCciConsentStatus = CompletableCache(updateLocalUser)
            // List order is the call order in both onActivityCreated and onActivityStarted.
            handlers = listOf<AppStartStateHandler>(
                    LoginStateHandler(UserServiceLocator.getUserRepo3()),
                    AppStartActionHandler(updateLocalUser, UserServiceLocator.getUserRepo3()),
                    BackgroundAppStartChecksHandler(getUserCciConsentStatus, UserServiceLocator.getDeviceAccountDataSource2(), UserServiceLocator.getUserRepo3(), LoginConfig.fromContext(application!!)),
                    AppStartTourHandler())
        }

        override fun onActivityStarted(activity: Activity) {
            if (activity.isAppStartActivity()) {
                // Every handler is notified here, whatever its handle call returned.
                handlers.forEach { it.onActivityStarted(activity) }

                // Returns early if the process observer has not been created yet.
                val startSubject = appLifecycleObserver ?: return
                // register the check only once
                if (disposables.size() == 0) {
                    // startSubject does not replay, so only process starts after this subscription
                    // reach the check. The first start emits false and is dropped by the next
                    // filter anyway.
                    val disposable = startSubject.startSubject
                            .subscribeOn(Schedulers.io())
                            .filter { it && !termsCheckRunning } // only continue for hot app starts and if a check is not running already
                            .flatMap {
                                // Marks the check as running before any network work, so another
                                // hot start during the check is filtered out. Both branches emit a
                                // value, so the chain reaches the consent check even when the user
                                // is logged out. The emitted Boolean is not read downstream.
                                rxObservable<Boolean> {
                                    termsCheckRunning = true
                                    val userRepo = UserServiceLocator.getUserRepo3()
                                    if (userRepo.loggedIn()) {
                                            (UserAbilitiesService(userRepo.guid()))
                                                    .downSyncAbilities(false, AbilitiesTrackingAttributes("AppStartLifecycleHandler", "registerTermsOfServiceCheckOnHotAppStart"))
                                        send(userRepo.pull(false))
                                    } else {
                                        send(false)
                                    }
                                }
                            }
                            // skip if the terms of service screen is already shown
                            .filter { !TermsOfServiceActivity::class.java.isInstance(currentActivity) }
                            .flatMapCompletable {

                                // A failure finishes every activity in the task and then completes
                                // normally, which keeps the subscription alive for the next hot
                                // start.
                                handleCciConsent(activitySubject.toContextSingle().observeOn(Schedulers.io()), "registerTermsOfServiceCheckOnHotAppStart")
                                        .onErrorResumeNext {
                                            // Do not allow the user to continue using the app when the terms of service check fails
                                            currentActivity?.finishAffinity()

                                            Completable.complete()
                                        }
                            }
                            .subscribeBy(onError = {
                                // Lets the next app start activity register the check again.
                                disposables.clear()
                            }, onComplete = {
                            })
                    // Once this is added, disposables is non-empty, so later starts skip
                    // registration.
                    disposables.add(disposable)

                    UserServiceLocator.getUserRepo3().loggedIn.asObservable()
                            .subscribeOn(Schedulers.io())
                            .map {
                                // On logout, clear disposes both subscriptions, this one included,
                                // and empties the set. The next start of an app start activity
                                // then registers them afresh.
                                if (!it) {
                                    disposables.clear()
                                }
                            }
                            .subscribe().also { disposables.add(it) }
                }

            }
        }

        /**
         * These callbacks need no handling.
         */
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        init {
            // currentActivity has no initializer, so this block, which runs after the first init
            // block, is what gives it its starting value.
            currentActivity = null
        }
    }

    private class AppLifecycleObserver : DefaultLifecycleObserver {
        /**
         * Becomes true at the first process stop and is never reset, so every later start counts
         * as a hot start.
         */
        var wasStopped = false
        val startSubject: PublishSubject<Boolean> = PublishSubject.create()

        override fun onStart(owner: LifecycleOwner) {
            // For example, launching the app emits false. Leaving it for the background and coming
            // back emits true, and that is the only value the hot-start check acts on.
            if (wasStopped) {
                startSubject.onNext(true)
            } else {
                startSubject.onNext(false)
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            wasStopped = true
            // Clears the running flag so the next return to the foreground can run the check
            // again.
            appStartObserver?.termsCheckRunning = false
        }
    }
}
