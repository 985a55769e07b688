package com.dradatro.android.featureflags

import io.reactivex.functions.Function

/**
 * Maps the index that an enum flag is stored under remotely to the flag's value, with the given
 * lookup (which falls back to the flag's default for an index out of range).
 */
class FeatureFlagSourcesKtMapper<R>(private val lookup: (Int) -> R) : Function<Int, R> {
    override fun apply(index: Int): R = lookup(index)
}
