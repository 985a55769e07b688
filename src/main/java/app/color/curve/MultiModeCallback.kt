package app.color.curve

import android.os.Bundle
import android.util.Log

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.preference.Preference

import coil.EventListener

import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphRequestBatch
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.UserSettingsManager
import com.facebook.appevents.AppEventsManager
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.eventdeactivation.EventDeactivationManager
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.`FeatureManager$checkFeature$1`
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.patloew.rxlocation.LocationSettingsNotSatisfiedException
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.login.registration.view.StrengthIndicatorData
import com.dradatro.android.network.notificationsettings.communication.NotificationSettingsResponseStructure
import com.dradatro.android.network.notificationsettings.communication.toCategories
import com.dradatro.android.results.settings.preferences.VoiceCoachPreferenceFragment

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty

import app.analytics.CloudBridgeSettingsCallback
import app.instrument.InstrumentReportCallback
import app.manager.ManagerTaskRunnable
import app.tasks2.FileNameFilter
import core.comparators.SortingComparator

import java.io.File
import java.io.Serializable
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance serves many callback interfaces, and mode picks the branch only in accept, apply,
 * c, e and f. The other overrides behave the same for every mode.
 */
class MultiModeCallback(val mode: Int) : DoubleFunction, EventListener.Factory, FeatureManager.Callback,
    ListenerSet.IterationFinishedEvent<Any?>, Bundleable.Creator<Bundleable>, Consumer<Any?>,
    DrmSessionManager.DrmSessionReference,
    ListenerSet.Event<Any?>, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, CompletableOnSubscribe,
    Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener,
    TabLayoutMediator.TabConfigurationStrategy, SimpleLottieValueCallback<Any?>, Function<Any?, Any?> {

    /**
     * The argument must be a DrmSessionEventListener.EventDispatcher or a ClassCastException is
     * thrown. Every mode other than 23 and 24 takes the restored path.
     */
    override fun accept(it: Any?) {
        when (mode) {
            23  -> (it as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
            24  -> (it as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
            else -> (it as DrmSessionEventListener.EventDispatcher).drmKeysRestored()
        }
    }

    /**
     * Each branch casts result to the type it needs, so a null or mistyped value throws. Mode 3
     * ignores result and returns a fresh StrengthIndicatorData(0).
     */
    override fun apply(result: Any?): Any = when (mode) {
        1  -> if (result as Boolean) {
            CompletableEmpty.a
        } else {
            Completable.h(LocationSettingsNotSatisfiedException())
        }

        2  -> DradatroBaseApplication.fromCallable(result as Callable<*>)

        3  -> StrengthIndicatorData(0)

        else -> (result as NotificationSettingsResponseStructure).toCategories()

    }

    override fun b(): Any? = null

    /**
     * Every mode acts only when enabled is true, except mode 17, which also writes false. Mode 20
     * has no case of its own and runs the else branch.
     */
    override fun c(enabled: Boolean) {
        when (mode) {
            5  -> {
                // Mode 5 ties the crash, error and ANR features to modes 18, 19 and 20 of this
                // class. Nothing is registered unless UserSettingsManager.b() also returns true.
                if (enabled && UserSettingsManager.b()) {
                    FetchedAppGateKeepersManager.c(
                        `FeatureManager$checkFeature$1`(MultiModeCallback(18), FeatureManager.Feature.CrashReport)
                    )
                    FetchedAppGateKeepersManager.c(
                        `FeatureManager$checkFeature$1`(MultiModeCallback(19), FeatureManager.Feature.ErrorReport)
                    )
                    FetchedAppGateKeepersManager.c(
                        `FeatureManager$checkFeature$1`(MultiModeCallback(20), FeatureManager.Feature.AnrReport)
                    )
                }
            }

            6  -> {
                if (enabled) {
                    // Guard pattern used below: the block is skipped when CrashShieldHandler.b
                    // returns true for the class, and any Throwable from it goes to
                    // CrashShieldHandler.a instead of to the caller.
                    if (!CrashShieldHandler.b(AppEventsManager::class.java)) {
                        try {
                            FetchedAppSettingsManager.f.add(`AppEventsManager$start$1`())
                            FetchedAppSettingsManager.c()
                        } catch (e: Throwable) {
                            CrashShieldHandler.a(AppEventsManager::class.java, e)
                        }
                    }
                }
            }

            7  -> if (enabled) {
                // Modes 7 to 9 each set one FacebookSdk flag, and a false value never clears it.
                FacebookSdk.m = true
            }

            8  -> if (enabled) {
                FacebookSdk.n = true
            }

            9  -> if (enabled) {
                FacebookSdk.o = true
            }

            11 -> {
                if (enabled) {
                    if (!CrashShieldHandler.b(MetadataIndexer::class.java)) {
                        try {
                            try {
                                // The inner catch takes every Exception, including an executor
                                // rejection, so only an Error reaches CrashShieldHandler.a.
                                FacebookSdk.d().execute(ManagerTaskRunnable(6))
                            } catch (e: Exception) {
                                // The task is skipped when the executor rejects it.
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.a(MetadataIndexer::class.java, e)
                        }
                    }
                }
            }

            12 -> {
                if (enabled) {
                    if (!CrashShieldHandler.b(RestrictiveDataManager::class.java)) {
                        try {
                            // The flag is set before a.b() runs, so it stays true even if that
                            // call throws.
                            RestrictiveDataManager.b = true
                            RestrictiveDataManager.a.b()
                        } catch (e: Throwable) {
                            CrashShieldHandler.a(RestrictiveDataManager::class.java, e)
                        }
                    }
                }
            }

            13 -> {
                if (enabled) {
                    if (!CrashShieldHandler.b(ModelManager::class.java)) {
                        try {
                            val task = ManagerTaskRunnable(12)
                            try {
                                // As in mode 11, only an Error reaches CrashShieldHandler.a, and
                                // an Exception just drops the task.
                                FacebookSdk.d().execute(task)
                            } catch (e: Exception) {
                                // The task is skipped when the executor rejects it.
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.a(ModelManager::class.java, e)
                        }
                    }
                }
            }

            14 -> {
                if (enabled) {
                    if (!CrashShieldHandler.b(EventDeactivationManager::class.java)) {
                        try {
                            // As in mode 12, the flag stays set if the following call throws.
                            EventDeactivationManager.b = true
                            EventDeactivationManager.a.a()
                        } catch (e: Throwable) {
                            CrashShieldHandler.a(EventDeactivationManager::class.java, e)
                        }
                    }
                }
            }

            15 -> {
                if (enabled) {
                    if (!CrashShieldHandler.b(InAppPurchaseManager::class.java)) {
                        try {
                            // The flag is set first, so a throw from a() leaves it true.
                            InAppPurchaseManager.b.set(true)
                            InAppPurchaseManager.a()
                        } catch (e: Throwable) {
                            CrashShieldHandler.a(InAppPurchaseManager::class.java, e)
                        }
                    }
                }
            }

            16 -> {
                if (enabled) {
                    val behavior = LoggingBehavior.APP_EVENTS
                    try {
                        // The path is "/cloudbridge_settings" directly followed by
                        // FacebookSdk.b(), with no separator added.
                        val request = GraphRequest(
                            null,
                            "/cloudbridge_settings" + FacebookSdk.b(),
                            null,
                            HttpMethod.GET,
                            CloudBridgeSettingsCallback(0),
                            32
                        )
                        // FacebookSdk.j runs on success and on JSONException alike; any other
                        // exception leaves c() without reaching it.
                        FacebookSdk.j(behavior)
                        request.d()
                    } catch (e: JSONException) {
                        e.stackTraceToString()
                        FacebookSdk.j(behavior)
                    }
                }
            }

            // This is the only case that acts on false: unless the guard skips the block, f ends
            // up equal to enabled.
            17 -> if (enabled) {
                if (!CrashShieldHandler.b(CodelessManager::class.java)) {
                    try {
                        CodelessManager.f.set(true)
                    } catch (e: Throwable) {
                        CrashShieldHandler.a(CodelessManager::class.java, e)
                    }
                }
            } else {
                if (!CrashShieldHandler.b(CodelessManager::class.java)) {
                    try {
                        CodelessManager.f.set(false)
                    } catch (e: Throwable) {
                        CrashShieldHandler.a(CodelessManager::class.java, e)
                    }
                }
            }

            18 -> {
                if (enabled) {
                    // The lock makes checking CrashHandler.c and installing one step, so repeated
                    // or concurrent calls install a single handler and never wrap it in itself.
                    synchronized(CrashHandler.b) {
                        if (UserSettingsManager.b()) {
                            CrashHandler.Companion.a()
                        }
                        if (CrashHandler.c != null) {
                            Log.w("com.facebook.internal.instrument.crashreport.CrashHandler", "Already enabled!")
                        } else {
                            // Chain the previous default handler behind the crash handler.
                            val crashHandler = CrashHandler(Thread.getDefaultUncaughtExceptionHandler())
                            CrashHandler.c = crashHandler
                            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
                        }
                    }
                    if (FeatureManager.c(FeatureManager.Feature.CrashShield)) {
                        ExceptionAnalyzer.a = true
                        if (UserSettingsManager.b() && !Utility.y()) {
                            val directory = InstrumentUtility.b()
                            // A null directory and a null listing both give an empty array, so the
                            // loop does nothing.
                            val reportFiles = directory?.listFiles(FileNameFilter(2)) ?: emptyArray()

                            val requests = ArrayList<GraphRequest>()
                            for (file in reportFiles) {
                                val data = InstrumentData(file)
                                // Files for which data.b() is false are not uploaded.
                                if (data.b()) {
                                    val payload = JSONObject()
                                    try {
                                        payload.put("crash_shield", data.toString())
                                        // Example: when FacebookSdk.b() gives "X", the request
                                        // goes to "X/instruments".
                                        val path = String.format("%s/instruments", FacebookSdk.b())
                                        requests.add(
                                            GraphRequest.Companion.h(null, path, payload, InstrumentReportCallback(data, 0))
                                        )
                                    } catch (e: JSONException) {
                                        // Reports that cannot be serialized are skipped.
                                    }
                                }
                            }
                            // No request is made when nothing qualifies. The batch runs on
                            // FacebookSdk.d() through an async task, so c() does not wait for the
                            // upload.
                            if (requests.isNotEmpty()) {
                                val batch = GraphRequestBatch(requests)
                                Validate.e(batch)
                                AsyncTaskInstrumentation.executeOnExecutor(
                                    GraphRequestAsyncTask(batch),
                                    FacebookSdk.d()
                                )
                            }
                        }
                        // This is set even when no report was sent, but only while the CrashShield
                        // feature is on.
                        CrashShieldHandler.b = true
                    }
                    if (FeatureManager.c(FeatureManager.Feature.ThreadCheck)) {
                        ThreadCheckHandler.a
                    }
                }
            }

            19 -> {
                if (enabled) {
                    if (UserSettingsManager.b() && !Utility.y()) {
                        val directory = InstrumentUtility.b()
                        val reportFiles: Array<File> =
                            if (directory == null) emptyArray() else directory.listFiles(FileNameFilter(4))

                        val validReports = mutableListOf<ErrorReportData>()
                        for (file in reportFiles) {
                            val report = ErrorReportData(file)
                            // Reports missing b or c are dropped before sorting and counting.
                            if (report.b != null
                                && report.c != null
                            ) {
                                validReports.add(report)
                            }
                        }

                        // Sorting happens before the cut, so SortingComparator(4) decides which
                        // reports are kept: with 1500 valid reports, indices 0 to 999 go out.
                        validReports.sortWith(SortingComparator(4))

                        // At most 1000 reports are sent.
                        val reportArray = JSONArray()
                        for (i in validReports.indices) {
                            if (i >= 1000) {
                                break
                            }
                            reportArray.put(validReports[i])
                        }
                        InstrumentUtility.e(
                            "error_reports",
                            reportArray,
                            InstrumentReportCallback(validReports, 1)
                        )
                    }
                }
            }

            else -> {
                if (enabled) {
                    // The class lock plus getAndSet makes setup one-shot. getAndSet returns the
                    // previous value, so only the call that finds it false goes on.
                    synchronized(ANRHandler::class.java) {
                        if (!CrashShieldHandler.b(ANRHandler::class.java)) {
                            try {
                                // The flag is set before scheduling, so if scheduling throws,
                                // later calls do not retry.
                                if (!ANRHandler.a.getAndSet(true)) {
                                    if (UserSettingsManager.b()) {
                                        ANRHandler.a()
                                    }
                                    if (!CrashShieldHandler.b(ANRDetector::class.java)) {
                                        try {
                                            // Runs ANRDetector.d at once, then every 500 ms, which
                                            // is twice per second.
                                            ANRDetector.b.scheduleAtFixedRate(
                                                ANRDetector.d,
                                                0L,
                                                500L,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            CrashShieldHandler.a(ANRDetector::class.java, e)
                                        }
                                    }
                                }
                            } catch (throwable: Throwable) {
                                CrashShieldHandler.a(ANRHandler::class.java, throwable)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This delegates the same way for every mode, and the click result is whatever the fragment
     * returns.
     */
    override fun d(preference: Preference?): Boolean {
        return VoiceCoachPreferenceFragment.onVoiceCoachPreferenceClick(preference)
    }

    /**
     * The event is tracked before onComplete, so if trackEvent throws, the emitter never completes
     * here. Mode 0 reports a single photo, and other modes report a comparison.
     */
    override fun e(emitter: CompletableEmitter) {
        when (mode) {
            0  -> {
                AdjustTracker.getInstance().trackEvent("Progress Photo Interaction", "single photo shared")
                emitter.onComplete()
            }

            else -> {
                AdjustTracker.getInstance().trackEvent("Progress Photo Interaction", "comparison photo shared")
                emitter.onComplete()
            }
        }
    }

    /**
     * Modes 0 and 1 mirror the curve through copySign, so f(-x) is -f(x). Other modes return x
     * unchanged.
     */
    override fun f(x: Double): Double = when (mode) {
        // sRGB OETF, mirrored for negative values
        0  -> {
            // 0.0031308049535603718 / 0.07739938080495357 = 0.04045, the threshold mode 1 uses, so
            // the two linear pieces meet there. At 1.0 the power branch gives 1.0.
            val absolute = if (x < 0.0) -x else x
            Math.copySign(
                if (absolute >= 0.0031308049535603718)
                    (Math.pow(absolute, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                else absolute / 0.07739938080495357,
                x
            )
        }
        // sRGB EOTF, mirrored for negative values
        1  -> {
            // At 1.0, 0.9478672985781991 + 0.05213270142180095 = 1.0, and 1.0 to the power 2.4 is
            // 1.0, so the ends match mode 0.
            val absolute = if (x < 0.0) -x else x
            Math.copySign(
                if (absolute >= 0.04045) Math.pow(0.9478672985781991 * absolute + 0.05213270142180095, 2.4)
                else 0.07739938080495357 * absolute,
                x
            )
        }
        else -> x
    }

    override fun fromBundle(bundle: Bundle): Bundleable = AudioAttributes.a(bundle)

    override fun getConstructor(): Constructor<*> = DefaultExtractorsFactory.c()

    override fun invoke(listener: Any?) {
        (listener as Player.Listener).onSeekProcessed()
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.view.isClickable = false
    }

    /**
     * newValue is cast to Serializable, so a null or other value throws.
     */
    override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
        return VoiceCoachPreferenceFragment.onVoiceCoachPreferenceChange(preference, newValue as Serializable)
    }

    override fun release() {
        DrmSessionManager.DrmSessionReference.a()
    }

    override fun invoke(listener: Any?, flags: FlagSet) {
        DefaultAnalyticsCollector.i0(listener as AnalyticsListener, flags)
    }
}
