/*
 * Turns app lifecycle, login and attribution events into actions emitted on actionFlow for a
 * collector to carry out. Login and logout only switch the state, and every tracking path emits
 * TrackAppSession only while the user is logged in. Changed UTM or experiment data is saved
 * unconditionally and then tracked. Each tracking records lastTrackingTime, which lets AppResumed
 * track again only after a five-minute guard interval.
 */
package com.dradatro.android.tracking.appsession2

import androidx.lifecycle.LifecycleOwner
import com.dradatro.android.tracking.TrackingLocator
import com.dradatro.android.tracking.appsession.UtmParameters
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AppSessionTrackingStateMachine(
    val activeLifecycleOwner: StateFlow<LifecycleOwner?> =
        TrackingLocator.appSessionLifecycleHandler.ownerFlow,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * With no replay or buffer, an action emitted while nothing collects is lost, and emit
     * suspends until current collectors have taken it.
     */
    val actionFlow = MutableSharedFlow<Action>()
    suspend fun onUtmChange(
        utmParams: UtmParameters,
        previousUtmParams: UtmParameters
    ) {
        // Equal parameters produce no action at all, so neither a save nor tracking happens.
        if (utmParams.equals(previousUtmParams)) return
        actionFlow.emit(Action.SaveUtm(utmParams))
        trackAndUpdateGuardInterval()
    }

    /**
     * Starting at MIN makes the first AppResumed after login always pass the guard check.
     */
    var lastTrackingTime = LocalDateTime.MIN
    /**
     * Starts logged out, so no TrackAppSession is emitted before a UserLoggedIn event.
     */
    var state: State = State.UserLoggedOut

    sealed class Event {
        object AppStart : Event()
        object AppResumed : Event()
        object UserLoggedIn : Event() // States the user is logging in.
        object UserLoggedOut : Event() // States the user is logged out.
        data class UtmChange(val utmParams: UtmParameters, val previousUtmParams: UtmParameters) :
            Event() // States that an UTM Parameter  could have changed.
        data class ExperimentChange(val experimentInfo: String, val previousInfo: String) :
            Event() // States that the experiments data could have changed.
    }

    sealed class Action {
        object TrackAppSession : Action() // Required to track an app session
        data class SaveUtm(val utmParams: UtmParameters) :
            Action() // Required to save the utm parameters
        data class SaveExperiment(val experimentInfo: String) :
            Action() // Required to save the experiment data info
    }

    enum class State {
        UserLoggedIn,
        UserLoggedOut,
    }

    /**
     * Runs on the given dispatcher and suspends the caller until the chosen branch has emitted its
     * actions.
     */
    suspend fun handleEvent(event: Event) = withContext<Unit>(dispatcher) {
        when (event) {
            is Event.UtmChange -> onUtmChange(event.utmParams, event.previousUtmParams)
            Event.AppStart -> trackAndUpdateGuardInterval()
            is Event.ExperimentChange -> withContext(dispatcher) {
                if (event.experimentInfo != event.previousInfo) {
                    actionFlow.emit(Action.SaveExperiment(event.experimentInfo))
                    // Waits until there is an active lifecycle owner before tracking
                    activeLifecycleOwner.filterNotNull().first()
                    trackAndUpdateGuardInterval()
                }
            }
            Event.AppResumed -> withContext(dispatcher) {
                if (state == State.UserLoggedIn) {
                    // A session is only tracked again after the 5 minute guard interval
                    val isAble =
                        withContext(dispatcher) { this@AppSessionTrackingStateMachine.lastTrackingTime.isBefore(LocalDateTime.now().minusMinutes(5)) }
                    if (isAble) {
                        actionFlow.emit(Action.TrackAppSession)
                        lastTrackingTime = LocalDateTime.now()
                    }
                }
            }
            Event.UserLoggedIn -> state = State.UserLoggedIn
            Event.UserLoggedOut -> state = State.UserLoggedOut
        }
    }

    /**
     * Unlike AppResumed, this ignores the guard interval but still resets it.
     */
    suspend fun trackAndUpdateGuardInterval() = withContext(dispatcher) {
        if (state == State.UserLoggedIn) {
            actionFlow.emit(Action.TrackAppSession)
            lastTrackingTime = LocalDateTime.now()
        }
    }
}
