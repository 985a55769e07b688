/*
 * Serves as the shared Application base. attachBaseContext records the instance as a process-wide
 * singleton, and onCreate runs the app-start handler once, registers activity lifecycle callbacks
 * and subscribes to the user repository's sync-state, me-response and abilities flows. Each
 * subscription forwards to a private handler that updates ProjectConfiguration, settings, tracking
 * or navigation. onActivityStart and onActivityStop keep a started-activity count in
 * AppStartCloseHelper and cancel or schedule a delayed message on its handler.
 * onAppEntersForeground and onAppEntersBackground send the CRM open and close events, and
 * onTerminate releases the singleton, the scope, the subscriptions and most of the registered
 * callbacks.
 */
package com.dradatro.android.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import at.dradatro.server.comm.resources.data.user.MeResponse
import com.lorvidex.mobile.sso.SsoConfigurationProvider
import com.bumptech.glide.Glide
import com.dradatro.android.abilities.UserAbilitiesService
import com.dradatro.android.abilities.network.domain.Ability
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.NewRelicActivityLifecycleCallback
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.appstart.config.AppStartConfig
import com.dradatro.android.common.AppStartHandler
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.ProjectConfigurationProvider
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.sharing.provider.FacebookConfiguration
import com.dradatro.android.common.sharing.provider.FacebookConfigurationProvider
import com.dradatro.android.common.ui.activities.base.ActiveActivityLifecycleCallbacks
import com.dradatro.android.common.ui.activities.base.DradatroBehaviourLifeCycleHelper
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.common.util.tracking.crm.events.CrmAppStatusEvent
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.CrmAppCloseEvent
import com.dradatro.android.crm.events.CrmAppOpenEvent
import com.dradatro.android.imageloader.ImageLoaderAdapter
import com.dradatro.android.lifecycle.AppLifecycleHelper
import com.dradatro.android.remote.settings.RemoteSettingsLifecycleCallbacks
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import app.color.curve.MultiModeCallback
import app.telberia.Function1Consumer
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable

/**
 * Subclasses supply userRepo and the AppStartHandler. The base class implements the Facebook,
 * project and SSO configuration provider interfaces.
 */
abstract class DradatroBaseApplication : RtApplication(), FacebookConfigurationProvider,
    ProjectConfigurationProvider, SsoConfigurationProvider {

    companion object {
        /**
         * Set in attachBaseContext and cleared in onTerminate. Volatile so other threads see the
         * current value.
         */
        @Volatile
        @JvmField
        var instance: DradatroBaseApplication? = null

        private const val TAG = "DradatroBaseApplicatio"

        @JvmStatic
        fun getInstance(): DradatroBaseApplication {
            // The !! throws NullPointerException if this is called before attachBaseContext or
            // after onTerminate.
            return instance!!
        }

        /**
         * Invokes the consumer and drops its return value. acceptValue and acceptResult do the
         * same.
         */
        @JvmStatic
        fun accept(consumer: (Any?) -> Any?, value: Any?) {
            consumer(value)
        }

        @JvmStatic
        fun acceptValue(consumer: (Any?) -> Any?, value: Any?) {
            consumer(value)
        }

        @JvmStatic
        fun acceptResult(consumer: (Any?) -> Any?, result: Any?) {
            consumer(result)
        }

        /**
         * Builds a scheduler bound to the main looper.
         */
        @JvmStatic
        fun createMainThreadScheduler(supplier: Callable<*>): Scheduler {
            return AndroidSchedulers.from(Looper.getMainLooper())
        }
    }

    /**
     * Assigned in onCreate. onActivityStart and onActivityStop read it, so they throw
     * UninitializedPropertyAccessException if they run before onCreate.
     */
    private lateinit var appStartCloseHelper: com.dradatro.android.common.util.AppStartCloseHelper
    /**
     * Guards initialize so the app-start handler runs only once until onCreate resets the flag.
     */
    private var appStartHandled = false
    private lateinit var lifecycleHelper: com.dradatro.android.lifecycle.AppLifecycleHelper
    private lateinit var behaviourLifeCycleHelper: DradatroBehaviourLifeCycleHelper
    private val newRelicInitHelper = NewRelicActivityLifecycleCallback()
    private val activeActivityUseCase = ActiveActivityLifecycleCallbacks()
    private val disposables = CompositeDisposable()
    /**
     * The SupervisorJob keeps one failing child from cancelling its siblings. The scope is
     * cancelled in onTerminate.
     */
    val applicationScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    abstract val userRepo: UserRepo
    abstract fun createAppStartHandler(context: Context): AppStartHandler

    /**
     * Synchronized so two concurrent callers cannot both see the flag as false and create two
     * handlers.
     */
    @Synchronized
    private fun initialize() {
        if (!appStartHandled) {
            appStartHandled = true
            val appStartHandler = createAppStartHandler(this)
            appStartHandler.initialize(this)
        }
    }

    /**
     * Reads from the ActiveActivityLifecycleCallbacks instance, which only tracks activities after
     * onCreate registers it.
     */
    val activeActivity: StateFlow<Activity?>
        get() = activeActivityUseCase.currentActivity

    /**
     * Called for every abilities emission, and the emitted value itself is ignored.
     */
    private fun onAbilitiesUpdated() {
        ProjectConfiguration.getInstance<ProjectConfiguration>().updateUi(this@DradatroBaseApplication)
    }

    /**
     * Every sync-state value first goes through onUserLoginStateChanged. Only 0, 1, 2 and 3 get
     * extra handling here, so 4 or null only triggers the login-state step.
     */
    private fun onUserEvent(authenticationEvent: Int?) {
        val projectConfiguration = ProjectConfiguration.getInstance<ProjectConfiguration>()
        onUserLoginStateChanged(authenticationEvent)
        when (authenticationEvent) {
            // Opts out of Adjust tracking and records the logout. Then, on the main thread,
            // onUserLoggedOut runs before updateUi so the UI refresh sees the logged-out state.
            2 -> {
                AdjustTracker.getInstance().optedOut = true
                Settings.getCommonSettings().userLoggedOut.set(true)
                GlobalScope.launch(Dispatchers.Main) {
                    projectConfiguration.onUserLoggedOut(this@DradatroBaseApplication)
                    projectConfiguration.updateUi(this@DradatroBaseApplication)
                }
            }

            // Opts tracking back in and refreshes the UI on the main thread.
            0 -> {
                AdjustTracker.getInstance().optedOut = false
                GlobalScope.launch(Dispatchers.Main) {
                    projectConfiguration.updateUi(this@DradatroBaseApplication)
                }
            }

            // Posted to the main looper because this handler is invoked on the subscription's IO
            // thread.
            3 -> {
                Handler(Looper.getMainLooper()).post {
                    // go back to the app's first activity
                    val intent =
                        Intent(this, AppStartConfig.from(this).getFirstActivityClass())
                    // NEW_TASK is required to start an activity from an application Context.
                    // SINGLE_TOP reuses the first activity if it is already on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }

            // Only refreshes the APM user identifier, with no UI update.
            1 -> {
                APMUtils.updateUserIdentifier()
            }
        }
    }

    /**
     * Acts only for 0, 2 and 4. The timestamp is stored before the status event is built and sent,
     * both on an IO coroutine.
     */
    private fun onUserLoginStateChanged(authenticationEvent: Int?) {
        if (authenticationEvent == 0 || authenticationEvent == 2 || authenticationEvent == 4) {
            GlobalScope.launch(Dispatchers.IO) {
                Settings.getCommonSettings().loginStateChangedTimestamp.set(System.currentTimeMillis())
                val appStatusEvent = CrmAppStatusEvent(this@DradatroBaseApplication)
                CrmManager.INSTANCE.sendEvent(appStatusEvent)
            }
        }
    }

    /**
     * Runs on the subscription thread rather than the main thread. The configuration handles the
     * response before the UI is refreshed.
     */
    private fun onUserMeResponse(meResponse: MeResponse) {
        val projectConfiguration = ProjectConfiguration.getInstance<ProjectConfiguration>()
        projectConfiguration.handleUsersMeResponse(meResponse)
        projectConfiguration.updateUi(this@DradatroBaseApplication)
    }

    /**
     * attachBaseContext runs before onCreate, so getInstance already works for code run from
     * onCreate.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        instance = this
    }

    /**
     * A new configuration object is created on every call.
     */
    override fun getFacebookConfiguration(): FacebookConfiguration? {
        return DradatroFacebookConfiguration(this)
    }

    /**
     * Counts started activities. If the helper is marked ready, the foreground event fires. The
     * pending message is then cancelled and the helper reset. Example: the only activity stops and
     * the count goes from 1 to 0, which schedules the message. If another activity starts within 3
     * s, the count goes back to 1 and the message is removed; because ready is false, no
     * foreground event is sent.
     */
    open fun onActivityStart() {
        if (ProjectConfiguration.getInstance<ProjectConfiguration>().allowAppStartCloseEvents()) {
            appStartCloseHelper.startCount++
            if (appStartCloseHelper.ready) {
                appStartCloseHelper.application.onAppEntersForeground()
            }
            appStartCloseHelper.handler.removeMessages(0)
            appStartCloseHelper.activity = null
            appStartCloseHelper.ready = false
        }
    }

    /**
     * Pre-decrements the count. When it drops below 1, the activity is remembered and message 0 is
     * rescheduled 3000 ms ahead. Removing it first leaves at most one pending message.
     */
    open fun onActivityStop(activity: Activity) {
        if (ProjectConfiguration.getInstance<ProjectConfiguration>().allowAppStartCloseEvents()) {
            val startCount = --appStartCloseHelper.startCount
            if (startCount < 1) {
                appStartCloseHelper.activity = activity
                val handler = appStartCloseHelper.handler
                handler.removeMessages(0)
                handler.sendEmptyMessageDelayed(0, 3000)
            }
        }
    }

    /**
     * Runs on the calling thread. Any exception from the settings or CRM call is swallowed so the
     * caller carries on.
     */
    open fun onAppEntersBackground() {
        try {
            com.dradatro.android.common.settings.Settings.getCommonSettings().isAppInForeground.set(false)
            com.dradatro.android.crm.CrmManager.INSTANCE.sendEvent(com.dradatro.android.crm.events.CrmAppCloseEvent())
        } catch (unused: Exception) {
        }
    }

    /**
     * The foreground flag is set synchronously. The open event is then sent before the status
     * event on an IO coroutine.
     */
    open fun onAppEntersForeground() {
        com.dradatro.android.common.settings.Settings.getCommonSettings().isAppInForeground.set(true)
        GlobalScope.launch(Dispatchers.IO) {
            val appOpenEvent = CrmAppOpenEvent()
            CrmManager.INSTANCE.sendEvent(appOpenEvent)
            val appStatusEvent = CrmAppStatusEvent(this@DradatroBaseApplication)
            CrmManager.INSTANCE.sendEvent(appStatusEvent)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Installed first so it takes effect before anything below obtains RxAndroid's main-thread
        // scheduler.
        @Suppress("UNCHECKED_CAST")
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(MultiModeCallback(2) as io.reactivex.functions.Function<Callable<Scheduler>, Scheduler>)

        // Startup events 2 and 3 bracket the rest of onCreate. This first one uses the abstract
        // userRepo, and the last uses UserServiceLocator's repo.
        val currentUserRepo = userRepo
        val startupTimeTracker = StartupTimeTracker
        startupTimeTracker.onStartupEvent(
            2,
            currentUserRepo
        )
        // The flag is reset and the close helper built before initialize, and before any activity
        // callback can reach onActivityStart.
        appStartHandled = false
        this.appStartCloseHelper =
            com.dradatro.android.common.util.AppStartCloseHelper(this)

        initialize()

        val projectConfiguration = ProjectConfiguration.getInstance<ProjectConfiguration>()
        // The lifecycle helper depends on both the project configuration and userRepo, so it is
        // built here rather than as a field initializer.
        val lifecycleProvider = projectConfiguration.getLifecycleProvider(userRepo)
        this.lifecycleHelper = com.dradatro.android.lifecycle.AppLifecycleHelper(lifecycleProvider)

        registerActivityLifecycleCallbacks(lifecycleHelper)
        registerActivityLifecycleCallbacks(startupTimeTracker)
        registerActivityLifecycleCallbacks(RemoteSettingsLifecycleCallbacks())

        this.behaviourLifeCycleHelper = DradatroBehaviourLifeCycleHelper()

        registerActivityLifecycleCallbacks(behaviourLifeCycleHelper)
        registerActivityLifecycleCallbacks(activeActivityUseCase)
        // The New Relic callback is registered only when the project configuration enables it.
        if (projectConfiguration.isNewRelicEnabled) {
            registerActivityLifecycleCallbacks(this.newRelicInitHelper)
        }

        // subscribeOn(io) subscribes on an IO thread, so onUserEvent runs off the main thread.
        // Each emission is cast to Int? before being passed on.
        val subscribe =
            UserServiceLocator.getUserRepo3()
                .syncStateFlow.asObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Function1Consumer(
                        9,
                        { integer: Any? ->
                            onUserEvent(
                                integer as Int?
                            )
                        }
                    )
                )
        // Collected so onTerminate can dispose all three subscriptions together.
        disposables.add(subscribe)

        val subscribeMeResponse =
            UserServiceLocator.getUserRepo3()
                .meResponseFlow.asObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Function1Consumer(
                        10,
                        { meResponse: Any? ->
                            onUserMeResponse(
                                meResponse as MeResponse
                            )
                        }
                    )
                )
        disposables.add(subscribeMeResponse)

        // The abilities service is built with the guid read once here, so a later guid change does
        // not rebuild it.
        val subscribeAbilitiesUpdated =
            UserAbilitiesService(userRepo.guid.invoke())
                .abilitiesAccessor.flow()
                .asObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Function1Consumer(
                        11,
                        { _: Any? -> onAbilitiesUpdated() }
                    )
                )
        disposables.add(subscribeAbilitiesUpdated)


        // Closing startup event, recorded after every subscription is in place.
        startupTimeTracker.onStartupEvent(
            3,
            UserServiceLocator.getUserRepo3()
        )
    }

    /**
     * Glide.onLowMemory clears Glide's memory caches.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        // fails when the image loader was never set up
        ImageLoaderAdapter().glideLoader
        Glide.get(this).onLowMemory()
    }

    /**
     * The singleton is cleared first, so getInstance throws from here on. Cancelling
     * applicationScope stops its coroutines but not those launched on GlobalScope.
     */
    override fun onTerminate() {
        instance = null
        applicationScope.cancel()
        unregisterActivityLifecycleCallbacks(lifecycleHelper)
        // Guarded so an already disposed container is not disposed twice.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        unregisterActivityLifecycleCallbacks(behaviourLifeCycleHelper)
        unregisterActivityLifecycleCallbacks(StartupTimeTracker)
        unregisterActivityLifecycleCallbacks(activeActivityUseCase)
        super.onTerminate()
    }

    /**
     * Glide trims its caches according to the level passed through.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // fails when the image loader was never set up
        ImageLoaderAdapter().glideLoader
        Glide.get(this).onTrimMemory(level)
    }
}
