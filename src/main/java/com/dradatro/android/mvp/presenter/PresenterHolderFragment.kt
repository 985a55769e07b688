/*
 * Keeps presenters in a fragment whose instance is retained, so a screen can find its presenter
 * again after the activity is recreated. All presenters live in one map keyed by their runtime
 * class. registerPresenter and addPresenter write to that map, and presenterStore returns the same
 * map rather than a copy.
 */
package com.dradatro.android.mvp.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
class PresenterHolderFragment : Fragment(), TraceFieldInterface {

    /**
     * The key is javaClass, so registering a second presenter of the same class replaces the first
     * one.
     */
    val presenters = hashMapOf<Class<*>, BasePresenter<*>>()

    public fun registerPresenter(presenter: BasePresenter<*>) {
        presenters[presenter.javaClass] = presenter
    }

    /** The presenters and their registration under the names other callers use. */
    val presenterStore: Map<Class<*>, BasePresenter<*>>
        get() = presenters

    fun addPresenter(presenter: BasePresenter<*>) = registerPresenter(presenter)

    // The trace is not kept; onCreate enters the method without one.
    override fun _nr_setTrace(trace: Trace) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("PresenterHolderFragment");
        // The loop body always ends in return, so it runs exactly once. A NoSuchFieldError from
        // enterMethod is swallowed so that onCreate still completes.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "PresenterHolderFragment#onCreate", null);
            } catch (e: NoSuchFieldError) {
            }
            super.onCreate(savedInstanceState)
            // A retained instance keeps the presenters map when the activity is recreated.
            retainInstance = true
            TraceMachine.exitMethod();
            return
        }
    }

}
