package com.dradatro.android.featureflags

import io.reactivex.ObservableSource
import java.util.ArrayList
import java.util.concurrent.Callable

// Collects the observable of every flag and hands them to the combining function
internal class FeatureFlagCallable<V>(private val function: (List<Any?>) -> ObservableSource<V>, private vararg val flags: FeatureFlag<*>) : Callable<ObservableSource<V>> {
    /**
     * Flags are observed on every call, so order matches the constructor arguments.
     */
    override fun call(): ObservableSource<V> {
        val params = ArrayList<Any?>(flags.size)
        flags.forEach {
            params.add(it.observe())
        }

        return function(params)
    }
}
