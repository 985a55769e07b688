package com.dradatro.android.content.util

/**
 * Holds the cache shared by every MemoizeValueFunction given this instance.
 */
class Memoizer<I, O> {
    val cache = mutableMapOf<I, O>()
}

/**
 * Wraps the function so that each input's result is computed once and then taken from this cache.
 */
fun <I, O> Memoizer<I, O>.memoizeValue(function: (I) -> O): (I) -> O = MemoizeValueFunction(this, function)
