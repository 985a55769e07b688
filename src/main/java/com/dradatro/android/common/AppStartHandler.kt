/*
 * Runs the app's one-time process startup. It installs crash handlers, starts the APM SDKs, sets
 * up the user repository's device account store, logging, Adjust attribution, CRM and RxJava error
 * routing, then records version and start counts. initialize is the entry point and runs most
 * steps on the caller's thread, but it launches the advertiser id lookup, CRM push token
 * forwarding and initializeTracking as GlobalScope coroutines that may finish after it returns.
 * Steps share state through the application and adjustHelper fields and the common settings store.
 * Once initialize registers the instance on the default EventBus, onEventMainThread receives
 * subscriber exceptions.
 */
package com.dradatro.android.common

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.graphics.TypefaceCompat
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorvidex.mobile.sso.deviceaccount.SecureStore
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.oaid.AdjustOaid
import com.akamai.botman.CYFMonitor
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.RtUncaughtExceptionHandler
import com.dradatro.android.apm.config.ApmConfigHelper
import com.dradatro.android.common.deeplinking.AdjustHelper
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.util.AdvertiserIdRunnable
import com.dradatro.android.common.util.StartupTimeTracker
import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.common.util.tracking.TrackingParams
import com.dradatro.android.common.util.tracking.crm.events.CrmAppStatusEvent
import com.dradatro.android.common.util.tracking.handleInstallReferral
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.config.CrmConfigProvider
import com.dradatro.android.logging.FileTree
import com.dradatro.android.logging.Logger
import com.dradatro.android.tracking.TrackingLocator
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource
import com.dradatro.android.user2.exceptionhandling.SsoUncaughtExceptionHandler
import com.dradatro.android.util.AppStoreUtil
import com.dradatro.android.util.BuildUtil
import com.dradatro.android.zendesk.R
import dispatch.RunnableDispatcher
import io.embrace.android.embracesdk.Embrace
import io.embrace.android.embracesdk.j_2
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class AppStartHandler {

    /**
     * Created in initialize only when ProjectConfiguration enables acquisition source tracking,
     * before the Adjust config is built; otherwise it stays null.
     */
    var adjustHelper: AdjustHelper? = null
    /**
     * Set as the first real step of initialize; later steps read it back with !!, so it must not
     * be cleared while initialize runs.
     */
    var application: Application? = null

    open fun initialize(application: Application) {
        // Called with 0 here and with 1 as the last step of initialize, so the two events bracket
        // the whole synchronous startup sequence.
        StartupTimeTracker.onStartupEvent(
            0,
            UserServiceLocator.getUserRepo3()
        )
        this.application = application
        val reportedErrorTypes = APMUtils.reportedErrorTypes
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The type check stops a repeated call from wrapping one RtUncaughtExceptionHandler inside
        // another; the handler found is handed to the new one as its predecessor.
        if (defaultUncaughtExceptionHandler !is RtUncaughtExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(
                RtUncaughtExceptionHandler(
                    application,
                    defaultUncaughtExceptionHandler
                )
            )
        }
        SettingObservable.init(application)
        Settings.getCommonSettings().startupFlag.set(false)
        if (ApmConfigHelper.getApmConfig().isEnabled()) {
            // Guarded so Embrace is started at most once, even if initialize runs again in the
            // same process.
            if (!Embrace.getInstance().isStarted) {
                Embrace.getInstance().start(application)
            }
        }
        // In APM debug mode NewRelic gets an event buffer time of 30 and both interaction features
        // in the list are switched off one by one.
        if (ApmConfigHelper.getApmConfig().isDebugMode()) {
            val valueOf = listOf(
                FeatureFlag.InteractionTracing,
                FeatureFlag.DefaultInteractions
            )
            NewRelic.setMaxEventBufferTime(30)
            for (it2 in valueOf) {
                NewRelic.disableFeature(it2)
            }
        }
        APMUtils.updateUserIdentifier()
        // Must run before EventBus.getDefault().register(this) further down, which is where this
        // instance starts receiving events.
        registerEventBusIndex()
        val repo = UserServiceLocator.getUserRepo3()
        val webserviceHost = WebserviceUtils.getWebserviceHost()
        // The initializer gets the current snapshot of userProperties, not a subscription to later
        // changes.
        repo.initializer.initialize(repo.userProperties.value)
        val deviceAccountDataSource = repo.deviceAccountDataSource
        // The environment string and the parsed environment both come from the same webservice
        // host, so the data source and its SecureStore point at the same backend.
        deviceAccountDataSource.environmentString = webserviceHost
        val companion = DeviceAccountDataSource.Companion
        val asEnvironment = companion.parseEnvironment(webserviceHost)
        // The data source keeps the application context (the one application of the process).
        val context = application.applicationContext
        val secureStore = SecureStore(asEnvironment, context)
        deviceAccountDataSource.secureStore = secureStore
        // Read again after the RtUncaughtExceptionHandler install, so SsoUncaughtExceptionHandler
        // receives that handler, or the one installed before it, as its predecessor.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            SsoUncaughtExceptionHandler(
                previousHandler,
                secureStore
            )
        )
        // Assigned here so the tracker exists before the initializeTracking coroutine calls
        // setGmsInstalled and setInstallerName on it.
        TrackingProvider.getInstance().tracker =
            ProjectConfiguration.getInstance().getTrackingReporter()
        val hasStoragePermission = ContextCompat.checkSelfPermission(
            application,
            "android.permission.WRITE_EXTERNAL_STORAGE"
        ) == PackageManager.PERMISSION_GRANTED
        // File logging needs both a development build and the storage permission; if either is
        // missing, no FileTree is planted.
        if (BuildUtil.isDevelopmentBuild() && hasStoragePermission) {
            // The name comes from the current time with a 12-hour hour field (hh); for example,
            // 2:05:09 PM gives the time part 02_05_09, then ".log" is appended.
            val logFileName = SimpleDateFormat("yyyy_MM_dd__hh_mm_ss", Locale.US).format(
                Date()
            ) + ".log"
            val logDirPath = application.filesDir.absolutePath +
                    File.separator + "logs"
            val logFilePath = logDirPath + File.separator + logFileName
            val file = File(logFilePath)
            // If the FileTree cannot be created, the exception is caught, so startup goes on
            // without file logging.
            try {
                Timber.plant(FileTree(file))
            } catch (e: Exception) {
                file.getName()
                e.message
            }
        }
        if (BuildUtil.isDevelopmentBuild()) {
            // Timber is initialised for every development build, whether or not the storage
            // permission was granted.
            Logger.initTimber()
        }
        // Without an explicit dispatcher, GlobalScope.launch runs the advertiser id lookup on
        // Dispatchers.Default, so it does not hold up the rest of initialize.
        GlobalScope.launch(block = {
            val listener = j_2()
            AdvertiserIdRunnable(application, listener).run()
        })
        val instance = ProjectConfiguration.getInstance()
        if (instance.isAdjustAcquisitionSourceTrackingEnabled) {
            adjustHelper = AdjustHelper()
        }
        // With CRM enabled, the Application must implement CrmConfigProvider or startup stops with
        // IllegalArgumentException; CrmManager.initialize is reached only when config.isSupported
        // is false.
        if (instance.isCrmEnabled) {
            Settings.getCommonSettings().crmInitTime.set(System.currentTimeMillis())
            if (application is CrmConfigProvider) {
                val config = application.config
                if (!config.isSupported) {
                    val userRepo = UserServiceLocator.getUserRepo3()
                    CrmManager.INSTANCE.initialize(
                        application,
                        config,
                        userRepo.syncStateFlow
                    )
                }
            } else {
                throw IllegalArgumentException("Crm was enabled but application class did not implement CrmConfigProvider!")
            }
        }
        val tracker = AdjustTracker.getInstance()
        val app = this.application
        val developmentBuild = BuildUtil.isDevelopmentBuild()
        val currentAdjustHelper = adjustHelper
        // The !! holds because this.application was assigned at the start of initialize.
        tracker.context = app!!.applicationContext
        val productionEnvironment = "production"
        // Development builds report to Adjust's sandbox environment and all other builds to
        // production.
        val adjustEnvironment = if (!developmentBuild) productionEnvironment else "sandbox"
        val projectConfiguration = ProjectConfiguration.getInstance()
        var adjustToken = projectConfiguration.adjustToken
        var trackerContext = tracker.context
        val adjustConfig: AdjustConfig =
            AdjustConfig(trackerContext, adjustToken, adjustEnvironment)
        adjustConfig.setSendInBackground(true)
        if (developmentBuild) {
            adjustConfig.setLogLevel(LogLevel.VERBOSE)
        }
        // currentAdjustHelper is null when acquisition source tracking is off, so both listeners
        // are then null.
        adjustConfig.setOnDeeplinkResponseListener(currentAdjustHelper)
        adjustConfig.setOnAttributionChangedListener(currentAdjustHelper)
        // FLAG_SYSTEM means the app came preinstalled.
        var preinstalled: Boolean
        // FLAG_SYSTEM is a single bit, so masking the flags gives non-zero exactly when it is set;
        // if getApplicationInfo throws, the app is treated as not preinstalled.
        try {
            preinstalled = (app.packageManager.getApplicationInfo(
                app.packageName,
                0
            ).flags and ApplicationInfo.FLAG_SYSTEM) != 0
        } catch (e: Exception) {
            preinstalled = false
        }
        if (preinstalled) {
            // Preinstalled copies use a separate default tracker token, so their installs are
            // attributed apart from store installs.
            adjustConfig.setDefaultTracker(projectConfiguration.adjustAppPreInstalledToken)
        }
        AdjustOaid.readOaid(app.applicationContext)
        // Adjust.onCreate receives the config only after every setter above has run; changes made
        // to adjustConfig after this line are not part of that call.
        Adjust.onCreate(adjustConfig)
        if (instance.isCrmEnabled) {
            // Each value the CRM remote message flow emits is cast to String and passed to Adjust
            // as the push token; a non-String value throws ClassCastException inside this
            // coroutine. If CrmManager.impl or its handler is null, the safe calls end the
            // coroutine without collecting.
            GlobalScope.launch(Dispatchers.Default, block = {
                CrmManager.impl
                    ?.remoteMessageHandler?.messageFlow
                    ?.collect(object : FlowCollector<Any> {
                        override suspend fun emit(value: Any) {
                            Adjust.setPushToken(value as String, application)
                        }
                    })
            })
            val userRepo = UserServiceLocator.getUserRepo3()
            // The CRM user id is set only for a logged-in user; anonymous starts leave it
            // untouched.
            if (userRepo.loggedIn()) {
                CrmManager.INSTANCE.setUserId(userRepo.uidToken())
            }
        }
        // An UndeliverableException is unwrapped to its cause first. An
        // OnErrorNotImplementedException, thrown directly or as that cause, goes to the current
        // thread's uncaught handler and so reaches the handler chain installed above. Every other
        // error is logged once under "rxjava_error".
        RxJavaPlugins.setErrorHandler { throwable ->
            var e = throwable
            if (throwable is UndeliverableException) {
                e = throwable.cause
            }
            if (e is OnErrorNotImplementedException) {
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(
                    Thread.currentThread(),
                    e
                )
            } else {
                APMUtils.logErrorOnce("rxjava_error", e, false)
            }
        }
        // initializeTracking runs on a GlobalScope coroutine, so it can overlap the remaining
        // steps of initialize and finish after it returns.
        GlobalScope.launch(block = { initializeTracking(application) })
        try {
            val versionCode = application.packageManager.getPackageInfo(
                application.packageName,
                0
            ).versionCode
            // Example: stored 41 and installed 42 sets appUpdated to true and stores 42. A stored
            // 0 with 42 installed stores 42 but leaves appUpdated false. A stored code equal to or
            // above the installed one only resets appUpdated to false.
            val oldVersion = Settings.getCommonSettings().lastVersionCode.get()
            Settings.getCommonSettings().appUpdated.set(false)
            if (oldVersion < versionCode) {
                if (oldVersion > 0) {
                    Settings.getCommonSettings().appUpdated.set(true)
                }
                oldVersion.toString()
                Settings.getCommonSettings().lastVersionCode.set(versionCode)
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: Exception) {
            e.message
        }
        // EventBus rejects a subscriber class that has no @Subscribe method; onEventMainThread
        // below meets that requirement.
        EventBus.getDefault().register(this)
        // The session handler observes the whole process's lifecycle, not single activities.
        ProcessLifecycleOwner.get().lifecycle
            .addObserver(TrackingLocator.appSessionLifecycleHandler)
        // Only onActivityPreCreated does anything: it removes this callback object when the first
        // activity is about to be created. The platform delivers that callback only on Android 10
        // (API 29) and later.
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivityPreCreated(activity: Activity, bundle: Bundle?) {
                application.unregisterActivityLifecycleCallbacks(this)
            }
        })
        StartupTimeTracker.onStartupEvent(
            1,
            UserServiceLocator.getUserRepo3()
        )
    }

    /**
     * Called from initialize on a GlobalScope coroutine, so it runs off the thread that called
     * initialize.
     */
    open fun initializeTracking(application: Application) {
        val storeName: String

        val it = ProjectConfiguration.getInstance()
        handleInstallReferral(application)
        TypefaceCompat.createFromResourcesFontFile(
            application,
            application.resources,
            R.font.adineue_pro_bold,
            "res/font/adineue_pro_bold.otf",
            0,
            0
        )
        val isGooglePlayServicesAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application)
        // Any result other than SUCCESS counts as no GMS.
        val isGmsAvailable: Boolean = isGooglePlayServicesAvailable == ConnectionResult.SUCCESS
        TrackingParams.gmsInstalled.set(isGmsAvailable)
        TrackingProvider.getInstance().tracker.setGmsInstalled(isGmsAvailable)
        val installerPackageName: String?
        installerPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            application.packageManager.getInstallSourceInfo(application.packageName)
                .initiatingPackageName
        } else {
            application.packageManager.getInstallerPackageName(application.packageName)
        }
        // Example: "com.huawei.appmarket" maps to HuaweiAppGallery and then to "Huawei
        // AppGallery"; any other installer name maps to Unknown and an empty store name.
        val appStore = if (installerPackageName == "com.android.vending") {
            AppStoreUtil.AppStore.PlayStore
        } else if (installerPackageName == "com.huawei.appmarket") {
            AppStoreUtil.AppStore.HuaweiAppGallery
        } else {
            AppStoreUtil.AppStore.Unknown
        }
        storeName = when (appStore) {
            AppStoreUtil.AppStore.PlayStore -> {
                "Google Play Store"
            }

            AppStoreUtil.AppStore.HuaweiAppGallery -> {
                "Huawei AppGallery"
            }

            AppStoreUtil.AppStore.Unknown -> {
                ""
            }
        }
        TrackingParams.store.set(storeName)
        TrackingProvider.getInstance().tracker.setInstallerName(storeName)
        var appStartCount = Settings.getCommonSettings().appStartCount.get()
        // The first-session time is stored when the start count is still 0, or on a later start
        // when firstAppSessionAt reads 0L; a null value does not trigger it.
        if (appStartCount == 0) {
            CrmAppStatusEvent.storeCurrentTimeAsFirstSession()
        } else {
            val value = Settings.getCommonSettings().firstAppSessionAt.get()
            if (value != null && value == 0L) {
                CrmAppStatusEvent.storeCurrentTimeAsFirstSession()
            }
        }
        // The pre-increment writes the new count, so a first start stores 1.
        Settings.getCommonSettings().appStartCount.set(++appStartCount)
        appStartCount.toString()
        // Holds the lock of CYFMonitor while passing in the application.
        synchronized(CYFMonitor::class.java) {
            CYFMonitor.initialize(application)
        }
    }

    /**
     * Open so subclasses can change index registration; initialize calls it before registering on
     * the default EventBus.
     */
    open fun registerEventBusIndex() {
        EventBus.builder().addIndex(CommonEventBusIndex())
    }

    /**
     * EventBus posts a SubscriberExceptionEvent when another subscriber throws; ThreadMode.MAIN
     * delivers it here on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(subscriberExceptionEvent: SubscriberExceptionEvent) {
        // Development builds also start a separate thread named "DradatroApplication" that runs a
        // RunnableDispatcher built from the event; every build then logs the throwable once under
        // "eventbus_error".
        if (BuildUtil.isDevelopmentBuild()) {
            Thread(
                RunnableDispatcher(subscriberExceptionEvent, 0x1a),
                "DradatroApplication"
            ).start()
        }
        APMUtils.logErrorOnce(
            "eventbus_error",
            subscriberExceptionEvent.throwable,
            true
        )
    }
}
