/*
 * Hosts the community events list as a fragment inside the base layout, passing it the group id,
 * group slug and filters from the launching intent. createIntent writes the extras under
 * "group_extra", "group_slug" and "FILTERS", and onCreate reads them back. The group id is
 * forwarded to the fragment under "group_id". onCreate is bracketed by tracing calls, and onStart
 * and onStop report the activity's visibility to the application state monitor.
 */
package com.dradatro.android.adidascommunity.list.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.adidascommunity.RtAdidasCommunityFilters
import com.dradatro.android.adidascommunity.RtEventsFilters
import com.dradatro.android.results.lite.R

@Instrumented
class CommunityEventsListActivity : AppCompatActivity(), TraceFieldInterface {
    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("CommunityEventsListActivity")
        TraceMachine.enterMethod(null, "CommunityEventsListActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_base)

        // After recreation the fragment manager restores the existing fragment, so adding it only
        // on first creation avoids a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                val groupSlug = intent.getStringExtra("group_slug")
                val ownerId = intent.getStringExtra("group_extra")
                // Read as a Parcelable and cast; the fragment receives the same object under the
                // same key.
                val filters = intent.getParcelableExtra<Parcelable>("FILTERS") as RtEventsFilters

                replace(R.id.activity_ar_base_content, CommunityEventsListFragment().apply {
                    arguments = Bundle().apply {
                        putString("group_id", ownerId)
                        putString("group_slug", groupSlug)
                        putParcelable("FILTERS", filters)
                    }
                })

                commit()
            }
        }
        // Closes the traced method opened at the start of onCreate.
        TraceMachine.exitMethod()
    }

    override fun _nr_setTrace(trace: Trace?) {
        // The trace is not kept; onCreate starts its own.
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {

        /**
         * groupId and groupSlug default to null; filters has no default and must always be passed,
         * even as null.
         */
        fun createIntent(
            context: Context,
            groupId: String? = null,
            groupSlug: String? = null,
            filters: RtAdidasCommunityFilters?
        ): Intent {
            return Intent(context, CommunityEventsListActivity::class.java).apply {
                putExtra("group_extra", groupId)
                putExtra("group_slug", groupSlug)
                putExtra("FILTERS", filters)
            }
        }
    }
}
