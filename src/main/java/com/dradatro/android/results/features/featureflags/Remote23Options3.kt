/*
 * Maps an index to its option; out-of-range or null entries give fallback.
 */
package com.dradatro.android.results.features.featureflags

class Remote23Options3(private val options: Array<*>, private val fallback: Any?) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = options.getOrNull(i) ?: fallback
}
