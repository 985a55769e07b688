/*
 * Shows a static friends welcome screen whose one button opens friends management through the
 * application's notification inbox configuration. The view is inflated inside a New Relic trace
 * segment. The click handler is bound after the view is created, and one bullet is hidden on the
 * results branch.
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
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.notificationinbox.R
import com.dradatro.android.notificationinbox.configuration.NotificationInboxConfigProvider
import com.dradatro.android.ui.bullettextview.BulletPointTextView
import com.dradatro.android.ui.components.button.RtButton

@Instrumented
class FriendsFragment : Fragment(), TraceFieldInterface {

	// New Relic tracing hook
	override fun _nr_setTrace(trace: Trace) {
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// The enter and exit calls pair up so the trace segment covers only the layout inflation.
		TraceMachine.enterMethod(null, "FriendsFragment#onCreateView", null)
		val onCreateView = inflater.inflate(R.layout.fragment_friends, container, false)
		TraceMachine.exitMethod()
		return onCreateView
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
		view.findViewById<RtButton>(R.id.addFriends).setOnClickListener {
			// Nothing happens when the fragment is detached. Otherwise the Application must
			// implement NotificationInboxConfigProvider or the click throws, and
			// notification_inbox is passed as the source tag.
			activity?.let {
				((it.applicationContext as Application) as? NotificationInboxConfigProvider
					?: throw RuntimeException("Application does not implement NotificationInboxConfig interface"))
					.notificationInboxConfig.openFriendsManagement(it, "notification_inbox")
			}
		}

		// Only the results branch hides the second bullet; every other branch shows it.
		if (ProjectConfiguration.getInstance().targetAppBranch == "results") {
			view.findViewById<BulletPointTextView>(R.id.bullet_2).visibility = View.GONE
		}
	}
}
