package com.dradatro.android.common.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.appstart.config.isAppStartActivity
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator

/**
 * Utility used for tracking app startup time.
 * It relies on 7 index-based startup events:
 *
 * * 0. app start handler started
 * * 1. app start handler finished
 * * 2. `onCreate()` of Application started (starts a new tracking attempt)
 * * 3. `onCreate()` of Application finished
 * * 4. app start activity created
 * * 5. UI is ready
 * * 6. `abort` (some step in startup flow is interrupted, therefore making tracking irrelevant)
 *
 * Events are expected in the order 2, 0, 1, 3, 4, 5. Any other order marks the current tracking attempt as invalid.
 * A valid tracking attempt is reported at most once.
 */
object StartupTimeTracker : Application.ActivityLifecycleCallbacks {

    // details about how tracking took place and whether the user was already logged in.
    private var userLoggedInOnAppStart: Boolean = false

    // timestamps of each relevant app startup event (relative to onCreateApplicationStart).
    private var appStartHandlerStartTimestamp: Long = 0
    private var appStartHandlerEndTimestamp: Long = 0
    /**
     * Absolute elapsedRealtime of event 2. Every other timestamp is measured from it, so before
     * the first event 2 those values hold full device uptime.
     */
    private var startTimestamp: Long = 0
    private var onCreateApplicationEndTimestamp: Long = 0
    private var startActivityCreatedTimestamp: Long = 0
    private var uiReadyTimestamp: Long = 0

    // bookkeeping / validation logic for ensuring correct tracking order of events.
    private var lastEvent: Int = -1
    /**
     * Only event 2 sets this back to true. Once any check fails, the attempt stays invalid until
     * the next event 2.
     */
    private var valid: Boolean = true
    /**
     * Keeps repeated event 5 calls in one attempt from sending a second report. Event 2 clears it.
     */
    private var reported: Boolean = false

    @SuppressLint("SwitchIntDef") // NOSONAR(kotlin:S1479)
    fun onStartupEvent(event: Int, userRepo: UserRepo) {
        // This is a lookup function, not a value. It runs only for events 2 and 4.
        val loggedIn = userRepo.loggedIn
        when (event) {
            0 -> {
                // required order of events:
                // 2 -> 0 -> ...
                if (lastEvent != 2) {
                    valid = false
                }
                appStartHandlerStartTimestamp = SystemClock.elapsedRealtime() - startTimestamp
            }
            1 -> {
                // required order of events:
                // ... -> 0 -> 1 -> ...
                if (lastEvent != 0) {
                    valid = false
                }
                appStartHandlerEndTimestamp = SystemClock.elapsedRealtime() - startTimestamp
            }
            2 -> {
                // A snapshot taken at the start of the attempt. It is sent only with the error
                // event.
                userLoggedInOnAppStart = loggedIn()
                appStartHandlerStartTimestamp = 0
                appStartHandlerEndTimestamp = 0
                onCreateApplicationEndTimestamp = 0
                startActivityCreatedTimestamp = 0
                uiReadyTimestamp = 0
                valid = true
                reported = false
                // Taken after the login lookup and the resets, so that work is not counted in the
                // timings.
                startTimestamp = SystemClock.elapsedRealtime()
            }
            3 -> {
                // required order of events:
                // ... -> 1 -> 3 -> ...
                if (lastEvent != 1) {
                    valid = false
                }
                onCreateApplicationEndTimestamp = SystemClock.elapsedRealtime() - startTimestamp
            }
            4 -> {
                // required order of events:
                // ... -> 3 -> 4 -> ...
                // a user who is not logged in at this point also invalidates this tracking attempt
                if (lastEvent != 3 || !loggedIn()) {
                    valid = false
                }
                startActivityCreatedTimestamp = SystemClock.elapsedRealtime() - startTimestamp
            }
            5 -> {
                // required order of events:
                // ... -> 4 -> 5 -> (...)*
                if (lastEvent != 4) {
                    valid = false
                }
                uiReadyTimestamp = SystemClock.elapsedRealtime() - startTimestamp
                // An invalid attempt still records uiReadyTimestamp but sends nothing.
                if (valid && !reported) {
                    reported = true

                    // Example: the handler starts at 120 ms and ends at 450 ms, so the operation
                    // took 330 ms.
                    val appStartOperationExecutionTime =
                        appStartHandlerEndTimestamp - appStartHandlerStartTimestamp

                    // validate we're in a sane time range (the app start operation should not take more than 10 sec.
                    // and the UI should be ready within 30 sec.), otherwise it is reported as an error
                    if (appStartOperationExecutionTime in (0..10000) && uiReadyTimestamp in 0..30000) {
                        APMUtils.recordCustomEvent(
                            "performance",
                            null,
                            mapOf(
                                "rt_startup_operation_execution_time" to appStartOperationExecutionTime,
                                "rt_startup_time_to_ui" to uiReadyTimestamp,
                            )
                        )
                    } else {
                        APMUtils.recordCustomEvent(
                            "performance_error_android",
                            null,
                            mapOf(
                                "userLoggedInOnAppStart" to userLoggedInOnAppStart,
                                "onCreateApplicationStartTimestamp" to 0,
                                "appStartHandlerStartTimestamp" to appStartHandlerStartTimestamp,
                                "appStartHandlerEndTimestamp" to appStartHandlerEndTimestamp,
                                "onCreateApplicationEndTimestamp" to onCreateApplicationEndTimestamp,
                                "startActivityCreatedTimestamp" to startActivityCreatedTimestamp,
                                "uiReadyTimestamp" to uiReadyTimestamp,
                                "rt_startup_operation_execution_time" to appStartOperationExecutionTime,
                                "rt_startup_time_to_ui" to uiReadyTimestamp,
                            )
                        )
                    }
                }
            }
            // Abort does not reset anything. It also becomes lastEvent, so a later event 5 fails
            // the order check and only a new event 2 starts over.
            6 -> {
                // abort will interrupt normal flow, marking this tracking attempt as invalid
                valid = false
            }
        }
        // Updated for every event, including numbers not handled above, and any of these breaks
        // the required order.
        lastEvent = event
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only the app start activity counts as event 4. Creating any other activity is ignored.
        if (activity.isAppStartActivity()) {
            onStartupEvent(4, UserServiceLocator.getUserRepo())
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // NO OP
    }

    override fun onActivityStarted(activity: Activity) {
        // NO OP
    }

    override fun onActivityDestroyed(activity: Activity) {
        // NO OP
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // NO OP
    }

    override fun onActivityStopped(activity: Activity) {
        // NO OP
    }

    override fun onActivityResumed(activity: Activity) {
        // NO OP
    }
}
