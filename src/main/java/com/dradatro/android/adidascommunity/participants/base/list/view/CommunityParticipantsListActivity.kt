/*
 * Hosts the participants list screen. It shows a base layout and, on first creation, passes the
 * extras it was started with to a new list fragment. It also wraps onCreate in tracing calls and
 * reports start and stop to an application state monitor.
 */
package com.dradatro.android.adidascommunity.participants.base.list.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.results.lite.R

@Instrumented
class CommunityParticipantsListActivity : AppCompatActivity(), TraceFieldInterface {
    override fun onCreate(bundle: Bundle?) {
        TraceMachine.startTracing("CommunityParticipantsListActivity")
        try {
            // A NoSuchFieldError from tracing is swallowed so that screen creation continues.
            TraceMachine.enterMethod(null, "CommunityParticipantsListActivity#onCreate", null)
        } catch (e: NoSuchFieldError) {
        }
        super.onCreate(bundle)

        setContentView(R.layout.activity_ar_base)

        // Runs only on first creation. After recreation the fragment manager restores the earlier
        // fragment, so adding another would duplicate it.
        if (bundle == null && intent.extras != null) {
            // The extras are passed on to the fragment under the same key.
            val extras : ARParticipantsListExtras = intent.getParcelableExtra("arg_extras")
            val fragment = CommunityParticipantsListFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("arg_extras", extras)
            }
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.activity_ar_base_content, fragment)
                    .commit()
        }
        TraceMachine.exitMethod()
    }

    override fun _nr_setTrace(trace: Trace?) {
    }

    companion object {}
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
