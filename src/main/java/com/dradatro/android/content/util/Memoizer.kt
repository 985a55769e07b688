package com.dradatro.android.content.util

/**
 * Holds the cache shared by every MemoizeValueFunction given this instance.
 */
class Memoizer<I, O> {
    val cache = mutableMapOf<I, O>()
}
