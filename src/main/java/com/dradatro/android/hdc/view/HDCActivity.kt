/*
 * Shows the bottom sheet for an HDCInfo passed in the launching intent, and reports tracing and
 * start/stop events to the New Relic agent. onCreate opens a trace, inflates the layout, shows
 * HDCBottomSheetFragment only on first creation, then closes the trace.
 */
package com.dradatro.android.hdc.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.network.hdc.data.HDCInfo
import com.dradatro.android.results.lite.R

@Instrumented
class HDCActivity : AppCompatActivity(), TraceFieldInterface {

    override fun _nr_setTrace(trace: Trace?) {
        // Tracing is started in onCreate.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing(
            "HDCActivity")
        TraceMachine.enterMethod(null, "HDCActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hdc)

        // On recreation the fragment manager restores the sheet itself, so showing it again here
        // would add a second copy.
        if (savedInstanceState == null) {

            // With no extras or no "hdc_info" parcel, nothing is shown and only the bare layout
            // remains.
            intent.extras?.getParcelable<HDCInfo>("hdc_info")?.let {
                val spacesFragment = HDCBottomSheetFragment().apply { hdcInfo = it }
                spacesFragment.show(supportFragmentManager, HDCBottomSheetFragment::class.java.name)
            }
        }

        TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
