package com.dradatro.android.results.features.trainingplan.trainingplanoverview

/**
 * Error callback for the deep-link week status; it accepts a null throwable.
 */
internal object DeepLinkErrorLogger : Function1<Throwable?, Unit> {
    override fun invoke(p: Throwable?) {
        p?.message
    }
}
