/*
 * Reports a screen view at most once for each period in which the fragment is attached, started,
 * not hidden and has its user-visible hint set. Every callback that can make the screen visible
 * tries to track it. Every callback that ends visibility clears isScreenTracked, so the next
 * visible period is reported again.
 */
package com.dradatro.android.results.fragments

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.common.ProjectConfiguration

@Instrumented
abstract class BaseTrackingFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), TraceFieldInterface {

    /**
     * Guards against double reports: onStart tracks and sets this flag, so a later
     * onHiddenChanged(false) does nothing until onStop, hiding or detaching clears it.
     */
    private var isScreenTracked = false

    private fun trackScreenIfVisibleAndNotTracked() {
        // A subclass that leaves screenNameForTracking null is never reported.
        if (!isScreenTracked && userVisibleHint && !isHidden && screenNameForTracking != null && activity != null) {
            ProjectConfiguration.getInstance<ProjectConfiguration>().getTrackingReporter().trackScreenView(requireActivity(), screenNameForTracking!!)
            isScreenTracked = true
        }
    }

    open val screenNameForTracking: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        trackScreenIfVisibleAndNotTracked()
    }

    override fun onDetach() {
        super.onDetach()
        isScreenTracked = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            trackScreenIfVisibleAndNotTracked()
        } else {
            isScreenTracked = false
        }
    }

    override fun onStart() {
        super.onStart()
        trackScreenIfVisibleAndNotTracked()
    }

    override fun onStop() {
        super.onStop()
        isScreenTracked = false
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible) {
            trackScreenIfVisibleAndNotTracked()
        } else {
            isScreenTracked = false
        }
    }
    // Class implementation by Instrumentation
    var _nr_trace: Trace? = null
    /**
     * Stores the trace handed over through TraceFieldInterface in _nr_trace.
     */
    override fun _nr_setTrace(trace: Trace?) = try {
        this._nr_trace = trace
    } catch (e: Exception) {
    }
}
