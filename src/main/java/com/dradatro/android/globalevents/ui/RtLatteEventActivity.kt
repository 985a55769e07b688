/*
 * Hosts EventsLatteFragment for a single event and hands the launch extras through to it
 * unchanged. createIntent packs the event id, back-navigation icon, UI source and optional parent
 * id into extras. onCreate copies them into the fragment's arguments under the same keys and adds
 * the fragment only on first creation. onCreate runs inside a TraceMachine trace, and onStart and
 * onStop notify ApplicationStateMonitor.
 */
package com.dradatro.android.globalevents.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.latte.ui.BackNavigationIcon
import com.dradatro.android.results.lite.R

@Instrumented
class RtLatteEventActivity : FragmentActivity(), TraceFieldInterface {

    companion object {

        /**
         * Keys must match the ones onCreate reads; onCreate and EventsLatteFragment require the
         * uiSource and backNavigationIcon.
         */
        fun createIntent(
            context: Context,
            eventId: Long,
            uiSource: String,
            parentEventId: String?,
            backNavigationIcon: BackNavigationIcon
        ): Intent {
            val intent = Intent(context, RtLatteEventActivity::class.java)
            intent.putExtras(
                Bundle().apply {
                    putLong("EventId", eventId)
                    putParcelable("BackNavigationIcon", backNavigationIcon)
                    putString("UiSource", uiSource)
                    // ParentEventId may be null and is then stored as a null string extra.
                    putString("ParentEventId", parentEventId)
                }
            )
            return intent
        }
    }

    /**
     * Left empty, so the trace handed in here is not kept.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so layout inflation and fragment setup fall inside
        // the trace that exitMethod closes.
        TraceMachine.startTracing("RtLatteEventActivity")
        // Entering the trace is attempted once; a NoSuchFieldError skips it and onCreate
        // continues.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "RtLatteEventActivity#onCreate", null)
            } catch (e: NoSuchFieldError) {
            }
            break
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event)

        // After recreation the FragmentManager restores the existing fragment, and adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction().apply {
                    // A missing EventId becomes -1, which is passed to the fragment as it is.
                    val eventId = intent.getLongExtra("EventId", -1L)
                    // The icon and the UI source must both be present; if either is missing, a
                    // NullPointerException is thrown here.
                    val backNavigationIcon = intent.getParcelableExtra<BackNavigationIcon>("BackNavigationIcon")!!
                    val uiSource = intent.getStringExtra("UiSource")!!
                    val parentEventId = intent.getStringExtra("ParentEventId")
                    val composeFragment = EventsLatteFragment().apply {
                        arguments = Bundle().apply {
                            putLong("EventId", eventId)
                            putParcelable("BackNavigationIcon", backNavigationIcon)
                            putString("UiSource", uiSource)
                            putString("ParentEventId", parentEventId)
                        }
                    }
                    add(com.google.android.material.R.id.container, composeFragment, null)
                }.commit()
        }
        // Closes the method trace entered above; the fragment commit before it is only scheduled,
        // not yet run.
        TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop; both calls run after the superclass call.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()

        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
