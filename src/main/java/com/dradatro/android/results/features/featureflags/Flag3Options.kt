/*
 * Turns a stored index back into an option. For example, with three options, index 2 gives the
 * last one, and index 3 or -1 gives fallback.
 */
package com.dradatro.android.results.features.featureflags

internal class Flag3FlagOptions<V : Any>(
  private val options: Array<V>,
  private val fallback: V,
) : (Int) -> V {
  override fun invoke(idx: Int) = options.getOrNull(idx) ?: fallback
}
