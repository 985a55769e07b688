/*
 * Base fragment that inflates the given layout and has Dagger's Android support inject its fields
 * when it attaches. It implements HasAndroidInjector, so nested fragments that inject themselves
 * are served by the dispatching injector. It also implements New Relic's trace interface, whose
 * hook keeps nothing.
 */
package com.dradatro.android.creatorsclub.dagger

import android.content.Context

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

@Instrumented
open class InternalDaggerFragment(
    @LayoutRes layoutId: Int
) : Fragment(layoutId), HasAndroidInjector, TraceFieldInterface {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /**
     * AndroidSupportInjection looks for the nearest parent implementing HasAndroidInjector, so
     * child fragments get their injector from here.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    // New Relic tracing hook; no trace is kept here.
    override fun _nr_setTrace(trace: Trace?) {}

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before the rest of
        // the lifecycle or subclasses read them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
