/*
 * Shows the followers layout and, on a follow tap, opens connection discovery through the app's
 * notification inbox config. The view is inflated in onCreateView inside a TraceMachine method
 * trace. The click listener is set in onViewCreated, once the synthetic followButton can be found
 * in that view.
 */
package com.dradatro.android.notificationinbox.welcome

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.notificationinbox.R
import com.dradatro.android.notificationinbox.configuration.NotificationInboxConfigProvider
import kotlinx.android.synthetic.main.fragment_followers.*

@Instrumented
class FollowersFragment : Fragment(), TraceFieldInterface {

    override fun _nr_setTrace(trace: Trace?) {
        // The trace is not kept; TraceMachine is entered without one.
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Entering the trace is attempted once; a NoSuchFieldError skips it and the body runs
        // once and returns.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "FollowersFragment#onCreateView", null)
            } catch (e: NoSuchFieldError) {
            }
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            val view = inflater.inflate(R.layout.fragment_followers, container, false)
            // Closes the trace begun by enterMethod before the view is returned.
            TraceMachine.exitMethod()
            return view
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        followButton.setOnClickListener {
            // The application is checked only when the button is tapped, so a missing
            // NotificationInboxConfigProvider surfaces as a RuntimeException on the click, not
            // when the screen starts.
            val application = requireContext().applicationContext as Application
            if (application !is NotificationInboxConfigProvider) {
                throw RuntimeException("Application does not implement NotificationInboxConfig interface")
            }
            application.notificationInboxConfig
                .openConnectionDiscovery(requireContext(), "notification_inbox_welcome_message")
        }
    }
}
