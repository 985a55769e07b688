/*
 * Serves as a zero-argument function that wraps the VideoHookViewModel producer in a
 * GenericViewModelFactory, typed as Any.
 */
package com.dradatro.android.results.features.getstartedscreen.videohookonboarding

import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory

class ViewModelFactoryProvider(
    private val factoryProducer: () -> VideoHookViewModel
) : Function0<Any> {
    /**
     * Builds a new factory on each call.
     */
    override fun invoke(): Any =
        GenericViewModelFactory(VideoHookViewModel::class.java, factoryProducer)
}
