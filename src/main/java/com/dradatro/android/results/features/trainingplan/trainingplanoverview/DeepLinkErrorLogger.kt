/*
 * Logs a deep-link week status failure with its message, or a fallback text; null is ignored.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import android.util.Log

internal object DeepLinkErrorLogger : Function1<Throwable?, Unit> {
    override fun invoke(p: Throwable?) {
        p?.let { Log.e("DeepLinkErrorLogger", it.message ?: "Failed to load deep-link week status", it) }
    }
}
