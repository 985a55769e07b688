/*
 * Base activity for screens opened by deep link, which reads how the screen was opened from the
 * EXTRA_DEEP_LINK_OPEN_TYPE string extra. onCreate sets the push or modal flag, and onPostCreate
 * then turns on the action bar's up button for either one. Subclasses must call super.onCreate so
 * the flags are set before onPostCreate reads them. onStart and onStop are final, so the
 * ApplicationStateMonitor reporting cannot be skipped.
 */
package com.dradatro.android.deeplinking

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
open class DradatroBaseDeepLinkActivity : AppCompatActivity(), TraceFieldInterface {
    var openAsPush: Boolean = false
    var openAsModal: Boolean = false

    override fun _nr_setTrace(trace: Trace?) {
        // No per-instance trace is kept
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("DradatroBaseDeepLinkActivity")
        TraceMachine.enterMethod(null, "DradatroBaseDeepLinkActivity#onCreate", null)

        super.onCreate(savedInstanceState)

        // The match is exact and case-sensitive: "Push" sets this flag, while "push" leaves both
        // flags false.
        openAsPush = intent.hasExtra("EXTRA_DEEP_LINK_OPEN_TYPE") &&
                "Push" == intent.getStringExtra(
            "EXTRA_DEEP_LINK_OPEN_TYPE")
        openAsModal = intent.hasExtra("EXTRA_DEEP_LINK_OPEN_TYPE") &&
                "Modal" == intent.getStringExtra(
            "EXTRA_DEEP_LINK_OPEN_TYPE")

        TraceMachine.exitMethod()
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // With neither flag set, the action bar is left as it is.
        if (openAsModal) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } else if (openAsPush) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    final override fun onStart() {
        super.onStart()

        ApplicationStateMonitor.getInstance().activityStarted()
    }

    final override fun onStop() {
        super.onStop()

        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
