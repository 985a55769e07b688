/*
 * Feeds app start, foreground, login, experiment and UTM changes into the state machine as events,
 * and carries out the actions it emits. An action either saves experiment or UTM info into
 * settings or builds one session snapshot for the providers. Every call runs as its own coroutine
 * on an IO-backed scope with a SupervisorJob, so one failed child does not cancel the others.
 * Public methods launch and return at once, so their events are not guaranteed to reach the state
 * machine in call order.
 */
package com.dradatro.android.tracking.appsession2

import android.app.Application
import android.os.Build
import com.dradatro.android.tracking.appsession.AppSessionParameters
import com.dradatro.android.tracking.appsession.AppSessionTrackingProvider
import com.dradatro.android.tracking.appsession.DeviceCategoryUseCase
import com.dradatro.android.tracking.appsession.TrackingSettings
import com.dradatro.android.tracking.appsession.UtmParameters
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.VersionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AppSessionTracker2 constructor(
    application: Application,
    private val providers: List<AppSessionTrackingProvider>
) {
    internal val settings: TrackingSettings = TrackingSettings()
    private val stateMachine: AppSessionTrackingStateMachine = AppSessionTrackingStateMachine()
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    private val deviceModel = Build.MODEL
    private val ioDispatcher = Dispatchers.IO
    internal val scope = CoroutineScope(ioDispatcher + SupervisorJob())
    private val appVersion = VersionInfo.get(application).versionName
    private val deviceCategory =
        DeviceCategoryUseCase.detectDeviceCategory(application).categoryCode

    init {
        // Sends the login state once at startup. Without this, the state machine would learn
        // nothing until the first change.
        scope.launch(ioDispatcher) {
            if (userRepo.loggedIn()) {
                stateMachine.handleEvent(AppSessionTrackingStateMachine.Event.UserLoggedIn)
            } else {
                stateMachine.handleEvent(AppSessionTrackingStateMachine.Event.UserLoggedOut)
            }
        }

        // The current login state is sent above, so only later changes are observed here
        userRepo.loggedIn.flow.drop(1).onEach {
            if (it) {
                stateMachine.handleEvent(AppSessionTrackingStateMachine.Event.UserLoggedIn)
            } else {
                stateMachine.handleEvent(AppSessionTrackingStateMachine.Event.UserLoggedOut)
            }
        }.launchIn(scope)

        // All settings writes for experiments and UTM, and every session report, go through this
        // collector. That makes the state machine the only place that decides when they happen.
        stateMachine.actionFlow.onEach { action ->
            when (action) {
                AppSessionTrackingStateMachine.Action.TrackAppSession -> trackAppSession()
                is AppSessionTrackingStateMachine.Action.SaveExperiment -> settings.updateLastExperimentInfo(
                    action.experimentInfo
                )
                is AppSessionTrackingStateMachine.Action.SaveUtm -> settings.updateLastUtmParams(
                    action.utmParams
                )
            }
        }.launchIn(scope)
    }

    private suspend fun trackAppSession() {
        // Each `first()` reads the current stored value, so the snapshot shows the settings as
        // they are when the action is handled, not when the event was sent.
        val data = withContext(ioDispatcher) {
            AppSessionParameters(
                uidt = userRepo.uidToken(),
                appVersion = appVersion,
                deviceName = deviceModel,
                deviceCatId = deviceCategory,
                utmParameters = settings.getUtmParams(),
                appStore = settings.storeInfoFlow.first(),
                isGmsAvailable = settings.gmsAvailableFlow.first(),
                assignedExperiments = settings.experimentInfoFlow.first()
            )
        }

        // Every provider gets the same data object, in list order.
        providers.forEach { it.trackAppSession(data) }
    }

    /**
     * Only sends `AppResumed`. Whether a session is tracked is up to the state machine.
     */
    fun onAppBroughtToForeground() {
        scope.launch {
            stateMachine.handleEvent(AppSessionTrackingStateMachine.Event.AppResumed)
        }
    }

    /**
     * Sends `AppStart` without checking for repeats, so a second call sends a second event.
     */
    fun onAppStart() {
        scope.launch {
            stateMachine.handleEvent(AppSessionTrackingStateMachine.Event.AppStart)
        }
    }

    /**
     * An empty string becomes "not_set", so `""` and an unset experiment look the same downstream.
     * The event carries the new value and the last saved one.
     */
    fun onExperimentInfoChanged(experimentInfo: String) {
        scope.launch {
            stateMachine.handleEvent(
                AppSessionTrackingStateMachine.Event.ExperimentChange(
                    experimentInfo.ifEmpty { "not_set" },
                    settings.experimentInfoFlow.first()
                )
            )
        }
    }

    /**
     * Skips the state machine and writes straight to settings. It only changes what the next
     * snapshot reports.
     */
    fun setGmsInfo(available: Boolean) {
        scope.launch {
            settings.updateGmsAvailable(available)
        }
    }

    /**
     * Like experiments, the event pairs the new parameters with the ones stored now. Saving
     * happens only if the machine emits `SaveUtm`.
     */
    fun onUtmParamsChanged(parameters: UtmParameters) {
        scope.launch {
            stateMachine.handleEvent(
                AppSessionTrackingStateMachine.Event.UtmChange(
                    parameters,
                    settings.getUtmParams()
                )
            )
        }
    }

    /**
     * Stores the name directly. It is read by the next snapshot through `storeInfoFlow`.
     */
    fun setStoreInfo(storeName: String) {
        scope.launch {
            settings.updateStoreInfo(storeName)
        }
    }
}
