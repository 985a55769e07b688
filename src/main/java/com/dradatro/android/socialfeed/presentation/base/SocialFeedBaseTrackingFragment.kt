/*
 * Records one news feed screen view per fragment instance once the fragment is actually visible.
 * The attach, start, unhide and visible-hint callbacks all funnel into a single check. That check
 * needs the user-visible hint set, the fragment not hidden, and an attached activity and context.
 * A flag in a per-instance holder stops repeat tracking, so later lifecycle passes do nothing.
 */
package com.dradatro.android.socialfeed.presentation.base

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker

@Instrumented
abstract class SocialFeedBaseTrackingFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId), TraceFieldInterface {

    /**
     * Created with the fragment, so the tracked flag resets only when a new fragment instance is
     * made.
     */
    val trackingViewModel = SocialFeedBaseViewModel()

    fun trackScreenIfVisibleAndNotTracked() {
        if (userVisibleHint && !isHidden && activity != null) {
            this.context?.let { context ->
                if (trackingViewModel.tracked.not()) {
                    val tracker = SocialFeedTracker(context)
                    tracker.commonTracker.trackScreenView(tracker.context, "news_feed_tab")
                    // Set after tracking so later callbacks skip it.
                    trackingViewModel.tracked = true
                }
            }
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        trackScreenIfVisibleAndNotTracked()
    }

    final override fun onDetach() {
        super.onDetach()
    }

    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            trackScreenIfVisibleAndNotTracked()
        }
    }

    final override fun onStart() {
        super.onStart()
        trackScreenIfVisibleAndNotTracked()
    }

    final override fun onStop() {
        super.onStop()
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            trackScreenIfVisibleAndNotTracked()
        }
    }

    final override fun _nr_setTrace(trace: Trace?) {}
}
