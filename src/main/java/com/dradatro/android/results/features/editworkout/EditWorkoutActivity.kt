/*
 * Hosts the edit-workout screen. onCreate opens a trace, runs setup, locks phones to portrait,
 * inflates the layout and then closes the trace. onStart and onStop report each visibility change
 * to the agent's application state monitor.
 */
package com.dradatro.android.results.features.editworkout

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.DeviceUtil

@Instrumented
class EditWorkoutActivity : AppCompatActivity(), TraceFieldInterface {
    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("EditWorkoutActivity")
        // Entering the trace is attempted once; a NoSuchFieldError skips it
        while (true) {
            try {
                com.newrelic.agent.android.tracing.TraceMachine.enterMethod(null, "EditWorkoutActivity#onCreate", null)
            } catch (e: java.lang.NoSuchFieldError) {
            }
            break
        }
        super.onCreate(savedInstanceState)

        // Only non-tablet devices are forced to portrait; on tablets requestedOrientation is left
        // unchanged.
        if (!DeviceUtil.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activity_edit_workout)
        // Closes the method trace entered above, so the trace covers super.onCreate, the
        // orientation check and the layout inflation.
        com.newrelic.agent.android.tracing.TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with activityStopped in onStop, so the monitor sees one start and one stop for
        // each visible period.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun _nr_setTrace(trace: Trace?) {
        // The trace is entered without a stored trace in onCreate
    }
}
